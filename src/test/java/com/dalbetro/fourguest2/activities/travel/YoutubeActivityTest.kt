/*
 * Checks how YoutubeActivity reads the YT_URL extra. A v query parameter or a youtu.be path yields
 * the video id, which appears as the player view's content description. Any other link, or no
 * extra at all, finishes the activity.
 */
package com.dalbetro.fourguest2.activities.travel

import android.app.ActionBar
import android.content.Intent
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class YoutubeActivityTest {

    private fun open(url: String?): YoutubeActivity {
        // The unrelated x extra gives the intent an extras bundle even when url is null.
        val intent = Intent(TravelHome.app, YoutubeActivity::class.java).putExtra("x", 1)
        url?.let { intent.putExtra("YT_URL", it) }
        return Robolectric.buildActivity(YoutubeActivity::class.java, intent).setup().get().also { Fixtures.idle() }
    }

    /**
     * The cued id is read from the player view's content description, which stays null when
     * nothing is cued.
     */
    private fun cued(a: YoutubeActivity) = a.findViewById<android.view.View>(R.id.youtube_view).contentDescription

    @Test
    fun cuesTheLinkedVideo() {
        // When both are present, the v parameter wins over the path segment.
        assertEquals("dQw4w9WgXcQ", cued(open("https://m.youtube.com/abcdefghijk?v=dQw4w9WgXcQ")))
        val a = open("https://youtu.be/abcdefghijk")
        assertEquals("abcdefghijk", cued(a))
        assertTrue(a.actionBar!!.isShowing)
        // Home-as-up is on, and choosing home finishes the activity.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, a.actionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        shadowOf(a).clickMenuItem(android.R.id.home)
        assertTrue(a.isFinishing)
    }

    @Test
    fun otherLinksCloseTheScreen() {
        // null covers a missing extra, and the other two are a link with a path and one without.
        for (url in listOf("https://example.com/videos/clip", "https://example.com", null)) {
            val a = open(url)
            assertTrue(url, a.isFinishing)
            assertEquals(null, cued(a))
        }
    }
}
