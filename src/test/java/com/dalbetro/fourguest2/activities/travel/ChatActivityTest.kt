/*
 * Drives the chat screen of travel t1 under Robolectric against the Firestore and Storage stubs in
 * Fixtures. Each test seeds chat documents with msg, builds the activity with open, idles so
 * listeners and uploads run, and then reads rows through row and count. Times in seeded messages
 * and in expected labels both come from the shadow clock, which setUp aligns with wall time. Photo
 * tests go through the add-photo dialog and feed a result back to the activity. They then follow
 * the message from ChatUtils.pendingMessages to its stored document, and several tests rebind one
 * holder to another position to check that nothing from the earlier item survives.
 */
package com.dalbetro.fourguest2.activities.travel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.travel.ChatAdapter
import com.dalbetro.fourguest2.databinding.ItemMessageBinding
import com.dalbetro.fourguest2.utilities.ChatUtils
import com.dalbetro.fourguest2.utilities.StorageUtils
import com.google.firebase.Timestamp
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystem
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.imageio.ImageIO

/**
 * Writes a blank RGB JPEG of w by h pixels to file, creating its parent folders first. It returns
 * the same file so callers can keep or chain it.
 */
internal fun jpeg(file: File, w: Int, h: Int) = file.also {
    it.parentFile!!.mkdirs()
    ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", it)
}

/** Runs the main looper while other threads (Glide, Volley, coroutines) work, until [done]. */
internal fun idleUntil(done: () -> Boolean) {
    // The 20-second cap stops a hung load from stalling the suite. On timeout the function just
    // returns, and the caller's next assertion reports the failure.
    val end = System.currentTimeMillis() + 20000
    while (!done() && System.currentTimeMillis() < end) {
        // Sleeping gives background threads time to work, and idling then runs whatever they
        // posted back to the main looper.
        Thread.sleep(20)
        Fixtures.idle()
    }
}

