/*
 * Checks the attachments list of a travel, using TravelHome helpers to store files, open
 * activities and redo layout. open() starts AttachmentsActivity with the given attachment maps
 * under the attachments key, and returns it with its RecyclerView. The first test follows a PDF
 * from a click, through download progress, to a viewer intent and a recoloured card. The other
 * tests check that a reused row does not show another row's download and that a missing file opens
 * nothing. They also check that video entries and web video entries start their own players.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.travel.TravelHome.att
import com.dalbetro.fourguest2.activities.travel.TravelHome.row
import com.dalbetro.fourguest2.adapter.travel.AttachmentsGeneralAdapter
import com.dalbetro.fourguest2.adapter.travel.AttachmentsViewHolder
import com.dalbetro.fourguest2.models.Attachment
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.io.File

@RunWith(AppTestRunner::class)
class AttachmentsActivityTest {
    private val pdf = att("Guida", 0L, "travels/t1/g.pdf")

    private fun open(vararg atts: Map<String, Any>): Pair<AttachmentsActivity, RecyclerView> {
        val a = TravelHome.open(AttachmentsActivity::class.java, TravelHome.tap(3, mapOf("attachments" to atts.toList())))
        return a to a.findViewById(R.id.attachments_recycler)
    }

    private fun card(rv: RecyclerView, pos: Int) = row(rv, pos) as MaterialCardView

    @Test
    fun pdfDownloadsFillingItsCardThenOpens() {
        // The stored PDF is 3 * 65536 bytes, the size the viewer's content URI later reports.
        TravelHome.put("travels/t1/g.pdf", 3 * 65536)
        val (a, rv) = open(pdf, att("Clip", 1L, "travels/t1/c.mp4"))
        // Title colours come from Constants.palette by position: card 0 gets the first entry and
        // card 1 the second.
        assertEquals(Constants.palette.take(2), (0..1).map { card(rv, it).findViewById<TextView>(R.id.item_attachment_title).currentTextColor })
        card(rv, 0).performClick()
        TravelHome.relayout(rv)
        val bar = { card(rv, 0).findViewById<View>(R.id.item_attachment_progress).layoutParams.height }
        // At most five single main-looper tasks run, stopping once the progress bar grows past its
        // 1 px starting height.
        repeat(5) { if (bar() <= 1) shadowOf(Looper.getMainLooper()).runOneTask() }
        // The bar reaches one third of the card height, consistent with 65536 of 3 * 65536 bytes
        // received.
        assertEquals(card(rv, 0).height / 3, bar())
        // Nothing opens while the download is still running.
        assertNull(shadowOf(a).nextStartedActivity)
        Fixtures.idle()
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("com.dalbetro.ultraviaggi.provider", view.data!!.authority)
        // The viewer intent grants read access to a content URI served by the app's file provider.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // With a null projection, column 1 of the provider query is read as the file size, 196608
        // bytes.
        assertEquals(65536L * 3, a.contentResolver.query(view.data!!, null, null, null, null)!!.use { it.moveToFirst(); it.getLong(1) })
        TravelHome.frame()
        // Once the file is downloaded, the card takes the first palette colour as its background.
        assertEquals(Constants.palette[0], card(rv, 0).cardBackgroundColor.defaultColor)
        card(rv, 0).performClick()
        // A second click starts a viewer for the same URI.
        assertEquals(view.data, shadowOf(a).nextStartedActivity.data)
    }

    @Test
    fun rowReusedDuringDownloadShowsOnlyItsOwnAttachment() {
        TravelHome.put("travels/t1/g.pdf", 3 * 65536)
        val (_, rv) = open(pdf, att("Clip", 1L, "travels/t1/c.mp4"))
        card(rv, 0).performClick()
        TravelHome.relayout(rv)
        val holder = rv.findViewHolderForAdapterPosition(0) as AttachmentsViewHolder
        val bar = { holder.itemView.findViewById<View>(R.id.item_attachment_progress).layoutParams.height }
        repeat(5) { if (bar() <= 1) shadowOf(Looper.getMainLooper()).runOneTask() }
        (rv.adapter as AttachmentsGeneralAdapter).bindViewHolder(holder, 1)
        assertEquals(1, bar())
        Fixtures.idle()
        assertEquals(1, bar())
        // The reused row keeps the white background rather than the PDF's downloaded colour.
        assertEquals(Color.WHITE, (holder.itemView as MaterialCardView).cardBackgroundColor.defaultColor)
    }

    @Test
    fun missingPdfOpensNothing() {
        val (a, rv) = open(pdf)
        card(rv, 0).performClick()
        Fixtures.idle(); TravelHome.frame()
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals(Color.WHITE, card(rv, 0).cardBackgroundColor.defaultColor)
        // The Attachment built from the same map and travel id reports that no local copy exists.
        assertFalse(Attachment(pdf, "t1").isDownloaded(a))
    }

    @Test
    fun videoAndYoutubeOpenTheirPlayers() {
        val obj = TravelHome.put("travels/t1/c.mp4")
        val (a, rv) = open(att("Clip", 1L, "travels/t1/c.mp4"), att("Tour", 2L, "https://www.youtube.com/watch?v=dQw4w9WgXcQ"))
        card(rv, 0).performClick()
        val video = shadowOf(a).nextStartedActivity
        // Each player() call opens a new VideoActivity for the started intent and returns the
        // shadow of its VideoView.
        val player = { shadowOf(TravelHome.open(VideoActivity::class.java, video).findViewById<VideoView>(R.id.video_view)) }
        val streaming = player()
        Fixtures.idle()
        // Before the download ends, the first player streams the stored file's URI and starts
        // playback.
        assertEquals(Uri.fromFile(obj).toString(), streaming.videoURIString)
        assertEquals(ShadowVideoView.START, streaming.currentVideoState)
        // After idle() the local copy exists, so a second player uses the path t1/c.mp4 under the
        // external files dir.
        assertEquals(File(a.getExternalFilesDir(null), "t1/c.mp4").path, player().videoPath)
        card(rv, 1).performClick()
        val yt = TravelHome.open(YoutubeActivity::class.java, shadowOf(a).nextStartedActivity)
        Fixtures.idle()
        // The video id taken from the link ends up as the player view's content description.
        assertEquals("dQw4w9WgXcQ", yt.findViewById<View>(R.id.youtube_view).contentDescription)
    }
}
