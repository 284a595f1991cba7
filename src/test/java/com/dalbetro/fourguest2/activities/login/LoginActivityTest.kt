/*
 * Checks the email login screen against the stubbed Firebase Auth and Firestore. seed() adds
 * account u1 to the auth stub and writes its profile. The profile gets a hasAgreedPrivacy
 * timestamp only when agreed is true. tap() settles state, starts a fresh LoginActivity, fills
 * both fields, clicks one button and idles, so each call works on a new activity. Routing after
 * sign-in depends on consent: with it the pager opens on a cleared task, and without it
 * registration opens carrying the profile.
 */
package com.dalbetro.fourguest2.activities.login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.models.User
import com.facebook.FacebookActivity
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LoginActivityTest {

    private fun seed(agreed: Boolean) {
        // The account's provider is password, and only secret1 signs it in.
        FirebaseAuth.stubAddAccount("u1", "anna@example.com", "secret1", "Anna", null, "password")
        Fixtures.db.collection("users").document("u1").set(
            if (agreed) mapOf("displayName" to "Anna", "hasAgreedPrivacy" to Timestamp.now()) else mapOf("displayName" to "Anna"))
    }

    private fun tap(email: String, psw: String, button: Int): LoginActivity {
        Fixtures.settle()
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.email_editTxt).setText(email)
        a.findViewById<EditText>(R.id.password_editTxt).setText(psw)
        a.findViewById<View>(button).performClick()
        Fixtures.idle()
        return a
    }

    /**
     * The snackbar text is found by the Material library's id from the activity root, once a
     * snackbar is shown.
     */
    private fun snack(a: LoginActivity): TextView = a.findViewById(com.google.android.material.R.id.snackbar_text)

    private fun assertRedSnack(a: LoginActivity, text: String) {
        assertEquals(text, snack(a).text.toString())
        // The red background belongs to the snackbar layout two parents above its text.
        assertEquals(Color.RED, ((snack(a).parent.parent as View).background as ColorDrawable).color)
    }

    @Test
    fun signInWithConsentOpensPager() {
        seed(true)
        val next = shadowOf(tap("anna@example.com", "secret1", R.id.sign_in_btn)).nextStartedActivity
        assertEquals(HeadPagerActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun signInWithoutConsentOpensRegistrationWithProfile() {
        seed(false)
        val next = shadowOf(tap("anna@example.com", "secret1", R.id.sign_in_btn)).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)
        // The profile travels as a User parcelable under the key User, inside the Params bundle
        // extra.
        assertEquals("Anna", next.getBundleExtra("Params")!!.getParcelable<User>("User")!!.displayName)
    }

    @Test
    fun emptyFieldsAndWrongPasswordAreRefused() {
        seed(true)
        val required = "This field is required"
        // An empty email is flagged on the field itself, while an empty password is reported in a
        // snackbar.
        assertEquals(required, tap("", "secret1", R.id.sign_in_btn).findViewById<EditText>(R.id.email_editTxt).error)
        assertRedSnack(tap("anna@example.com", "", R.id.sign_in_btn), "Please enter the password")
        val a = tap("anna@example.com", "wrong", R.id.sign_in_btn)
        // A wrong password leaves nobody signed in and starts nothing.
        assertRedSnack(a, "The password is invalid or the user does not have a password.")
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun passwordRecoverySendsResetOrMarksEmptyEmail() {
        seed(true)
        assertEquals("This field is required",
            tap("", "", R.id.password_recovery_btn).findViewById<EditText>(R.id.email_editTxt).error)
        // An empty password does not matter for recovery, which needs only the email.
        assertEquals("An email to reset the password was sent to anna@example.com",
            snack(tap("anna@example.com", "", R.id.password_recovery_btn)).text.toString())
        // An address without an account makes the reset fail, and the failure is shown in red.
        assertRedSnack(tap("nobody@example.com", "", R.id.password_recovery_btn), "The password reset email could not be sent")
    }

    @Test
    fun facebookButtonStartsFacebookLogin() {
        // No account is seeded; the click only has to start the Facebook SDK's activity.
        val a = tap("", "", R.id.sign_in_facebook_btn)
        assertEquals(FacebookActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