@RunWith(AppTestRunner::class)
class ChatActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val chat get() = Fixtures.db.collection("travels").document("t1").collection("chat")

    @Before
    fun setUp() {
        // Pending messages and StorageUtils.images are shared statics, so they are emptied to keep
        // one test's uploads from reaching the next.
        ChatUtils.pendingMessages.clear()
        StorageUtils.images.clear()
        // Sets the shadow clock to wall time, so the offsets that msg and fmt take from
        // ShadowSystem.currentTimeMillis line up with messages the activity sends itself.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        Fixtures.signIn()
        // Membership of t1: u1 is the signed-in user, and a sender outside this list, such as u9,
        // is drawn in grey.
        Fixtures.db.collection("travels").document("t1").set(mapOf("users" to listOf("u1", "u2", "u3")))
    }

    /**
     * Seeds one chat document whose senderName is the upper-cased id and whose time is ago
     * milliseconds before the shadow now; photo fills both attachment fields. With ago 2000 the
     * message is two seconds old and sorts below any newer one.
     */
    private fun msg(id: String, sender: String, ago: Long, text: String? = "hi", photo: String? = null) =
        chat.document(id).set(mapOf("senderId" to sender, "senderName" to sender.uppercase(), "time" to Date(ShadowSystem.currentTimeMillis() - ago),
            "text" to text, "attachmentPath" to photo, "attachmentThumbnailPath" to photo))

    /**
     * Runs create, start and resume for travel t1, then idles once so the first chat snapshot
     * reaches the adapter.
     */
    private fun open(): ChatActivity = Robolectric.buildActivity(ChatActivity::class.java,
        Intent(app, ChatActivity::class.java).putExtra("travelExtra", "t1")).setup().get().also { Fixtures.idle() }

    /**
     * Measuring and laying out at 4000 px square makes the RecyclerView bind holders for every row
     * these tests use. Without it, findViewHolderForAdapterPosition returns null and the !!
     * throws. Doing it on each call picks up changes since the last layout.
     */
    private fun row(a: Activity, pos: Int): ItemMessageBinding {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview_chat)
        val spec = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        rv.measure(spec, spec)
        rv.layout(0, 0, 4000, 4000)
        return ItemMessageBinding.bind(rv.findViewHolderForAdapterPosition(pos)!!.itemView)
    }

    private fun count(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerview_chat).adapter!!.itemCount

    /**
     * Formats the same instant as msg(..., ago) in CET with pattern p, giving the text the time
     * label is expected to show.
     */
    private fun fmt(p: String, ago: Long) = SimpleDateFormat(p).apply { timeZone = TimeZone.getTimeZone("CET") }
        .format(Date(ShadowSystem.currentTimeMillis() - ago))

    @Test
    fun showsMessagesLiveAndSendsText() {
        // Three days is 259,200,000 ms, old enough for the label to add day and month.
        val days = 3 * 86_400_000L
        msg("a", "u3", days)
        msg("b", "u9", 2000)
        msg("c", "u1", 1000)
        // Rows come newest first: c from the signed-in u1 at 0, b from u9 at 1, and a from u3 at
        // 2.
        val a = open()
        assertEquals(listOf("hi", "hi", "hi"), (0..2).map { row(a, it).textMessageBody.text.toString() })
        // Own messages hide the sender name and sit at the end of the row.
        row(a, 0).run {
            assertEquals(View.GONE, textMessageName.visibility)
            assertEquals(Gravity.END, (cardMessage.layoutParams as FrameLayout.LayoutParams).gravity)
        }
        row(a, 1).run {
            assertEquals("U9", textMessageName.text.toString())
            assertEquals(app.getColor(R.color.md_grey_600), cardMessage.cardBackgroundColor.defaultColor)
            assertEquals(fmt("H:mm", 2000), textMessageTime.text.toString())
        }
        // A member's card takes a colour from Constants.palette.
        row(a, 2).run {
            assertEquals(Constants.palette[1], cardMessage.cardBackgroundColor.defaultColor)
            assertEquals(fmt("H:mm d MMMM", days), textMessageTime.text.toString())
        }

        // Both changes arrive through the live listener: b is updated in place and a is removed.
        chat.document("b").update(mapOf("text" to "edited"))
        chat.document("a").delete()
        Fixtures.idle()
        assertEquals(2, count(a))
        assertEquals("edited", row(a, 1).textMessageBody.text.toString())
        // Making b newer than c moves it to the top, and the count staying at 2 shows it is moved
        // rather than added twice.
        chat.document("b").update(mapOf("time" to Date(ShadowSystem.currentTimeMillis() - 500)))
        Fixtures.idle()
        assertEquals(2, count(a))
        assertEquals("edited", row(a, 0).textMessageBody.text.toString())

        a.findViewById<EditText>(R.id.edittext_chatbox).setText("Ciao")
        a.findViewById<View>(R.id.button_chatbox_send).performClick()
        Fixtures.idle()
        // Sending writes a document with the signed-in user's id and name and a Timestamp time. It
        // also clears the box and adds a third row.
        val sent = chat.get().result.documents.single { it["text"] == "Ciao" }
        assertEquals(listOf("u1", "Anna"), listOf(sent["senderId"], sent["senderName"]))
        assertTrue(sent["time"] is Timestamp)
        assertEquals("", a.findViewById<EditText>(R.id.edittext_chatbox).text.toString())
        assertEquals(3, count(a))
        // With the box now empty, a second tap writes nothing.
        a.findViewById<View>(R.id.button_chatbox_send).performClick()
        Fixtures.idle()
        assertEquals(3, chat.get().result.size())
    }

    @Test
    fun cameraPhotoIsPendingThenUploadedAndAnnounced() {
        // Both permissions are granted and a camera activity is registered for
        // ACTION_IMAGE_CAPTURE, so the tap goes straight to the source dialog and the capture
        // intent has a handler.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "cam"; name = "Cam" } })
        val a = open()
        a.findViewById<View>(R.id.chat_add_photo_image_button).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val request = shadowOf(a).nextStartedActivityForResult.intent
        // The activity creates the file for the camera to write into before starting capture.
        // Exactly one such file exists, and the test fills it with a 40 by 20 JPEG as a camera
        // would.
        val file = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        jpeg(file, 40, 20)
        // The result carries no data intent, so the activity must take the picture from the file
        // it created.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null)

        // At first the picture exists only as a pending message at the top, with its progress bar
        // shown.
        val id = ChatUtils.pendingMessages.single().message.id
        assertEquals(View.VISIBLE, row(a, 0).progressMessage.visibility)
        Fixtures.idle()
        assertTrue(ChatUtils.pendingMessages.isEmpty())
        val path = "travels/t1/chat/$id/${file.name}"
        assertTrue(File(FirebaseStorage.stubRoot(), path).isFile)
        assertEquals(path, chat.document(id).get().result["attachmentPath"])
        // One row, not two: the stored message replaces its pending copy.
        assertEquals(1, count(a))
        assertEquals(View.GONE, row(a, 0).progressMessage.visibility)
        row(a, 0).cardMessage.performClick()
        assertEquals(arrayListOf(path), shadowOf(a).nextStartedActivity.getStringArrayListExtra("extra_images_refs"))
    }

    @Test
    fun failedUploadShowsRetryAndRetryUploads() {
        val a = open()
        // Without granted permissions, the tap asks for them, with READ_EXTERNAL_STORAGE second in
        // the request, and shows no dialog yet.
        a.findViewById<View>(R.id.chat_add_photo_image_button).performClick()
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).lastRequestedPermission.requestedPermissions[1])
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The result arrays are empty, yet the test expects the dialog, because the permissions
        // were granted on the application just before.
        a.onRequestPermissionsResult(123456, arrayOf(), intArrayOf())
        // Item 1 is the gallery, which starts an ACTION_PICK request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val request = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, request.action)
        val file = jpeg(File(a.getExternalFilesDir(null), "pic.jpg"), 30, 30)
        val uri = FileProvider.getUriForFile(a, "com.dalbetro.ultraviaggi.provider", file)
        // A cancelled result is ignored even with a uri attached, so nothing becomes pending.
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, Intent().setData(uri))
        assertTrue(ChatUtils.pendingMessages.isEmpty())

        // While stubs.storage names the picked file instead of a folder, both the upload and the
        // retry tapped inside the block fail and the message stays pending. The finally restores
        // the old value even if a step throws.
        val root = System.getProperty("stubs.storage")
        System.setProperty("stubs.storage", file.path)
        try {
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
            Fixtures.idle()
            row(a, 0).retryBtnMessage.performClick()
            Fixtures.idle()
        } finally {
            System.setProperty("stubs.storage", root)
        }
        // The failed message shows retry without progress. Tapping retry after the property is
        // restored uploads it under its own id.
        val id = ChatUtils.pendingMessages.single().message.id
        row(a, 0).run {
            assertEquals(View.VISIBLE, retryBtnMessage.visibility)
            assertEquals(View.GONE, progressMessage.visibility)
            retryBtnMessage.performClick()
        }
        Fixtures.idle()
        assertEquals("travels/t1/chat/$id/pic.jpg", chat.document(id).get().result["attachmentPath"])
        assertEquals(View.GONE, row(a, 0).retryBtnMessage.visibility)

        // A row that offered retry, reused for a text message, offers none.
        msg("t", "u2", 60_000)
        // A second failed upload puts a new retry row at the top.
        System.setProperty("stubs.storage", file.path)
        try { shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri)); Fixtures.idle() } finally { System.setProperty("stubs.storage", root) }
        // failed keeps the binding of that holder's views, so it still sees them after the rebind
        // below.
        val failed = row(a, 0).also { assertEquals(View.VISIBLE, it.retryBtnMessage.visibility) }
        // Binds the same holder to position 2, as RecyclerView does when it reuses a row.
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview_chat)
        (rv.adapter as ChatAdapter).bindViewHolder(rv.findViewHolderForAdapterPosition(0) as ChatAdapter.MessageHolder, 2)
        assertEquals(View.GONE, failed.retryBtnMessage.visibility)
    }

    @Test
    fun tappingPhotoOpensImages() {
        // The image file exists before the activity opens, so the photo message at position 0 can
        // load it. The older text message sits at 1.
        val path = "travels/t1/chat/p/p.jpg"
        jpeg(File(FirebaseStorage.stubRoot(), path), 20, 20)
        msg("p", "u2", 1000, null, path)
        msg("t", "u2", 2000)
        val a = open()
        // The thumbnail loads off the main thread, so the test polls until the row's progress bar
        // is hidden.
        idleUntil { row(a, 0).progressMessage.visibility == View.GONE }
        row(a, 0).cardMessage.performClick()
        val next = shadowOf(a).nextStartedActivity
        // The viewer gets the photo's path, and the intent from chat makes it show the download
        // button.
        assertEquals(ImagesActivity::class.java.name, next.component!!.className)
        assertEquals(arrayListOf(path), next.getStringArrayListExtra("extra_images_refs"))
        val images = Robolectric.buildActivity(ImagesActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, images.findViewById<View>(R.id.images_download_btn).visibility)

        // The photo's holder, reused for the text message, opens nothing.
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview_chat)
        val holder = rv.findViewHolderForAdapterPosition(0) as ChatAdapter.MessageHolder
        (rv.adapter as ChatAdapter).bindViewHolder(holder, 1)
        ItemMessageBinding.bind(holder.itemView).cardMessage.performClick()
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun rowReusedBeforeItsThumbnailLandsShowsNoPhoto() {
        val path = "travels/t1/chat/q/q.jpg"
        // q's image file does not exist yet when open and row(a, 1) first bind the rows.
        msg("q", "u2", 1000, null, path)
        msg("t", "u2", 2000)
        val a = open()
        row(a, 1)
        // Written now so that the loads started by the rebinding below can succeed.
        jpeg(File(FirebaseStorage.stubRoot(), path), 20, 20)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview_chat)
        // photo holds q and text holds t. The photo holder then starts a load for q, is reused for
        // t, and the text holder takes q, so only the text holder's load should land.
        val (photo, text) = (0..1).map { rv.findViewHolderForAdapterPosition(it) as ChatAdapter.MessageHolder }
        (rv.adapter as ChatAdapter).run { bindViewHolder(photo, 0); bindViewHolder(photo, 1); bindViewHolder(text, 0) }
        // Waits for the text holder's load, then idles once more so that any late result of the
        // photo holder's load has also arrived.
        idleUntil { ItemMessageBinding.bind(text.itemView).progressMessage.visibility == View.GONE }
        Fixtures.idle()
        ItemMessageBinding.bind(photo.itemView).run {
            assertEquals(View.GONE, imageMessage.visibility)
            cardMessage.performClick()
        }
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
