/*
 * Checks entry of a five-character travel code. seed() signs in and stores travel ABCDE before
 * each test. type() sets the code text and idles so the lookups finish. refs() reads the ids of
 * the DocumentReferences in the user's travels array, or gives null when the field is absent. A
 * known new code appends its reference and finishes the activity. An unknown or already listed
 * code leaves the list untouched and shows a red snackbar naming the code in upper case.
 */
package com.dalbetro.fourguest2.activities.head

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.google.firebase.firestore.DocumentReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.R as M

@RunWith(AppTestRunner::class)
class KeyCodeActivityTest {
    private val db get() = Fixtures.db
    private val user get() = db.collection("users").document("u1")

    @Before
    fun seed() {
        Fixtures.signIn()
        db.collection("travels").document("ABCDE").set(mapOf("title" to "Rome", "agency" to "236"))
    }

    /**
     * Travels are stored as document references, not id strings, so the cast fails if any other
     * type is written there.
     */
    private fun refs() = (user.get().result["travels"] as List<*>?)?.map { (it as DocumentReference).id }

    private fun type(a: KeyCodeActivity, code: String) {
        a.findViewById<EditText>(R.id.key_edit_text).setText(code)
        Fixtures.idle()
    }

    @Test
    fun codeFromHeadAddsTravelAndCloses() {
        val head = Robolectric.buildActivity(HeadPagerActivity::class.java).setup().get()
        head.addTravelSelected()
        // The activity is built from the intent the head pager started, so any extras that
        // addTravelSelected adds are in play.
        val a = Robolectric.buildActivity(KeyCodeActivity::class.java, shadowOf(head).nextStartedActivity).setup().get()
        type(a, "ab")
        // Partial input is upper-cased and padded with underscores to five places, so "ab" shows
        // as AB___ and the activity stays open.
        assertEquals("AB___", a.findViewById<TextView>(R.id.key_text_view).text.toString())
        assertFalse(a.isFinishing)
        type(a, "abcde")
        assertEquals(listOf("ABCDE"), refs())
        assertTrue(a.isFinishing)
        db.collection("travels").document("FGHIJ").set(mapOf("title" to "Oslo", "agency" to "77"))
        // A second activity started without the head's intent behaves the same. The travel of
        // another agency is appended after the first.
        val b = Robolectric.buildActivity(KeyCodeActivity::class.java).setup().get()
        type(b, "fghij")
        assertEquals(listOf("ABCDE", "FGHIJ"), refs())
        assertTrue(b.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun unknownOrListedCodeShowsRedSnackbar() {
        user.update(mapOf("travels" to listOf(db.collection("travels").document("ABCDE"))))
        for ((code, error) in listOf("QQQQQ" to R.string.errorNoKeycode, "abcde" to R.string.errorDuplicateKeycode)) {
            Fixtures.settle()
            val a = Robolectric.buildActivity(KeyCodeActivity::class.java).setup().get()
            type(a, code)
            val text = a.findViewById<TextView>(M.id.snackbar_text)
            // The message shows the code upper-cased: "abcde" is reported as ABCDE, which is
            // already listed.
            assertEquals(a.getString(error, code.uppercase()), text.text.toString())
            // The snackbar's coloured background belongs to the layout two parents above its text
            // view.
            val bar = a.findViewById<View>(M.id.snackbar_text).parent.parent as View
            assertEquals(Color.RED, (bar.background as ColorDrawable).color)
            assertFalse(a.isFinishing)
            assertTrue(a.findViewById<EditText>(R.id.key_edit_text).isEnabled)
            assertEquals(listOf("ABCDE"), refs())
        }
    }
}
