/*
 * Checks the travel home grid reached from the head screen's travel list. Travel T1 is seeded with
 * one attachment, three menus and five services and is linked to user u1. openMain follows the
 * same taps a user makes, and settle runs main-looper work due within the next 300 ms. The grid
 * shows four fixed entries and then one per menu, each with its own colour and icon. A menu tap
 * opens a single service directly or a list of several. The tall h2400dp screen lets every grid
 * entry be laid out, since rows reads only attached children.
 */
package com.dalbetro.fourguest2.activities.travel

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.models.KService
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import java.util.Base64
import java.util.Date

@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2400dp")
class MainActivityTest {
    private val db get() = Fixtures.db
    private val t1 get() = db.collection("travels").document("T1")

    @Before
    fun seed() {
        Fixtures.signIn()
        t1.set(mapOf("title" to "Rome", "attachments" to listOf(mapOf("title" to "Map", "type" to 0, "document" to "docs/a.pdf")),
            "menus" to listOf(menu(1, "Dinners"), menu(2, "Tours", "nope"), menu(3, "Museums"))))
        // Menu 1 has only S1, menu 2 has four services, and menu 3 has none. S4 and S5 carry
        // itinerary dates 2000 and 1000 ms after the epoch.
        service("S1", 1, "Pasta")
        service("S2", 2, "Zoo")
        service("S3", 2, "Art")
        service("S4", 2, "Boat", 2000)
        service("S5", 2, "Cave", 1000)
        // Linking T1 to u1 puts it in the head screen's travel list.
        db.collection("users").document("u1").update(mapOf("travels" to listOf(t1)))
    }

    private fun menu(id: Int, title: String, icon: String = "ic_pdf") = mapOf("id" to id, "title" to title, "icon" to icon)

    /**
     * itineraryDates is added only when at is given.
     */
    private fun service(id: String, menu: Int, title: String, at: Long? = null) =
        t1.collection("services").document(id).set(mapOf("title" to title, "type" to 0, "menu" to menu) +
            (at?.let { mapOf("itineraryDates" to listOf(mapOf("date" to Date(at), "onlyDate" to false))) } ?: mapOf()))

    /**
     * Advances the shadow clock by 300 ms, running posted and delayed main-looper tasks that fall
     * due in that span.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle() }

    private fun openMain(): MainActivity {
        val head = Robolectric.buildActivity(HeadPagerActivity::class.java).setup().get()
        head.findViewById<View>(R.id.navigation_travels).performClick()
        settle()
        rows(head, R.id.head_recycler_view)[0].performClick()
        return start(MainActivity::class.java, shadowOf(head).nextStartedActivity)
    }

    /**
     * Taps the grid entry whose title matches and returns the intent it started. first throws if
     * no entry has that title.
     */
    private fun click(a: Activity, title: String): Intent {
        rows(a, R.id.main_recycler_view).first { it.findViewById<TextView>(R.id.item_main_title).text == title }.performClick()
        return shadowOf(a).nextStartedActivity
    }

    @Test
    fun homeGridShowsTravelEntries() {
        val a = openMain()
        assertEquals("Rome", a.findViewById<CollapsingToolbarLayout>(R.id.main_collapsing_toolbar).title)
        val items = rows(a, R.id.main_recycler_view)
        val names = listOf(R.string.itineraries, R.string.map, R.string.landmarks, R.string.attachments).map { a.getString(it) }
        assertEquals(names + listOf("Dinners", "Tours", "Museums"), items.map { it.findViewById<TextView>(R.id.item_main_title).text })
        // Entry i takes palette[i % palette size], so colours repeat once the palette runs out.
        assertEquals(items.indices.map { Constants.palette[it % Constants.palette.size] }, items.map { (it.background as ColorDrawable).color })
        val pdf = R.drawable.ic_pdf
        assertEquals(listOf(R.drawable.luggage, R.drawable.map, R.drawable.landmark, R.drawable.document, pdf, R.drawable.compass, pdf),
            items.map { shadowOf(it.findViewById<ImageView>(R.id.item_main_img).drawable).createdFromResId })
        // With no attachments the attachments entry disappears, and the one remaining menu follows
        // the other three fixed entries.
        t1.update(mapOf("attachments" to listOf<Any>(), "menus" to listOf(menu(2, "Tours"))))
        assertEquals(names.dropLast(1) + "Tours", rows(openMain(), R.id.main_recycler_view).map { it.findViewById<TextView>(R.id.item_main_title).text })
    }

    @Test
    fun menuOpensItsServiceOrServicesInOrder() {
        val a = openMain()
        val one = click(a, "Dinners")
        assertEquals(ServiceActivity::class.java.name, one.component!!.className)
        assertEquals("S1", one.getParcelableExtra<KService>(SERVICE_EXTRA)!!.id)
        // Museums has no services and still opens the list activity.
        assertEquals(ServicesActivity::class.java.name, click(a, "Museums").component!!.className)
        val list = start(ServicesActivity::class.java, click(a, "Tours"))
        assertEquals("Tours", list.title)
        val rows = rows(list, R.id.services_recycler)
        // Titles are upper-cased. The undated Art and Zoo come first by title, then Cave and Boat
        // by date, 1000 before 2000.
        assertEquals(listOf("ART", "ZOO", "CAVE", "BOAT"), rows.map { it.findViewById<TextView>(R.id.item_recycler_title).text })
        // Row 2 is Cave, so S5 opens.
        rows[2].performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, next.component!!.className)
        assertEquals("S5", next.getParcelableExtra<KService>(SERVICE_EXTRA)!!.id)
    }

    @Test
    fun bannerTravelShowsBannerAndGridAfterTransition() {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        // Writes the embedded image bytes into the storage stub at the path the banner field
        // names.
        File(FirebaseStorage.stubRoot(), "banners/T1.png").apply { parentFile!!.mkdirs() }.writeBytes(Base64.getDecoder().decode(png))
        t1.update(mapOf("banner" to "banners/T1.png"))
        val a = openMain()
        val img = a.findViewById<ImageView>(R.id.main_image_toolbar)
        // Polls up to 250 times, about five seconds, for the banner to load off the main thread.
        repeat(250) { if (img.drawable == null) { Thread.sleep(20); settle() } }
        assertNotNull(img.drawable)
        assertEquals(0, rows(a, R.id.main_recycler_view).size)
        // Reads the private transitionListener by reflection and ends the transition directly.
        // Until then the grid has no rows; afterwards it fills with all seven entries.
        val end = MainActivity::class.java.getDeclaredField("transitionListener").apply { isAccessible = true }
        (end.get(a) as android.transition.Transition.TransitionListener).onTransitionEnd(null)
        settle()
        assertEquals(7, rows(a, R.id.main_recycler_view).size)
    }
}
