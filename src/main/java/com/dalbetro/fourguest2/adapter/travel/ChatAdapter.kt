/*
 * Feeds chat messages from a SortedList into rows that differ by sender: messages from the
 * signed-in user are aligned to the end with no name, and others keep the name. Each row shows the
 * text, a time stamp and optionally an image, which comes from the StorageUtils.images bitmap
 * cache or else as a thumbnail loaded through Glide from Firebase Storage. For uploads that are
 * still pending, ChatUtils.pendingMessages decides whether a spinner or a retry button shows.
 * Image taps and retries go to the ChatImageListener, and a holder's thumbnail load is cleared
 * whenever it is bound again.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.databinding.ItemMessageBinding
import com.dalbetro.fourguest2.interfaces.ChatImageListener
import com.dalbetro.fourguest2.models.Message
import com.dalbetro.fourguest2.utilities.ChatUtils
import com.dalbetro.fourguest2.utilities.StorageUtils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * participants maps a sender id to that sender's card color; senders missing from it get grey.
 */
class ChatAdapter(private val messages: SortedList<Message>,
                  private val participants: Map<String, Int>,
                  private val listener: ChatImageListener?) :
    RecyclerView.Adapter<ChatAdapter.MessageHolder>() {

    // 1 = sent by the current user, 2 = sent by someone else
    override fun getItemViewType(position: Int): Int {
        // With nobody signed in, every message is treated as someone else's.
        val uid = FirebaseAuth.getInstance().uid ?: return 2

        return if (messages[position].senderId == uid) 1
        else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        binding.imageMessage.clipToOutline = true
        // The image is 40% of the screen width plus 240 px: on a 1080 px screen that is 432 + 240
        // = 672 px.
        val width = Resources.getSystem().displayMetrics.widthPixels * 0.4
        val layoutParams = binding.imageMessage.layoutParams
        layoutParams.width = width.toInt() + 240
        binding.imageMessage.layoutParams = layoutParams

        // The view type decides the alignment once at creation, so a holder keeps it for every
        // message it is later bound to.
        return if (viewType == 2) MessageHolder(binding)
        else {
            (binding.frameMessage.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END
            (binding.cardMessage.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END

            binding.textMessageName.visibility = View.GONE

            MessageHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return messages.size()
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]

        // A sender missing from participants yields null, which bind turns into
        // R.color.md_grey_600.
        holder.bind(message, participants[message.senderId])
    }

    inner class MessageHolder(binding: ItemMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both formats print in CET whatever the device's zone is, while DateUtils.isToday below
         * checks the day in the device's zone.
         */
        private val specificDateFormat =
            SimpleDateFormat("H:mm", Locale.getDefault()).also {
                it.timeZone = TimeZone.getTimeZone("CET")
            }
        private val genericDateFormat =
            SimpleDateFormat("H:mm d MMMM", Locale.getDefault()).also {
                it.timeZone = TimeZone.getTimeZone("CET")
            }

        private var messageText = binding.textMessageBody
        private var timeText = binding.textMessageTime
        private var nameText = binding.textMessageName
        private var cardView = binding.cardMessage
        private var imageView = binding.imageMessage
        private var progressBar = binding.progressMessage
        private var retryBtn = binding.retryBtnMessage
        // The thumbnail still loading for this holder's previous message, cancelled on rebind.
        private var thumbnailTarget: SimpleStupidity? = null

        fun bind(message: Message, color: Int?) {
            messageText.text = message.text
            // Holders are reused, so the previous row's image, tap and thumbnail load are cleared
            // first.
            imageView.setImageResource(0)
            cardView.setOnClickListener(null)
            GlideApp.with(itemView.context).clear(thumbnailTarget)
            imageView.visibility = View.VISIBLE
            if (color != null) cardView.setCardBackgroundColor(color)
            else cardView.setCardBackgroundColor(getColorWrapper(itemView.context, R.color.md_grey_600))

            // A bitmap cached under the message id means the image is on hand locally, so nothing
            // is fetched.
            val cachedBitmap =
                StorageUtils.images[message.id]

            if (cachedBitmap != null) {
                // A message with no pending entry counts as not failed.
                val isFailed = ChatUtils.pendingMessages
                    .firstOrNull { it.message.id == message.id }
                    ?.isTaskFailed ?: false

                imageView.setImageBitmap(cachedBitmap)

                // The spinner shows only for a non-multimedia message whose pending task has not
                // failed; a failed one swaps the spinner for retry.
                progressBar.visibility = if (message.isMultimedia || isFailed) View.GONE else View.VISIBLE
                retryBtn.visibility = if (isFailed) View.VISIBLE else View.GONE
                // Only multimedia rows open the image on tap; for others the cleared listener from
                // above stays.
                if (message.isMultimedia) cardView.setOnClickListener { listener?.imageSelected(message) }
            }
            else {
                // Only a pending upload that failed offers retry.
                retryBtn.visibility = View.GONE
                // The thumbnail path is required here and throws when null; the spinner stays
                // until SimpleStupidity receives the image.
                if (message.isMultimedia) {
                    progressBar.visibility = View.VISIBLE
                    thumbnailTarget = GlideApp.with(itemView.context)
                        .load(FirebaseStorage.getInstance().getReference(message.attachmentThumbnailPath!!))
                        .into(SimpleStupidity(message))
                }
                else {
                    // A message with no image hides the image view, so only the text card is left.
                    progressBar.visibility = View.GONE
                    imageView.visibility = View.GONE
                }
            }

            // The button hides and the spinner shows before the listener is called, even when
            // there is no listener.
            retryBtn.setOnClickListener {
                retryBtn.visibility = View.GONE
                progressBar.visibility = View.VISIBLE

                listener?.retrySelected(message)
            }

            // A message from today shows only hours and minutes; an older one adds the day and the
            // month name.
            timeText.text =
                (if (DateUtils.isToday(message.time.time)) specificDateFormat else genericDateFormat)
                    .format(message.time)
            nameText.text = message.senderName
        }

        /**
         * Uses Context.getColor on API 23 and above and the deprecated Resources call below that.
         */
        @Suppress("DEPRECATION")
        private fun getColorWrapper(context: Context, id: Int) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context.getColor(id)
            else context.resources.getColor(id)

        /**
         * The card's click listener is set once the thumbnail has loaded; rows showing a cached
         * bitmap set it in bind.
         */
        inner class SimpleStupidity(val message: Message) :
            SimpleTarget<Drawable>() {

            // Runs when Glide delivers the thumbnail: the image shows, the spinner hides, and the
            // card becomes tappable.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imageView.setImageDrawable(resource)
                imageView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE

                cardView.setOnClickListener {
                    listener?.imageSelected(message)
                }
            }
        }
    }
}
