/*
 * Checks the itineraries list built from ItinerarySeed.trip, which shows day header rows each
 * followed by that day's entries, and the activities that a tap on each kind of row starts.
 * describe turns a header into date, place count and visible image count joined by bars, and a
 * service row into time and title. The second test signs in without a current travel and expects
 * no list fragment.
 */
package com.dalbetro.fourguest2.activities.travel

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.travel.ItinerarySeed.cet
import com.dalbetro.fourguest2.fragments.DATE_EXTRA
import com.dalbetro.fourguest2.fragments.ITINERARIES_EXTRA
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ItinerariesActivityTest {

    private fun View.text(id: Int) = findViewById<TextView>(id).text

    /**
     * Header rows count only image views that are visible, and give 0 when the whole image strip
     * is hidden.
     */
    private fun describe(row: View) = if (row.id == R.id.itineraries_date_linear) {
        val images = row.findViewById<LinearLayout>(R.id.date_it_images)
        val shown = if (images.visibility == View.VISIBLE) images.children.count { it.visibility == View.VISIBLE } else 0
        "${row.text(R.id.date_text_view)}|${row.text(R.id.tappe_text_view)}|$shown"
    } else "${row.text(R.id.itineraries_service_date_text_view)} ${row.text(R.id.itineraries_service_text_view)}"

    @Test
    fun listsDaysWithTheirEntriesAndOpensDayOrService() {
        ItinerarySeed.trip()
        val (activity, rows) = ItinerarySeed.itineraries()
        assertEquals("Itineraries", activity.title)
        // Hotel is date-only, so its time is empty and the text starts with a space. Colosseum has
        // two dates and appears under both days, while Museum has none and is not listed.
        assertEquals(listOf("Monday 1 June|3 places|2", " Hotel", "9:05 Forum", "15:30 Colosseum",
            "Tuesday 2 June|1 place|0", "10:00 Colosseum"), rows.map { describe(it) })

        // The day activity gets midnight CET of 1 June, the day's entries in list order c, b, a,
        // and services a, b and c in any order.
        rows[0].performClick()
        val day = shadowOf(activity).nextStartedActivity
        assertEquals(ItineraryActivity::class.java.name, day.component!!.className)
        assertEquals(cet("2026-06-01 00:00"), day.getSerializableExtra(DATE_EXTRA))
        assertEquals(listOf("c", "b", "a"), day.getParcelableArrayListExtra<ItineraryDate>(ITINERARIES_EXTRA)!!.map { it.serviceId })
        assertEquals(setOf("a", "b", "c"), day.getParcelableArrayListExtra<KService>("Services")!!.map { it.id }.toSet())

        // Row 5 is Colosseum on 2 June, which opens its service.
        rows[5].performClick()
        val service = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, service.component!!.className)
        assertEquals("a", service.getParcelableExtra<KService>(SERVICE_EXTRA)!!.id)
    }

    @Test
    fun withoutCurrentTravelNothingIsListed() {
        // Signs in without setting a current travel, unlike trip.
        Fixtures.signIn()
        val activity = Robolectric.buildActivity(ItinerariesActivity::class.java).setup().get()
        Fixtures.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("listFragmentTag"))
    }
}
