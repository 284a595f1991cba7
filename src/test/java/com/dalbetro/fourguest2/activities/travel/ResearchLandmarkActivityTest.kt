/*
 * Drives ResearchLandmarkActivity from choosing a photo to recognition results and the
 * send-to-chat dialog. VisionReply shadows HttpsCallableReference.call so that String payloads get
 * a canned annotation reply with an adjustable landmark score. Preloaded Volley disk-cache entries
 * answer the Wikipedia search and a Vision REST request. pick() answers the source chooser,
 * returns a JPEG through the FileProvider and waits for the progress bar to hide. chips and menu
 * read the resulting state. setUp clears pending chat messages, grants the camera and storage
 * permissions and makes travel t1 current with a title.
 */
package com.dalbetro.fourguest2.activities.travel

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Cache
import com.android.volley.toolbox.DiskBasedCache
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.databinding.ActivityResearchLandmarkBinding
import com.dalbetro.fourguest2.utilities.ChatUtils
import com.dalbetro.fourguest2.utilities.GuestUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.chip.Chip
import com.google.firebase.functions.HttpsCallableReference
import com.google.firebase.functions.HttpsCallableResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The annotateImage function as Cloud Vision answers it for a photo of the Colosseum. */
@Implements(HttpsCallableReference::class)
class VisionReply {
    /**
     * Holds the shadowed instance, so calls that are not handled here can be passed on to the real
     * implementation.
     */
    @RealObject
    lateinit var real: HttpsCallableReference

    @Implementation
    fun call(data: Any): Task<HttpsCallableResult> {
        // Only String payloads are answered here; any other data goes to the real call unchanged.
        if (data !is String) return Shadow.directlyOn(real, HttpsCallableReference::class.java, "call", ClassParameter.from(Any::class.java, data))
        // A request mentioning LANDMARK gets only landmark annotations, and any other request gets
        // only labels. For example, landmarkScore 0.9 yields one Colosseum landmark, while a label
        // request yields Ancient Rome at 0.8 and Sky at 0.5.
        val landmark = data.contains("LANDMARK")
        val reply = mapOf(
            "landmarkAnnotations" to if (landmark) listOf(mapOf("description" to "Colosseum", "score" to landmarkScore)) else listOf(),
            "labelAnnotations" to if (landmark) listOf() else
                listOf(mapOf("description" to "Ancient Rome", "score" to 0.8), mapOf("description" to "Sky", "score" to 0.5)))
        // HttpsCallableResult has no accessible constructor, so reflection builds one. The reply
        // map is wrapped in a one-element list as the result data.
        return Tasks.forResult(HttpsCallableResult::class.java.getDeclaredConstructor(Any::class.java)
            .apply { isAccessible = true }.newInstance(listOf(reply)))
    }

    companion object {
        /**
         * This value is shared by every test and read on each call, so a test must set it before
         * picking. The recognition test sets 0.9 first and 0.5 later.
         */
        var landmarkScore = 0.9
    }
}

@RunWith(AppTestRunner::class)
class ResearchLandmarkActivityTest {
    /**
     * A getter, so each access returns the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The pending list is shared state, and clearing it stops messages from an earlier test
        // reaching this one.
        ChatUtils.pendingMessages.clear()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        GuestUtils(app).currentTravelId = "t1"
        // Gives t1 an existing document, so the chat message written later lands under it.
        Fixtures.db.collection("travels").document("t1").set(mapOf("title" to "Rome"))
    }

    private fun pick(a: Activity): ActivityResearchLandmarkBinding {
        // Clicks the second item of the latest chooser dialog. That starts the activity-for-result
        // answered two lines below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // The authority must match the app's FileProvider, or getUriForFile rejects the file
        // stored under external files.
        val uri = FileProvider.getUriForFile(a, "com.dalbetro.ultraviaggi.provider", jpeg(File(a.getExternalFilesDir(null), "c.jpg"), 30, 20))
        // Answers the pending request with RESULT_OK and the file's uri, as a picker app would.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Rebinds to the inflated content root, so the test can read the same views the activity
        // uses.
        val b = ActivityResearchLandmarkBinding.bind(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Processing is done once the progress bar is GONE, whether or not anything was
        // recognised.
        idleUntil { b.landmarkProgress.visibility == View.GONE }
        return b
    }

    /**
     * Returns the chip texts in layout order, which is the order the assertions compare.
     */
    private fun chips(b: ActivityResearchLandmarkBinding) = b.landmarkFlexboxlayout.children.map { (it as Chip).text.toString() }.toList()

    /**
     * Builds a throwaway menu, lets the activity fill it and returns the send item. The result is
     * null when the activity left that item out.
     */
    private fun menu(a: Activity) = PopupMenu(a, null).menu.also { a.onCreateOptionsMenu(it) }.findItem(R.id.action_send_to_chat)

