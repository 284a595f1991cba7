/*
 * Shows the chat of the current travel: messages sit in a SortedList whose callback feeds a
 * ChatAdapter, ordered newest first and drawn in a reversed RecyclerView so the newest sits at the
 * bottom. onCreate resolves the travel id, puts pending image messages into the list, builds the
 * Firestore and Storage references, loads the travel's users to give each other participant a
 * colour, and wires the send and photo buttons. onStart attaches a snapshot listener that merges
 * removed, added and modified documents into the list, and onStop detaches it. Image uploads are
 * tracked by message id, and a failed upload flags its pending message so the row can offer a
 * retry.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SortedList
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.BasePickPhotoActivity
import com.dalbetro.fourguest2.adapter.travel.ChatAdapter
import com.dalbetro.fourguest2.databinding.ActivityChatBinding
import com.dalbetro.fourguest2.interfaces.ChatImageListener
import com.dalbetro.fourguest2.models.Message
import com.dalbetro.fourguest2.utilities.ChatUtils
import com.dalbetro.fourguest2.utilities.GuestUtils
import com.dalbetro.fourguest2.utilities.PendingMessage
import com.dalbetro.fourguest2.utilities.StorageUtils

class ChatActivity : BasePickPhotoActivity(), ChatImageListener {

    private lateinit var binding: ActivityChatBinding
    private var adapter: ChatAdapter? = null
    /**
     * Every list change is forwarded to the adapter; the null-safe calls matter because pending
     * messages are added before the adapter exists, and those notifications are simply dropped.
     */
    private val messages = SortedList(Message::class.java, object : SortedList.Callback<Message>() {
        override fun onInserted(position: Int, count: Int) {
            adapter?.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter?.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter?.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int) {
            adapter?.notifyItemRangeChanged(position, count)
        }

        // Newest first; messages without a time go after timed ones only when the first one has a time
        override fun compare(o1: Message?, o2: Message?): Int =
            if (o1?.time != null && o2?.time != null)
                -(o1.time.compareTo(o2.time))
            else if (o1?.time != null)
                1
            else
                -1

        // Two items with equal sort keys but the same id are treated as one, so adding a message
        // again replaces the old copy instead of duplicating it.
        override fun areItemsTheSame(msg1: Message?, msg2: Message?): Boolean =
            msg1?.id == msg2?.id

        // Only text and attachment path are compared, so a change to any other field does not
        // trigger a rebind of the row.
        override fun areContentsTheSame(oldMsg: Message?, newMsg: Message?): Boolean =
            oldMsg?.text == newMsg?.text && oldMsg?.attachmentPath == newMsg?.attachmentPath
    })
    /**
     * Maps each other participant's uid to a palette colour; the adapter holds this same map, and
     * it is filled only after the travel document loads.
     */
    private val participants = mutableMapOf<String, Int>()
    private var chatRef: CollectionReference? = null
    private var storageRef: StorageReference? = null
    private var listenerRegistration: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.chat)
        if (intent.hasExtra("travelExtra"))
            // Later code reads the travel id back through new GuestUtils instances instead of
            // keeping it in a field.
            GuestUtils(this).currentTravelId = intent.getStringExtra("travelExtra")
        ChatUtils.pendingMessages.forEach {
            addPendingMessage(it)
        }
        // Nothing below runs unless both a travel id and a signed-in uid exist, so without them
        // there is no adapter and neither button is wired.
        GuestUtils(this).currentTravelId?.let { travelId ->
            FirebaseAuth.getInstance().uid?.let { uid ->
                chatRef =
                    FirebaseFirestore.getInstance().collection("travels").document(travelId).collection("chat")
                storageRef = FirebaseStorage.getInstance().getReference(GuestUtils(this).currentTravelId!!).child("chat")
                adapter = ChatAdapter(messages, participants, this)
                val layoutManager = LinearLayoutManager(this)
                layoutManager.reverseLayout = true
                binding.recyclerviewChat.layoutManager = layoutManager
                binding.recyclerviewChat.adapter = adapter
                FirebaseFirestore.getInstance().collection("travels").document(travelId).get().addOnSuccessListener {
                    // Example: users [A, me, B] become [A, B], so A gets palette[0] and B gets
                    // palette[1]; indexes wrap modulo the palette size, and a non-string entry is
                    // skipped but still uses up an index.
                    val users = it.get("users") as? List<*> ?: emptyList<Any>()
                    users
                        .filter { participantUid -> participantUid != uid }
                        .forEachIndexed { index, participantUid ->
                            (participantUid as? String)?.let { id ->
                                participants[id] = Constants.palette[index % Constants.palette.size]
                            }
                        }
                    adapter?.notifyDataSetChanged()
                }
                binding.buttonChatboxSend.setOnClickListener {_ ->
                    val text = binding.edittextChatbox.text.toString()
                    // The box is cleared before the check, so pressing send on an empty box only
                    // clears it, while whitespace-only text is still sent.
                    binding.edittextChatbox.text.clear()
                    if (text.isNotEmpty()) {
                        // The sent message is not added locally; it shows up when the snapshot
                        // listener in onStart reports it. If no message data can be built, the
                        // click returns without sending, and the typed text is already gone.
                        FirebaseFirestore.getInstance().collection("travels")
                            .document(travelId)
                            .collection("chat")
                            .add(Message.newInstance("", text)?.data() ?: return@setOnClickListener)
                    }
                }
                binding.chatAddPhotoImageButton.setOnClickListener {
                    takePhoto()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start and removed in onStop, so updates arrive only while the screen
        // is visible.
        GuestUtils(this).currentTravelId?.let { travelId ->
            listenerRegistration = FirebaseFirestore.getInstance().collection("travels").document(travelId).collection("chat")
                .orderBy("time", Query.Direction.DESCENDING)
                .addSnapshotListener { value, e ->
                    if (e != null || value?.isEmpty == true) {
                        // An error or an empty chat clears the whole list, including any pending
                        // image messages it held.
                        messages.clear()
                        adapter?.notifyDataSetChanged()
                        Log.i("Chat", e?.localizedMessage ?: "Nessun Messaggio")
                    } else {
                        val snapshot = value ?: return@addSnapshotListener
                        // Removal builds a Message from the document, and the list locates it by
                        // time and id, so the removed copy must carry the same time as the one
                        // shown.
                        val removeMessages = snapshot.documentChanges.filter { it.type == DocumentChange.Type.REMOVED }
                            .map { Message.newInstance(it.document) }
                        removeMessages.forEach {
                            messages.remove(it)
                        }
                        val addedMessages = snapshot.documentChanges.filter { it.type == DocumentChange.Type.MODIFIED || it.type == DocumentChange.Type.ADDED }
                            .map {
                                Message.newInstance(it.document)
                            }
                        // The list finds an item only among those with the same time, so a copy
                        // whose time has changed is removed by id before the new one goes in.
                        addedMessages.filterNotNull().forEach { m ->
                            (0 until messages.size()).find { messages[it].id == m.id && messages[it].time != m.time }?.let { messages.removeItemAt(it) }
                        }
                        // Added and modified documents go in together; a message already present
                        // with the same time and id is replaced rather than duplicated.
                        messages.addAll(addedMessages)
                        // Position 0 is the newest message, drawn at the bottom, so the view jumps
                        // there only when the current user sent it.
                        if (messages[0].senderId == FirebaseAuth.getInstance().uid)
                            binding.recyclerviewChat.scrollToPosition(0)
                    }
                }
        }
    }

    override fun onStop() {
        super.onStop()
        listenerRegistration?.remove()
    }

    override fun onPhotoSelected(uri: Uri) {
        // If no pending message can be created for the picked image, nothing is shown.
        StorageUtils.createMessageImage(this, uri)?.let { pendingMessage -> addPendingMessage(pendingMessage) }
    }

    private fun addPendingMessage(pendingMessage: PendingMessage) {
        messages.add(pendingMessage.message)
        // A failure listener is attached only when an upload task is registered under this message
        // id.
        StorageUtils.uploadTask[pendingMessage.message.id]?.addOnFailureListener {
            ChatUtils.pendingMessages.find { pm -> pm.message.id == pendingMessage.message.id }?.isTaskFailed = true
            // The position is looked up again at failure time because later inserts may have moved
            // the row.
            val pos = messages.indexOf(pendingMessage.message)
            adapter?.notifyItemChanged(pos)
        }
    }

    override fun imageSelected(message: Message) {
        // Keeps list order, newest first, so the initial position is the tapped image's index
        // among images only, found by attachment path and -1 when none matches.
        val imageMessages = (0 until messages.size()).map { messages[it] }.filter { it.attachmentPath != null}
        Intent(this, ImagesActivity::class.java).apply {
            putStringArrayListExtra(
                "extra_images_refs",
                imageMessages.mapNotNull { it.attachmentPath }.toCollection(ArrayList())
            )
            putExtra(
                "extra_initial_position",
                imageMessages.indexOfFirst { img -> img.attachmentPath == message.attachmentPath }
            )
            putExtra("extra_downloadable", true)
            startActivity(this)
        }
    }

    override fun retrySelected(message: Message) {
        // Only messages that still have a pending entry can be retried; for any other message the
        // tap does nothing.
        val pendingMessage = ChatUtils.pendingMessages.find { it.message.id == message.id }
        pendingMessage?.let {
            it.isTaskFailed = false
            StorageUtils.uploadOnly(
                this, message.id, it.imageName, it.image, message.time, message.text
            )
            // The message is added back so its row appears again while the upload is retried, and
            // the new upload's failure shows the retry button again.
            addPendingMessage(it)
        }
    }
}
