/*
 * Checks the registration form. fill() types name, email and password, clicks confirm and idles.
 * profile() reads a users document after idling. Confirm stays disabled until the privacy switch
 * is on. Without a signed-in user, the form creates an account and a profile with displayName and
 * a hasAgreedPrivacy timestamp. With a signed-in user, the email input is hidden and the name is
 * prefilled. Confirming then adds only consent and leaves androidTokens unchanged.
 */
package com.dalbetro.fourguest2.activities.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RegisterActivityTest {

    private fun open(): RegisterActivity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()

    private fun fill(a: RegisterActivity, name: String, email: String, psw: String) {
        a.findViewById<EditText>(R.id.register_display_name_txt).setText(name)
        a.findViewById<EditText>(R.id.register_email_txt).setText(email)
        a.findViewById<EditText>(R.id.register_password_txt).setText(psw)
        a.findViewById<View>(R.id.register_confirm_btn).performClick()
        Fixtures.idle()
    }

    private fun profile(uid: String): DocumentSnapshot {
        val task = Fixtures.db.collection("users").document(uid).get()
        Fixtures.idle()
        // The get task completes only after the looper runs, which is why idle() comes before
        // result is read.
        return task.result!!
    }

    @Test
    fun registrationCreatesAccountAndProfile() {
        val a = open()
        val confirm = a.findViewById<View>(R.id.register_confirm_btn)
        // The privacy switch gates the confirm button.
        assertFalse(confirm.isEnabled)
        a.findViewById<View>(R.id.register_privacy_switch).performClick()
        assertTrue(confirm.isEnabled)
        fill(a, "Bea", "bea@example.com", "secret2")
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("bea@example.com", user.email)
        val doc = profile(user.uid)
        assertEquals("Bea", doc.getString("displayName"))
        assertTrue(doc.get("hasAgreedPrivacy") is Timestamp)
        assertEquals(HeadPagerActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyNameEmailOrPasswordIsRefused() {
        val a = open()
        a.findViewById<View>(R.id.register_privacy_switch).performClick()
        // One activity is reused for each refusal, with one field empty at a time.
        fill(a, "", "bea@example.com", "secret2")
        assertEquals("This field is required", a.findViewById<EditText>(R.id.register_display_name_txt).error)
        fill(a, "Bea", "", "secret2")
        assertEquals("This field is required", a.findViewById<EditText>(R.id.register_email_txt).error)
        fill(a, "Bea", "bea@example.com", "")
        // As on login, an empty password goes to a snackbar rather than to the field.
        assertEquals("Please enter the password",
            a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun signedInUserOnlyConfirmsNameAndConsent() {
        Fixtures.signIn(agreed = false)
        val a = open()
        assertEquals(View.GONE, a.findViewById<View>(R.id.register_email_input).visibility)
        assertEquals("Anna", a.findViewById<EditText>(R.id.register_display_name_txt).text.toString())
        // The tokens are read before confirming, so the check below proves that the update keeps
        // them.
        val tokens = profile("u1").get("androidTokens")
        a.findViewById<View>(R.id.register_privacy_switch).performClick()
        // Email and password stay empty and are still accepted, since a signed-in user is asked
        // only for a name and consent.
        fill(a, "Anna", "", "")
        val doc = profile("u1")
        assertTrue(doc.get("hasAgreedPrivacy") is Timestamp)
        assertEquals(tokens, doc.get("androidTokens"))
        assertEquals(HeadPagerActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
