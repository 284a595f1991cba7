/*
 * Shared helpers for the travel screen tests. tap sets t1 as current, writes travel t1 with menu 5
 * and service s1 to Firestore, and returns the intent MainActivity starts for a grid cell. open
 * then launches that intent. frame, row and relayout drive layout so that view holders exist. put
 * and att build storage files and attachment maps for the seeded data.
 */
package com.dalbetro.fourguest2.activities.travel

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.utilities.GuestUtils
import com.google.firebase.storage.FirebaseStorage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Travel t1 seeded in the stand-ins, opened from its home grid as the user does. */
internal object TravelHome {
    /**
     * A getter, so it follows the application of the current test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's clock by 50 ms, running every task due in that span.
     */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Writes size zero bytes at path under the storage root, after creating the parent folders.
     * The default size is 10 bytes.
     */
    fun put(path: String, size: Int = 10) = File(FirebaseStorage.stubRoot(), path).apply {
        parentFile!!.mkdirs(); writeBytes(ByteArray(size))
    }

    /**
     * type is a Long, matching how the tests seed it: 0L for a stored document and 2L for a video
     * link.
     */
    fun att(title: String, type: Long, doc: String) = mapOf("title" to title, "type" to type, "document" to doc)

    /** Seeds travel t1 (menu 5 and [service] under it), opens MainActivity and taps grid cell [cell]. */
    fun tap(cell: Int, travel: Map<String, Any> = emptyMap(), service: Map<String, Any?> = emptyMap()): Intent {
        GuestUtils(app).currentTravelId = "t1"
        val doc = Fixtures.db.collection("travels").document("t1")
        // The travel map is added last, so its keys override the default title or menus.
        doc.set(mapOf("title" to "Roma", "menus" to listOf(mapOf("id" to 5L, "title" to "Musei"))) + travel)
        // s1 defaults to menu 5 and type 0, and any key in service overrides those defaults.
        doc.collection("services").document("s1").set(mapOf("title" to "Museo", "type" to 0L, "menu" to 5L) + service)
        // Lets the writes settle before MainActivity reads them.
        Fixtures.idle()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The idle lets MainActivity's reads finish, and the frame lays out the grid before row()
        // needs its holders.
        Fixtures.idle(); frame()
        row(main.findViewById(R.id.main_recycler_view), cell).performClick()
        return shadowOf(main).nextStartedActivity
    }

    fun <T : Activity> open(c: Class<T>, intent: Intent): T = Robolectric.buildActivity(c, intent).setup().get()

    /**
     * Throws when the row at pos has not been laid out, because there is no holder to return.
     */
    fun row(rv: RecyclerView, pos: Int): View = rv.findViewHolderForAdapterPosition(pos)!!.itemView

    /** Lays [v] out again at once, as the next frame would. */
    fun relayout(v: View) {
        // Measures exactly at the current size and lays out at the same bounds, so pending changes
        // apply without waiting for a frame.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
        v.layout(v.left, v.top, v.right, v.bottom)
    }
}