    /**
     * Writes an entry that never expires under cacheDir/volley. Both TTLs are Long.MAX_VALUE, and
     * initialize() must run first so the cache is ready before put.
     */
    private fun cache(key: String, body: String) = DiskBasedCache(File(app.cacheDir, "volley")).run {
        initialize()
        put(key, Cache.Entry().apply { data = body.toByteArray(); ttl = Long.MAX_VALUE; softTtl = Long.MAX_VALUE })
    }

    @Test
    fun fromGridThePhotoIsShownAndNothingIsRecognisedHere() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Fixtures.idle() }
        val grid = main.findViewById<RecyclerView>(R.id.main_recycler_view)
        // The grid has to be measured and laid out before view holders exist for
        // findViewHolderForAdapterPosition.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        // Cell 2 of the main grid starts ResearchLandmarkActivity, and the next line replays that
        // intent.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val a = Robolectric.buildActivity(ResearchLandmarkActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val b = pick(a)
        assertNotNull(b.landmarkSendPhotoImage.drawable)
        // Without the VisionReply shadow nothing is recognised: the progress bar and the title
        // stay hidden and no chips are added.
        assertEquals(listOf(View.GONE, View.GONE, 0), listOf(b.landmarkProgress.visibility, b.landmarkTitleText.visibility, b.landmarkFlexboxlayout.childCount))
        val first = ShadowAlertDialog.getLatestAlertDialog()
        // Tapping the photo again opens a new chooser, so the latest dialog changes.
        b.landmarkSendPhotoImage.performClick()
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog())
        // With no results the send item is absent. Clicking its id anyway must not open the
        // sendToChat dialog.
        assertNull(menu(a))
        shadowOf(a).clickMenuItem(R.id.action_send_to_chat)
        Fixtures.idle()
        assertNull(a.supportFragmentManager.findFragmentByTag("sendToChat"))
    }

    @Test
    @Config(shadows = [VisionReply::class])
    fun recognisedLabelsBecomeChipsAndGoToChatAsHashtags() {
        // Signs in before anything is sent to chat further down.
        Fixtures.signIn()
        // The opensearch reply is a set of parallel arrays: the query, the titles, the
        // descriptions and the article links.
        cache("https://en.wikipedia.org/w/api.php?action=opensearch&format=json&search=Colosseum&limit=1",
            """["Colosseum",["Colosseum"],["Amphitheatre in Rome"],["https://en.wikipedia.org/wiki/Colosseum"]]""")
        // The key has a 1- prefix because Volley keys non-GET requests by method number and url,
        // and 1 is POST. This cached reply supplies the logo annotations.
        cache("1-https://vision.googleapis.com/v1/images:annotate?key=" + app.getString(R.string.cloud_vision_api_key),
            """{"responses":[{"logoAnnotations":[{"description":"Acme","score":0.8},{"description":"Other","score":0.5}]}]}""")
        VisionReply.landmarkScore = 0.9
        val a = Robolectric.buildActivity(ResearchLandmarkActivity::class.java).setup().get()
        val b = pick(a)
        idleUntil { b.landmarkDescText.text.isNotEmpty() }
        // Chips run landmark, then labels, then logos. Entries scoring 0.8 or 0.9 are kept, while
        // Sky and Other at 0.5 are left out.
        assertEquals(listOf("Colosseum", "Ancient Rome", "Acme"), chips(b))
        assertEquals("Colosseum", b.landmarkTitleText.text.toString())
        // The description comes from the third opensearch array and is followed by a Wikipedia
        // link line.
        assertEquals("Amphitheatre in Rome \n\nWikipedia", b.landmarkDescText.text.toString())
        assertEquals("https://en.wikipedia.org/wiki/Colosseum", (b.landmarkDescText.text as Spanned).getSpans(0, 99, URLSpan::class.java).single().url)

        assertNotNull(menu(a))
        shadowOf(a).clickMenuItem(R.id.action_send_to_chat)
        Fixtures.idle()
        val dialog = (a.supportFragmentManager.findFragmentByTag("sendToChat") as DialogFragment).dialog as AlertDialog
        // Each hashtag is a chip text with its spaces removed, and the hashtags are joined by
        // single spaces, so Ancient Rome becomes #AncientRome.
        assertEquals("#Colosseum #AncientRome #Acme", dialog.findViewById<EditText>(R.id.send_edit_txt).text.toString())
        assertNotNull(dialog.findViewById<ImageView>(R.id.send_image).drawable)
        // Confirming opens ChatActivity and stores exactly one message, carrying the hashtags, in
        // t1's chat collection.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Fixtures.idle()
        assertEquals(ChatActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("#Colosseum #AncientRome #Acme", Fixtures.db.collection("travels").document("t1").collection("chat")
            .get().result.documents.single()["text"])

        // At a landmark score of 0.5 the landmark is dropped, so the second pick clears both the
        // title and the description.
        VisionReply.landmarkScore = 0.5
        // Tapping the photo reopens the chooser that pick() then answers.
        b.landmarkSendPhotoImage.performClick()
        pick(a)
        assertEquals(listOf("Ancient Rome", "Acme"), chips(b))
        assertEquals("", b.landmarkTitleText.text.toString() + b.landmarkDescText.text)
    }
}
