/*
 * Loads the current travel's services from Firestore and regroups their itinerary entries by day.
 * Each day lists its distinct services and its entries in order. Assigning services rebuilds
 * itineraries, and that setter pushes a copy to the list fragment found by its tag. The fragment
 * is shown at once with whatever itineraries hold, and the asynchronous query fills it in later
 * through that tag lookup.
 */
package com.dalbetro.fourguest2.activities.travel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.fragments.ListItinerariesFragment
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService
import com.dalbetro.fourguest2.utilities.GuestUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ItinerariesActivity : AppCompatActivity() {

    private val LIST_FRAGMENT_TAG = "listFragmentTag"

    /**
     * Example: service A with entries on day 1 at 15:00 and 10:00 and on day 2 yields day 1 ([A],
     * [10:00, 15:00]) and day 2 ([A], [its entry]), with the days in ascending order.
     */
    var services: List<KService> = emptyList()
        set(value) {
            field = value

            // Maps each day to a pair: the services with entries that day, and every entry that
            // day.
            val servicesByDate: MutableMap<Date, Pair<MutableList<KService>, MutableList<ItineraryDate>>> = mutableMapOf()
            value.forEach { service ->
                service.itineraryDates?.forEach { itineraryDate ->
                    // The key is the entry's day (midnight CET, the zone the headers are shown in).
                    val date = Calendar.getInstance(TimeZone.getTimeZone("CET")).apply {
                        time = itineraryDate.date
                        listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).forEach { set(it, 0) }
                    }.time

                    // The first entry for a day creates the pair by running the lambda at once;
                    // later entries add the service only if its id is not yet listed.
                    servicesByDate[date]
                        ?.apply { if (first.map { s -> s.id }.contains(service.id).not()) first.add(service) }
                        ?: { servicesByDate[date] = Pair(mutableListOf(service), mutableListOf()) }()

                    // The entry is always appended, so a service with two entries on one day adds
                    // both entries but is listed once.
                    servicesByDate[date]!!.second += itineraryDate
                }
            }
            // Each entry's list is replaced by a copy sorted in ItineraryDate's natural order.
            servicesByDate.forEach { entry ->
                servicesByDate[entry.key] = Pair(entry.value.first, entry.value.second.sorted().toMutableList())
            }

            itineraries = servicesByDate.toList().sortedWith { p1, p2 -> p1.first.compareTo(p2.first) }
        }

    private var itineraries: List<Pair<Date, Pair<List<KService>, List<ItineraryDate>>>> = emptyList()
        /**
         * When the fragment is not yet registered under the tag, nothing is pushed, and
         * showListFrag hands over the current value instead.
         */
        private set(value) {
            field = value
            val frag = supportFragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG) as? ListItinerariesFragment
            frag?.itineraries = field.toMutableList()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_itineraries)

        supportActionBar?.setHomeButtonEnabled(true)
        title = getString(R.string.itineraries)


        val guestUtils = GuestUtils(this)
        // Without a current travel id the activity returns here, so no query runs and no fragment
        // is shown.
        val travelId = guestUtils.currentTravelId ?: return
        val travelDocRef = FirebaseFirestore.getInstance().collection("travels")
            .document(travelId)
        travelDocRef
            .collection("services")
            .get()
            .addOnSuccessListener { snapshot ->
                services = snapshot.documents.mapNotNull { KService.newInstance(it) }
            }

        showListFrag()
    }


    private fun showListFrag() {
        // Reuses a fragment already registered under the tag, for example after the activity is
        // recreated; otherwise it creates a new one.
        var frag = supportFragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG) as? ListItinerariesFragment
        if (frag == null) {
            frag = ListItinerariesFragment()
        }

        frag.itineraries = itineraries.toMutableList()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.itineraries_content_frame,
                frag,
                LIST_FRAGMENT_TAG
            )
            .commit()
    }
}
