/*
 * Drives the travels tab of HeadPagerActivity against Firestore. The rows follow user u1's travels
 * array of references, and title changes to listed travels appear live. @Before signs in and seeds
 * T1 and T2. Each test then sets the array with userTravels and calls open(), which builds the
 * activity, selects the travels tab and settles the looper. The helpers read titles, key codes and
 * check boxes from the attached rows.
 */
package com.dalbetro.fourguest2.fragments

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.activities.head.KeyCodeActivity
import com.dalbetro.fourguest2.activities.travel.MainActivity
import com.dalbetro.fourguest2.activities.travel.TRANSITION_ANIM
import com.dalbetro.fourguest2.adapter.HeadAdapter
import com.dalbetro.fourguest2.models.Travel
import com.dalbetro.fourguest2.utilities.GuestUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Base64

@RunWith(AppTestRunner::class)
class HeadFragmentTest {
    /**
     * A getter, so it follows the database of the current test.
     */
    private val db get() = Fixtures.db
    /**
     * Assigned by open(), so the row and nav helpers need open() first.
     */
    private lateinit var activity: HeadPagerActivity

    @Before
    fun seed() {
        Fixtures.signIn()
        travel("T1", "Rome")
        travel("T2", "Oslo")
    }

    /**
     * Overwrites the whole document with the title plus any extra fields.
     */
    private fun travel(id: String, title: String, more: Map<String, Any> = mapOf()) =
        db.collection("travels").document(id).set(mapOf("title" to title) + more)

    /**
     * Updates only the travels field, storing references in the given order with duplicates kept.
     */
    private fun userTravels(vararg ids: String) = db.collection("users").document("u1")
        .update(mapOf("travels" to ids.map { db.collection("travels").document(it) }))

    private fun open() {
        activity = Robolectric.buildActivity(HeadPagerActivity::class.java).setup().get()
        nav().selectedItemId = R.id.navigation_travels
        settle()
    }

    /**
     * Advances the main looper 300 ms, so listener callbacks and layout run.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    private fun nav() = activity.findViewById<BottomNavigationView>(R.id.head_bottom_navigation)
    private fun rows(): List<View> = activity.findViewById<RecyclerView>(R.id.head_recycler_view)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * Returns null when the row has no view with that id, as with the empty placeholder.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)?.text?.toString()
    private fun titles() = rows().map { text(it, R.id.item_recycler_title).orEmpty() }
    private fun row(title: String) = rows().first { text(it, R.id.item_recycler_title) == title }
    private fun checked() = rows().filter { it.findViewById<CheckBox>(R.id.item_recycler_edit_box).isChecked }
        .map { text(it, R.id.item_recycler_title) }
    /**
     * The empty state is exactly one row whose empty_textView shows the empty-travels text.
     */
    private fun assertEmpty() = assertEquals(listOf(activity.getString(R.string.layout_empty_travels)), rows().map { text(it, R.id.empty_textView) })
    /**
     * Returns the ids currently stored in u1's travels array.
     */
    private fun refs() = (db.collection("users").document("u1").get().result["travels"] as List<*>)
        .map { (it as DocumentReference).id }

    @Test
    fun listShowsUserTravelsLive() {
        // T1 is listed twice but gives a single row.
        userTravels("T1", "T2", "T1")
        open()
        // Titles are shown upper-cased. They are sorted because row order is not checked here.
        assertEquals(listOf("OSLO", "ROME"), titles().sorted())
        // The key code field shows the travel's document id.
        assertEquals("T1", text(row("ROME"), R.id.item_recycler_keycode))
        travel("T3", "Lima")
        userTravels("T1", "T2", "T3")
        // Renaming a listed travel updates its row live.
        travel("T1", "Roma")
        settle()
        assertEquals(listOf("LIMA", "OSLO", "ROMA"), titles().sorted())
        // T3, the travel just added, shows first.
        assertEquals("LIMA", titles()[0])
        userTravels("T2")
        // T1 is renamed after it leaves the array, and its row stays gone.
        travel("T1", "Rom")
        settle()
        assertEquals(listOf("OSLO"), titles())
        userTravels()
        settle()
        assertEmpty()
    }

