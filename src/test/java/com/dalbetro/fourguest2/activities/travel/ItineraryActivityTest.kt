/*
 * Checks the day view opened by a tap on a day header, using ItinerarySeed.dayIntent to get the
 * intent the itineraries produce. The day view is titled with the date and holds a map fragment
 * tagged MAP. It pages through one entry per page, with tabs only when there is more than one
 * entry. Built without extras, it sets no pager adapter and adds no map.
 */
package com.dalbetro.fourguest2.activities.travel

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.models.KService
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ItineraryActivityTest {

    /**
     * The intent comes from clicking a real header, so it carries the same extras as in the app;
     * idling lets the day view finish loading.
     */
    private fun open(day: Int) = Robolectric.buildActivity(ItineraryActivity::class.java, ItinerarySeed.dayIntent(day)).setup().get()
        .also { Fixtures.idle() }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsOnePagePerEntryAndOpensTheTappedService() {
        ItinerarySeed.trip()
        val activity = open(0)
        assertEquals("Monday 1 June", activity.title)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("MAP") is SupportMapFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.itinerary_tab_layout).visibility)
        val pager = activity.findViewById<ViewPager>(R.id.itinerary_view_pager)
        assertEquals(3, pager.adapter!!.count)
        // With page 1 current and ViewPager's default offscreen limit of one, layout creates all
        // three pages, so each can be found by title.
        pager.currentItem = 1
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 900)
        val pages = pager.children.associateBy { it.text(R.id.itinerary_title) }
        assertEquals(listOf("Colosseum", "Forum", "Hotel"), pages.keys.sorted())
        // A timed entry shows its description and hour with the bottom strip visible.
        assertEquals("Forum desc|9:05|${View.VISIBLE}", pages.getValue("Forum").let {
            "${it.text(R.id.itinerary_desc)}|${it.text(R.id.itinerary_hour)}|${it.findViewById<View>(R.id.itinerary_bottom_linear).visibility}" })
        // The date-only Hotel hides its bottom strip but keeps its space.
        assertEquals(View.INVISIBLE, pages.getValue("Hotel").findViewById<View>(R.id.itinerary_bottom_linear).visibility)

        pages.getValue("Hotel").performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, next.component!!.className)
        assertEquals("c", next.getParcelableExtra<KService>(SERVICE_EXTRA)!!.id)

        // 2 June has one entry, so the tab strip is removed.
        val single = open(1)
        assertEquals("Tuesday 2 June", single.title)
        assertEquals(View.GONE, single.findViewById<View>(R.id.itinerary_tab_layout).visibility)
    }

    @Test
    fun anIntentWithoutTheDayShowsNothing() {
        val activity = Robolectric.buildActivity(ItineraryActivity::class.java).setup().get()
        assertNull(activity.findViewById<ViewPager>(R.id.itinerary_view_pager).adapter)
        assertNull(activity.supportFragmentManager.findFragmentByTag("MAP"))
    }
}
