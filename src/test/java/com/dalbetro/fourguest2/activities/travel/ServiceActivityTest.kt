/*
 * Checks ServiceActivity for a service opened from the travel grid. It covers the image pager and
 * its tabs, the order of the section rows, and what tapping an image or a document card starts.
 * open() seeds service s1 through TravelHome.tap on cell 3, then runs one frame so the rows are
 * laid out. The h2000dp qualifier makes the screen tall enough for every row to be bound, so row()
 * finds each view holder.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.travel.TravelHome.att
import com.dalbetro.fourguest2.activities.travel.TravelHome.row
import com.dalbetro.fourguest2.adapter.travel.ServiceSection.*
import com.google.android.gms.maps.MapView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.card.MaterialCardView
import com.google.firebase.firestore.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2000dp")
class ServiceActivityTest {

    private fun open(service: Map<String, Any?>): ServiceActivity {
        // Cell 3 of the seeded grid is the one that opens ServiceActivity.
        val intent = TravelHome.tap(3, service = service)
        // One frame lets the RecyclerView lay out the rows that row() reads.
        return TravelHome.open(ServiceActivity::class.java, intent).also { TravelHome.frame() }
    }

    /**
     * Builds storage paths under travel t1.
     */
    private fun imgs(vararg names: String) = names.map { "travels/t1/$it" }

    @Test
    fun showsImagesAndSectionsInOrder() {
        val a = open(mapOf("images" to imgs("a.jpg", "b.jpg"), "desc" to "Aperto", "phone" to "061234",
            "location" to GeoPoint(41.9, 12.5), "attachments" to listOf(att("Guida", 0L, "travels/t1/g.pdf")),
            "itineraryDates" to listOf(mapOf("date" to Date(1709453100000), "onlyDate" to false),
                mapOf("date" to Date(1710113400000), "onlyDate" to true))))
        // The title comes from the "Museo" that TravelHome.tap seeds for s1.
        assertEquals("Museo", a.title)
        val pager = a.findViewById<ViewPager>(R.id.service_viewpager)
        // Two images give two pages, and the tab strip is visible only when there is more than one
        // page.
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.service_tab_layout).visibility)
        val rv = a.findViewById<RecyclerView>(R.id.service_recycler)
        // Rows follow a fixed section order regardless of the map's key order: attachments, dates,
        // texts, then map. desc and phone each add one TEXTS row.
        assertEquals(listOf(ATTACHMENTS, DATES, TEXTS, TEXTS, MAP).map { it.ordinal },
            (0 until rv.adapter!!.itemCount).map { rv.adapter!!.getItemViewType(it) })
        val cards = row(rv, 0).findViewById<RecyclerView>(R.id.item_attachment_recycler)
        assertEquals(1, cards.childCount)
        val chips = row(rv, 1).findViewById<ChipGroup>(R.id.item_dates_chipGroup)
        // A date with onlyDate false shows both the time and the day, and one with onlyDate true
        // shows only the day.
        assertEquals(listOf("9:05 3 March", "11 March"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text })
        assertEquals(listOf("Aperto", "061234"), (2..3).map { row(rv, it).findViewById<TextView>(R.id.item_text).text })
        assertTrue(row(rv, 4).findViewById<View>(R.id.map_view) is MapView)

        // Tapping the image on page 1 opens ImagesActivity with every image path and starting
        // position 1.
        pager.getChildAt(1).findViewById<View>(R.id.image_img_btn).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ImagesActivity::class.java.name, next.component!!.className)
        assertEquals(imgs("a.jpg", "b.jpg"), next.getStringArrayListExtra("extra_images_refs"))
        assertEquals(1, next.getIntExtra("extra_initial_position", 0))
    }

    @Test
    fun headerFollowsImageCount() {
        // A single image hides the tab strip.
        val one = open(mapOf("images" to imgs("a.jpg")))
        assertEquals(View.GONE, one.findViewById<View>(R.id.service_tab_layout).visibility)
        // With no images and only a note there is one row and nested scrolling is off. The app bar
        // then ends no lower than the toolbar's height.
        val none = open(mapOf("note" to "Chiuso"))
        val rv = none.findViewById<RecyclerView>(R.id.service_recycler)
        assertTrue(!ViewCompat.isNestedScrollingEnabled(rv))
        assertEquals(1, rv.adapter!!.itemCount)
        assertTrue(none.findViewById<View>(R.id.service_appbar_layout).bottom <= none.findViewById<View>(R.id.service_toolbar).height)
    }

    @Test
    fun tappedDocumentCardFillsAndOpens() {
        // Writes a 3 × 65536 byte file, so the document download has real content.
        TravelHome.put("travels/t1/g.pdf", 3 * 65536)
        // Card 1 is the stored PDF (type 0) and card 0 is a video link (type 2).
        val a = open(mapOf("attachments" to listOf(att("Video", 2L, "https://youtu.be/dQw4w9WgXcQ"),
            att("Guida", 0L, "travels/t1/g.pdf"))))
        // This is a lambda because the attachment recycler is looked up again after relayout, when
        // its rows may have been rebound.
        val cards = { row(a.findViewById(R.id.service_recycler), 0).findViewById<RecyclerView>(R.id.item_attachment_recycler) }
        row(cards(), 1).performClick()
        // Idling finishes the download, and the extra frame applies the card's new state.
        Fixtures.idle(); TravelHome.frame()
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The downloaded file is shared through the app's FileProvider authority.
        assertEquals("com.dalbetro.ultraviaggi.provider", view.data!!.authority)
        val card = row(cards(), 1) as MaterialCardView
        // Once opened, the card turns the accent colour and its progress overlay spans the card's
        // full height.
        assertEquals(a.getColor(R.color.colorAccent), card.cardBackgroundColor.defaultColor)
        assertEquals(card.height, card.findViewById<View>(R.id.item_attachment_progress).layoutParams.height)
    }
}
