/*
 * Checks that ListItinerariesAdapter flattens days into a single list. Each day gives a header
 * position followed by one position per service, and clicks reach the ItineraryListener. day()
 * pairs one day's date with its services and their ItineraryDate entries.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.interfaces.ItineraryListener
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService
import com.dalbetro.fourguest2.models.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(AppTestRunner::class)
class ListItinerariesAdapterTest {

    /**
     * Day n falls n × 86,400,000 ms after the epoch, that is, n whole days.
     */
    private fun day(n: Long, vararg ids: String): Pair<Date, Pair<List<KService>, List<ItineraryDate>>> {
        // Every argument after the id, type and title is null.
        val services = ids.map { KService(it, ServiceType.STANDARD, it, null, null, null, null, null, null, null, null, null, null) }
        return Date(n * 86_400_000L) to (services to ids.map { ItineraryDate(Date(n * 86_400_000L), true, it) })
    }

    @Test
    fun eachPositionIsItsDayHeaderOrEntry() {
        val picked = mutableListOf<Any>()
        val adapter = ListItinerariesAdapter(listOf(day(1, "a", "b"), day(2, "c", "d", "e"), day(3, "f")), object : ItineraryListener {
            override fun itinerarySelected(index: Int) { picked += index }
            override fun itinerarySpecificSelected(service: KService) { picked += service.id }
        })
        // The themed context lets views that depend on the app theme inflate.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // Three headers plus 2 + 3 + 1 services give 9 positions.
        assertEquals(9, adapter.itemCount)
        for (position in 0 until adapter.itemCount) {
            // Each position is created and bound directly, without any layout, so every view type
            // is exercised.
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.performClick()
        }
        // Headers report their day index (0, 1, 2) through itinerarySelected, and entries report
        // their service id.
        assertEquals(listOf(0, "a", "b", 1, "c", "d", "e", 2, "f"), picked)
    }
}
