/*
 * Checks the agencies list. open() signs in and seeds three agencies whose names are out of
 * alphabetical order. It also marks one of them as a favourite under users/u1/agencies, then
 * starts the activity and lets 500 ms pass. rows() forces a layout so the RecyclerView has bound
 * children. shown() reduces each row to its title and whether its heart shows the filled drawable.
 * The tests check ordering by name, favourite toggles written back to Firestore, and search
 * filtering that changes the adapter's data only together with its change notifications.
 */
package com.dalbetro.fourguest2.activities.head

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures.db
import com.dalbetro.fourguest2.Fixtures.idle
import com.dalbetro.fourguest2.Fixtures.signIn
import com.dalbetro.fourguest2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class AgenciesActivityTest {

    /**
     * Favourites are documents keyed by agency id in a per-user subcollection. The getter rebuilds
     * the reference on every access.
     */
    private val favourites get() = db.collection("users").document("u1").collection("agencies")

    private fun open(): Activity {
        signIn()
        for ((id, name) in listOf("a1" to "Zeta", "a2" to "Alpha", "a3" to "Beta"))
            db.collection("agencies").document(id).set(mapOf("description" to name, "logo" to "l/$id.png"))
        favourites.document("a3").set(mapOf("title" to "Beta"))
        // Idling 500 ms of simulated time lets delayed main-looper tasks posted during setup run
        // before the list is read.
        return Robolectric.buildActivity(AgenciesActivity::class.java).setup().get().also { pause() }
    }

    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.agencies_recycler).let { r ->
        r.measure(0, 0); r.layout(0, 0, 1000, 3000)
        (0 until r.childCount).map { r.getChildAt(it) }
    }

    private fun shown(a: Activity) = rows(a).map {
        it.findViewById<TextView>(R.id.agency_title_txt).text.toString() to
            (shadowOf(it.findViewById<ImageView>(R.id.agency_favorite_img).drawable).createdFromResId == R.drawable.ic_favorite_filled)
    }

    @Test
    fun agenciesShowOrderedWithMarksAndATapTogglesTheFavourite() {
        val a = open()
        // Rows follow the names sorted: a2 Alpha, a3 Beta, a1 Zeta. Only a3 was seeded as a
        // favourite.
        assertEquals(listOf("Alpha" to false, "Beta" to true, "Zeta" to false), shown(a))
        // Row 0 is Alpha (a2). Clicking it writes a favourite document that holds only the title.
        rows(a)[0].performClick()
        idle()
        assertEquals(mapOf("title" to "Alpha"), favourites.document("a2").get().result.data)
        // Row 1 is Beta (a3), which is already a favourite, so the click deletes its document.
        rows(a)[1].performClick()
        idle()
        assertEquals(false, favourites.document("a3").get().result.exists())
        assertEquals(listOf("Alpha" to true, "Beta" to false, "Zeta" to false), shown(a))
        rows(a)[0].performClick()
        idle()
        assertEquals(false, favourites.document("a2").get().result.exists())
        assertEquals("Alpha" to false, shown(a)[0])
    }

    @Test
    fun searchFiltersByTitleAfterThePause() {
        val a = open()
        val bar = a.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        val search = bar.menu.findItem(R.id.action_search).actionView as SearchView
        val adapter = a.findViewById<RecyclerView>(R.id.agencies_recycler).adapter!!
        var told = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = adapter.itemCount }
        })
        // The query is upper case while the titles are mixed case. Matching must ignore case: "et"
        // occurs in Beta and Zeta but not in Alpha.
        search.setQuery("ET", false)
        idle()
        // Right after idle() all three rows remain, because filtering waits for a pause after
        // typing.
        assertEquals(3, shown(a).size)
        // Task by task, the list the adapter reads holds what the RecyclerView was last told.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        // A next-task time of zero is read as nothing queued yet. In that case the loop sleeps 20
        // ms of real time so that work off the main thread can post; otherwise it runs exactly one
        // task. The loop ends once the observer records a count other than 3, or after 5 s of wall
        // time.
        while (told == 3 && System.currentTimeMillis() < end) {
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(20) else looper.runToNextTask()
            assertEquals(told, adapter.itemCount)
        }
        // Filtering keeps the name order, Beta before Zeta.
        assertEquals(listOf("Beta", "Zeta"), shown(a).map { it.first })
    }
}
