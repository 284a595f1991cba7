/*
 * Binds one attachment row: the title, the type icon, colors that show whether the file is already
 * on the device, and a bar that fills the card's height while a download runs. For attachments
 * that are not YouTube it looks up a running download in StorageUtils.tasks by docPath and adds
 * progress and completion listeners to it only once per task. followedTask is checked inside those
 * listeners so only the attachment the row now shows repaints it. When the download completes, the
 * downloaded state is read again from the device, and taps go to the listener passed at bind.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.StorageTask
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.interfaces.AttachmentListener
import com.dalbetro.fourguest2.models.Attachment
import com.dalbetro.fourguest2.models.AttachmentType
import com.dalbetro.fourguest2.utilities.StorageUtils

class AttachmentsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleTxt = itemView.findViewById<TextView>(R.id.item_attachment_title)
    private val iconImg = itemView.findViewById<ImageView>(R.id.item_attachment_icon)
    private val progressView = itemView.findViewById<View>(R.id.item_attachment_progress)
    private val cardView = itemView.findViewById<MaterialCardView>(R.id.item_attachment_card_view)
    // The download this row shows now, and every download it has listened to: a rebind adds no
    // second pair of listeners, and those left on another attachment's download do nothing.
    private var followedTask: StorageTask<FileDownloadTask.TaskSnapshot>? = null
    private val listenedTasks = mutableSetOf<StorageTask<FileDownloadTask.TaskSnapshot>>()

    fun bind(attachment: Attachment, attachmentListener: AttachmentListener?, color: Int?) {
        // A reused row starts with an empty bar; a running download grows it again.
        followedTask = null
        // Height 1 rather than 0, since a 0 size in ConstraintLayout means match constraints and
        // would stretch the bar over the card.
        progressView.layoutParams = (progressView.layoutParams as ConstraintLayout.LayoutParams).apply { height = 1 }
        // A YouTube entry has no local file, so it always shows the not-downloaded look and never
        // follows a task.
        if (attachment.type == AttachmentType.YOUTUBE) {
            showDownloaded(false, color)
            titleTxt.text = attachment.title
            iconImg.setImageResource(attachment.type.iconImage())
            itemView.setOnClickListener { attachmentListener?.attachmentSelected(attachment) }
        } else {
            // Sets the colors from whether the file is on the device now; a running download can
            // change this later through the completion listener.
            showDownloaded(attachment.isDownloaded(itemView.context), color)

            // Follow a running download: grow the progress view with the transferred share
            StorageUtils.tasks[attachment.docPath]?.run {
                if (isInProgress) {
                    followedTask = this
                    // add returns false for a task this holder already listens to, so only
                    // followedTask moves and the existing listeners now serve this row again.
                    if (!listenedTasks.add(this)) return@run
                    addOnProgressListener { snapshot ->
                        if (followedTask !== this) return@addOnProgressListener
                        val params = progressView.layoutParams as ConstraintLayout.LayoutParams
                        // The bar's share of the card height equals the share of bytes moved: on a
                        // 200 px card with 50 of 200 bytes, 0.25 gives 50 px.
                        params.height =
                            (cardView.height * (snapshot.bytesTransferred / snapshot.totalByteCount.toDouble())).toInt()
                        // Early progress rounds down to 0, which is set to 1 for the same
                        // match-constraints reason as in bind.
                        if (params.height == 0) params.height = 1
                        progressView.layoutParams = params
                    }
                        .addOnCompleteListener {
                            // A recycled row that now shows another attachment ignores this
                            // completion.
                            if (followedTask !== this) return@addOnCompleteListener
                            showDownloaded(attachment.isDownloaded(itemView.context), color)
                        }
                }
            }

            titleTxt.text = attachment.title
            iconImg.setImageResource(attachment.type.iconImage())
            itemView.setOnClickListener { attachmentListener?.attachmentSelected(attachment) }
        }
    }

    /**
     * Swaps which view carries the color: when the file is downloaded, the card is filled and the
     * text and icon are white; otherwise the card is white and the text, icon and bar take the
     * color. A null color falls back to R.color.colorAccent.
     */
    private fun showDownloaded(isDownloaded: Boolean, color: Int?) {
        if (isDownloaded) {
            titleTxt.setTextColor(Color.WHITE)
            cardView.setCardBackgroundColor(color ?: ContextCompat.getColor(itemView.context, R.color.colorAccent))
            iconImg.setColorFilter(Color.WHITE)
            progressView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            titleTxt.setTextColor(color ?: ContextCompat.getColor(itemView.context, R.color.colorAccent))
            cardView.setCardBackgroundColor(Color.WHITE)
            iconImg.setColorFilter(color ?: ContextCompat.getColor(itemView.context, R.color.colorAccent))
            progressView.setBackgroundColor(color ?: ContextCompat.getColor(itemView.context, R.color.colorAccent))
        }
    }
}
