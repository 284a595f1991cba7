package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.utilities.GuestUtils
import com.google.firebase.firestore.GeoPoint
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** Services of travel t1 (the current travel) with their itinerary dates, for the itinerary and map tests. */
object ItinerarySeed {
    fun cet(s: String): Date = SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("CET") }.parse(s)!!

    /** [dates] as "yyyy-MM-dd HH:mm", a leading "*" marks a date-only entry. */
    fun service(id: String, title: String, type: Long = 0, lat: Double? = null, image: String? = null, vararg dates: String) {
        val doc = mutableMapOf<String, Any>("title" to title, "type" to type, "desc" to "$title desc",
            "itineraryDates" to dates.map { mapOf("date" to cet(it.removePrefix("*")), "onlyDate" to it.startsWith("*")) })
        lat?.let { doc["location"] = GeoPoint(it, 12.0) }
        image?.let { doc["images"] = listOf(it) }
        Fixtures.db.collection("travels").document("t1").collection("services").document(id).set(doc)
    }

    /** Signs in with t1 as current travel and seeds A (two days), B and the date-only C on 1 June. */
    fun trip() {
        Fixtures.signIn()
        GuestUtils(RuntimeEnvironment.getApplication()).currentTravelId = "t1"
        Fixtures.db.collection("travels").document("t1").set(mapOf("title" to "Rome"))
        service("a", "Colosseum", 0, 41.89, "img/a.jpg", "2026-06-02 10:00", "2026-06-01 15:30")
        service("b", "Forum", 1, 41.892, "img/b.jpg", "2026-06-01 09:05")
        service("c", "Hotel", 0, null, null, "*2026-06-01 00:00")
        service("d", "Museum")
        Fixtures.idle()
    }

    /** Opens the itineraries from the home grid, lays out its list and returns the activity with the list's rows. */
    fun itineraries(): Pair<ItinerariesActivity, List<View>> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onHomeItemSelected(HomeItem.ITINERARY)
        val activity = Robolectric.buildActivity(ItinerariesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Fixtures.idle()
        val rv = activity.findViewById<RecyclerView>(R.id.list_itineraries_recycler)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return activity to (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** The intent that a tap on the [day]th header of the itineraries starts. */
    fun dayIntent(day: Int): Intent {
        val (activity, rows) = itineraries()
        rows.filter { it.id == R.id.itineraries_date_linear }[day].performClick()
        return shadowOf(activity).nextStartedActivity
    }
}
