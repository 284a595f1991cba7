/*
 * Starts the head pager for a signed-in user and checks two effects. Opening it rewrites
 * users/u1/agencies/236 so that it holds only the app name as title. The bottom navigation and the
 * ViewPager also stay in step in both directions. The second start, made after the document is
 * deleted, shows that the write also creates the document when it is missing.
 */
package com.dalbetro.fourguest2.activities.head

import androidx.viewpager.widget.ViewPager
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class HeadPagerActivityTest {

    @Test
    fun opensOnProposalsNavigatesBothWaysAndUpsertsMonoAgency() {
        Fixtures.signIn()
        val agencies = Fixtures.db.collection("users").document("u1").collection("agencies")
        // The document is seeded with a stale title and an extra field. The assertion below then
        // proves that it is overwritten, not merged.
        agencies.document("236").set(mapOf("title" to "Old", "note" to "x"))
        val a = Robolectric.buildActivity(HeadPagerActivity::class.java).setup().get()
        Fixtures.idle()
        val title = mapOf("title" to a.getString(R.string.app_name))
        assertEquals(title, agencies.document("236").get().result.data)
        val pager = a.findViewById<ViewPager>(R.id.head_view_pager)
        val nav = a.findViewById<BottomNavigationView>(R.id.head_bottom_navigation)
        // Pages run travels 0, proposals 1, menu 2, and the pager opens on the middle one.
        assertEquals(1, pager.currentItem)
        assertEquals(R.id.navigation_proposals, nav.selectedItemId)
        nav.selectedItemId = R.id.navigation_menu
        assertEquals(2, pager.currentItem)
        nav.selectedItemId = R.id.navigation_travels
        assertEquals(0, pager.currentItem)
        // Setting the page directly must move the navigation selection too.
        pager.currentItem = 2
        assertEquals(R.id.navigation_menu, nav.selectedItemId)

        agencies.document("236").delete()
        Robolectric.buildActivity(HeadPagerActivity::class.java).setup()
        assertEquals(title, agencies.document("236").get().result.data)
    }
}
