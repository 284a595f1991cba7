/*
 * Robolectric tests of the proposals page inside HeadPagerActivity. The tests write Firestore
 * documents through Fixtures.db before or while the activity runs. Each test seeds proposals with
 * seed() and starts the pager through open(). It then reads the list back with rows() and
 * titles(), which force a layout of the RecyclerView first. The checks cover which proposals are
 * listed and in what order, that new proposals appear only while the page is resumed, the delayed
 * title search and its empty view, and a detached page that takes late search, agency and data
 * events without any thread throwing.
 */
package com.dalbetro.fourguest2.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures.db
import com.dalbetro.fourguest2.Fixtures.idle
import com.dalbetro.fourguest2.Fixtures.signIn
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.activities.proposals.ProposalDetailActivity
import com.dalbetro.fourguest2.models.Agency
import com.dalbetro.fourguest2.models.Proposal
import com.dalbetro.fourguest2.utilities.AgenciesBus
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Date

@RunWith(AppTestRunner::class)
class ProposalsFragmentTest {

    /**
     * n is an Int but 86_400_000L is a Long, so the product is a Long and cannot overflow; day(-1)
     * is 24 hours ago.
     */
    private fun day(n: Int) = Timestamp(Date(System.currentTimeMillis() + n * 86_400_000L))

    /**
     * The pairs in more are added last, so they replace defaults with the same key, e.g. "agency"
     * to "999" for Lima; age sets the timestamp that many days back.
     */
    private fun seed(id: String, title: String, age: Int, vararg more: Pair<String, Any>) =
        db.collection("proposals").document(id).set(mapOf("title" to title, "description" to "About $title",
            "agency" to "236", "banner" to "p/$id.jpg", "timestamp" to day(-age), "public" to true,
            "costs" to listOf(mapOf("title" to "A", "value" to 2000), mapOf("title" to "B", "value" to 1234.6))) + more)

    private fun open(): ActivityController<HeadPagerActivity> {
        signIn()
        return Robolectric.buildActivity(HeadPagerActivity::class.java).setup().also { idle() }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the 1000×5000 layout gives the few seeded rows
     * room, since childCount counts only laid-out rows.
     */
    private fun rows(c: ActivityController<HeadPagerActivity>): List<View> {
        val recycler = c.get().findViewById<RecyclerView>(R.id.proposals_recycler)
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 5000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun titles(c: ActivityController<HeadPagerActivity>) = rows(c).map { it.text(R.id.proposal_title_txt) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsLivePublicProposalsOfTheMonoAgencyAndOpensOne() {
        db.collection("agencies").document("236").set(mapOf("description" to "Mono Tours", "logo" to "a/236.png"))
        seed("p1", "Rome", 1)
        seed("p2", "Paris", 2)
        seed("p3", "Oslo", 0, "dateExpiration" to day(-1))
        seed("p4", "Lima", 0, "agency" to "999")
        seed("p5", "Kyiv", 0, "public" to false)
        val c = open()
        // Oslo expired yesterday, Lima belongs to agency 999 and Kyiv is not public, which leaves
        // Rome (1 day old) before Paris (2 days old).
        assertEquals(listOf("Rome", "Paris"), titles(c))
        val row = rows(c)[0]
        assertEquals("About Rome", row.text(R.id.proposal_desc))
        // The costs are 2000 and 1234.6; the expected text is 1234.6 rounded, not their 3234.6
        // sum.
        assertEquals("€1,235", row.text(R.id.proposal_cost))
        assertEquals("Mono Tours", row.text(R.id.proposal_agency_txt))
        assertEquals(View.GONE, c.get().findViewById<View>(R.id.proposals_switch).visibility)

        seed("p6", "Venice", 0)
        idle()
        assertEquals(listOf("Venice", "Rome", "Paris"), titles(c))
        // While the page is paused, the list is expected to stay at three rows; Milan appears only
        // after resume.
        c.pause()
        seed("p7", "Milan", 0)
        idle()
        assertEquals(3, titles(c).size)
        c.resume(); idle()
        assertEquals(listOf("Milan", "Venice", "Rome", "Paris"), titles(c))

        // Row 2 is Rome, seeded as p1, so the detail activity should receive p1.
        rows(c)[2].performClick()
        val next = shadowOf(c.get()).nextStartedActivity
        assertEquals(ProposalDetailActivity::class.java.name, next.component!!.className)
        assertEquals("p1", next.getParcelableExtra<Proposal>("proposalExtra")!!.id)
    }

    @Test
    fun searchFiltersByTitleAfterThePauseAndEmptyListSaysSo() {
        seed("p1", "Rome", 1)
        seed("p2", "Paris", 2)
        val c = open()
        val toolbar = c.get().findViewById<Toolbar>(R.id.proposal_search_toolbar)
        val search = toolbar.menu.findItem(R.id.action_search_proposal).actionView as SearchView
        // After the first idle() both titles still show, so the case-insensitive match comes later
        // and waitFor polls for it.
        search.setQuery("PAR", false)
        idle()
        assertEquals(listOf("Rome", "Paris"), titles(c))
        waitFor { titles(c).size == 1 }
        assertEquals(listOf("Paris"), titles(c))
        search.setQuery("zzz", false)
        waitFor { titles(c).isEmpty() }
        val empty = c.get().findViewById<View>(R.id.proposals_empty_view)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, c.get().findViewById<View>(R.id.proposals_recycler).visibility)
        assertEquals("There are no proposals at the moment", empty.text(R.id.empty_textView))
    }

    @Test
    fun pageWithoutItsViewTakesLateSearchAgencyAndFavourites() {
        // A phone ends the app on an uncaught exception from any thread.
        val crashes = mutableListOf<Throwable>()
        // Exceptions from any thread are collected here, and the old handler is put back before
        // the crash list is checked.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        seed("p1", "Rome", 1)
        val c = open()
        (c.get().findViewById<Toolbar>(R.id.proposal_search_toolbar).menu.findItem(R.id.action_search_proposal).actionView as SearchView).setQuery("Rom", false)
        seed("p2", "Paris", 0, "agency" to "237")
        // Only one main-looper task runs, so later work is still queued when the page is detached.
        shadowOf(Looper.getMainLooper()).runOneTask()
        val fm = c.get().supportFragmentManager
        val page = fm.fragments.first { it is ProposalsFragment }
        // commitNow detaches synchronously: the fragment stays in the manager while its view is
        // destroyed.
        fm.beginTransaction().detach(page).commitNow()
        AgenciesBus.send(listOf(Agency("236", "Mono Tours", null)))
        // About one second of real time, with the main looper drained every 20 ms, lets background
        // results arrive while the page has no view.
        repeat(50) { Thread.sleep(20); idle() }
        fm.beginTransaction().attach(page).commitNow()
        idle()
        // Paris belongs to agency 237 and does not match "Rom", so only Rome may remain.
        assertEquals(listOf("Rome"), titles(c))
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), crashes)
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 5 s of real time and returns without failing on timeout; the assertion
        // that follows reports the failure.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
    }
}