    @Test
    fun rowReusedWhileItsBannerLoadsGetsNoBanner() {
        travel("T1", "Rome", mapOf("banner" to "banners/late.png"))
        userTravels("T1", "T2")
        open()
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        // The banner file is written only after open(), so its load can still be pending while
        // rows are rebound.
        File(FirebaseStorage.stubRoot(), "banners/late.png").apply { parentFile!!.mkdirs() }.writeBytes(Base64.getDecoder().decode(png))
        val rv = activity.findViewById<RecyclerView>(R.id.head_recycler_view)
        val (rome, oslo) = listOf("ROME", "OSLO").map { rv.getChildViewHolder(row(it)) }
        // Positions are captured before any rebinding changes them.
        val (r, o) = rome.adapterPosition to oslo.adapterPosition
        // Binds as the list does, keeping the list's own layout params on the row.
        val bind = { h: RecyclerView.ViewHolder, p: Int -> h.itemView.layoutParams.let { (rv.adapter as HeadAdapter).bindViewHolder(h, p); h.itemView.layoutParams = it } }
        // The rome holder is moved to Oslo's position and the oslo holder to Rome's. Rome's late
        // banner therefore belongs to the oslo holder.
        bind(rome, r)
        bind(rome, o)
        bind(oslo, r)
        val img = { h: RecyclerView.ViewHolder -> h.itemView.findViewById<ImageView>(R.id.item_recycler_img).drawable }
        // Polls up to 250 times, sleeping 20 ms in real time and idling each round, so work
        // running outside the main looper can finish.
        repeat(250) { if (img(oslo) == null) { Thread.sleep(20); Fixtures.idle() } }
        // The banner lands only on the holder now bound to Rome, and the holder moved away stays
        // blank.
        assertNotNull(img(oslo))
        assertNull(img(rome))
    }

    @Test
    fun emptyListShowsPlaceholderAndFabOpensKeyCode() {
        open()
        assertEmpty()
        // The floating action button opens KeyCodeActivity when the list is empty.
        activity.findViewById<View>(R.id.head_floating_action_button).performClick()
        assertEquals(KeyCodeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun banner() {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        File(FirebaseStorage.stubRoot(), "banners/T1.png").apply { parentFile!!.mkdirs() }.writeBytes(Base64.getDecoder().decode(png))
        travel("T1", "Rome", mapOf("banner" to "banners/T1.png"))
        userTravels("T1")
        open()
        val img = row("ROME").findViewById<ImageView>(R.id.item_recycler_img)
        // Polls in the same way until the banner is drawn.
        repeat(250) { if (img.drawable == null) { Thread.sleep(20); settle() } }
        assertNotNull(img.drawable)
        row("ROME").performClick()
        // Tapping a row that has a banner passes TRANSITION_ANIM as true. Without a banner the
        // extra is absent, as tapStoresTravelAndOpensMain checks.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra(TRANSITION_ANIM, false))
    }

    @Test
    fun longPressEditsAndDeletesChecked() {
        travel("T3", "Lima")
        userTravels("T1", "T2", "T3")
        open()
        // A long press enters edit mode, hides the bottom navigation and checks the pressed row.
        row("ROME").performLongClick()
        settle()
        assertEquals(View.GONE, nav().visibility)
        assertEquals(listOf("ROME"), checked())
        // In edit mode a tap toggles the check box and starts nothing, so LIMA, tapped twice, ends
        // unchecked.
        row("OSLO").performClick()
        row("LIMA").performClick()
        row("LIMA").performClick()
        settle()
        assertEquals(setOf("ROME", "OSLO"), checked().toSet())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Delete removes the checked travels from the user's array, leaving only T3.
        activity.findViewById<View>(R.id.head_floating_action_delete_button).performClick()
        settle()
        assertEquals(listOf("T3"), refs())
        assertEquals(listOf("LIMA"), titles())
        assertEquals(View.VISIBLE, nav().visibility)
        // Leaving edit mode brings the navigation back and hides the row's frame layout again.
        assertEquals(View.GONE, rows()[0].findViewById<View>(R.id.item_recycler_frame_layout).visibility)
    }

    @Test
    fun tapStoresTravelAndOpensMain() {
        GuestUtils(RuntimeEnvironment.getApplication()).currentTravelId = "T1"
        userTravels("T2")
        open()
        // Opening the list clears any stored current travel.
        assertEquals(null, GuestUtils(activity).currentTravelId)
        row("OSLO").performClick()
        // A tap stores the tapped travel as current before MainActivity starts.
        assertEquals("T2", GuestUtils(activity).currentTravelId)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The Travel is parcelled under travelExtra inside the Params bundle.
        val travel = next.getBundleExtra("Params")!!.getParcelable<Travel>("travelExtra")!!
        assertEquals("Oslo", travel.title)
        assertFalse(next.hasExtra(TRANSITION_ANIM))
    }
}
