/*
 * Drives MenuFragment inside HeadPagerActivity. The toolbar shows the signed-in user's name and
 * email, the rows list the entries with their icons, and each entry starts its action. The
 * change-password dialog must have both fields filled before it calls FirebaseAuth, and it is
 * tried again after six minutes of clock time. The profile photo is picked from the library,
 * uploaded to storage and set as the user's photo URL. rows() lays the recycler out at a fixed
 * size so every row exists, and change() fills in and submits the open dialog.
 */
package com.dalbetro.fourguest2.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures.idle
import com.dalbetro.fourguest2.Fixtures.settle
import com.dalbetro.fourguest2.Fixtures.signIn
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(AppTestRunner::class)
class MenuFragmentTest {

    /**
     * Idling after setup lets the user data load before anything is read.
     */
    private fun open() = Robolectric.buildActivity(HeadPagerActivity::class.java).setup().get().also { idle() }

    private fun menu(a: HeadPagerActivity) = a.supportFragmentManager.fragments.first { it is MenuFragment } as MenuFragment

    private fun rows(a: Activity): List<View> {
        val recycler = a.findViewById<RecyclerView>(R.id.menu_recycler)
        // Measuring and laying out at 1000 × 3000 creates every row before the children are read.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 3000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * Pairs each title with the resource id its icon drawable was created from.
     */
    private fun entries(a: Activity) = rows(a).map { r ->
        r.findViewById<TextView>(R.id.menu_title_txt).text.toString() to
            shadowOf(r.findViewById<ImageView>(R.id.menu_icon_img).drawable).createdFromResId
    }

    /**
     * Finds the Material snackbar text under root, or returns null when no snackbar is there.
     */
    private fun snack(root: View) = root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)

    private fun pswDialog(a: Activity): Dialog {
        // Row 0 is Change password, which appears only for the accounts that show it.
        rows(a)[0].performClick()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.change(old: String, new: String) {
        settle()
        findViewById<TextView>(R.id.change_old_psw_txt).text = old
        findViewById<TextView>(R.id.change_new_psw_txt).text = new
        findViewById<View>(R.id.change_pswd_btn).performClick()
        idle()
    }

    @Test
    fun menuShowsUserAndEntriesOpeningTheirActions() {
        signIn()
        val a = open()
        val toolbar = a.findViewById<Toolbar>(R.id.menu_toolbar)
        // The toolbar title and subtitle are the signed-in account's display name and email.
        assertEquals("Anna" to "anna@example.com", toolbar.title to toolbar.subtitle)
        assertEquals(listOf("Change password" to R.drawable.ic_change_password, "Privacy policy" to R.drawable.ic_privacy,
            "Logout" to R.drawable.ic_logout), entries(a))
        rows(a)[1].performClick()
        val privacy = shadowOf(a).nextStartedActivity
        // Privacy policy starts ACTION_VIEW on the policy page's address.
        assertEquals(Intent.ACTION_VIEW to "https://privacy-site.example/privacy_policy.html?app=4Guest",
            privacy.action to privacy.dataString)
        assertTrue(pswDialog(a).isShowing)

        // After signing in an account added with the facebook.com provider, the Change password
        // entry is gone and two entries remain.
        FirebaseAuth.stubAddAccount("f1", null, null, "Bob", null, "facebook.com")
        FirebaseAuth.stubSignIn("f1")
        assertEquals(listOf("Privacy policy", "Logout"), entries(open()).map { it.first })
    }

    @Test
    fun changePasswordNeedsBothFieldsAndRetriesAfterSigningInAgain() {
        signIn()
        val a = open()
        val dialog = pswDialog(a)
        // Each pair leaves one field empty, and both must show a snackbar inside the dialog.
        for ((old, new) in listOf("" to "new1", "secret1" to "")) {
            dialog.change(old, new)
            val text = snack(dialog.window!!.decorView)
            assertNotNull(old, text)
            assertEquals("Please enter the password", text.text.toString())
            // The text's grandparent is the snackbar layout, whose background must be red.
            assertEquals(old, Color.RED, ((text.parent.parent as View).background as? ColorDrawable)?.color)
        }
        // A valid change shows its snackbar on the activity and dismisses the dialog.
        dialog.change("secret1", "new1")
        assertEquals("Password changed", snack(a.window.decorView).text.toString())
        assertTrue(!dialog.isShowing)

        // Advances the clock six minutes before the second attempt. A wrong old password then
        // gives the invalid-password message and the dialog stays open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        val again = pswDialog(a)
        again.change("wrong", "new2")
        assertEquals("The password is invalid or the user does not have a password.",
            snack(again.window!!.decorView).text.toString())
        again.change("new1", "new2")
        assertTrue(!again.isShowing)
        // The new password now signs in.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("anna@example.com", "new2").isSuccessful)
    }

    @Test
    fun profilePhotoIsUploadedAndShown() {
        signIn()
        val a = open()
        shadowOf(a.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        a.findViewById<View>(R.id.menu_edit_fab).performClick()
        val choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Take a photo", "Choose from library", "Cancel"), choice.items.map { it.toString() })
        // Choosing from the library starts ACTION_PICK with request code 9998.
        choice.clickOnItem(1)
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK to 9998, pick.intent.action to pick.requestCode)

        val uri = picked("p.png")
        // The content resolver answers the picked uri with the decoded PNG bytes.
        shadowOf(a.contentResolver).registerInputStreamSupplier(uri) { Base64.decode(PNG, 0).inputStream() }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val spinner = a.findViewById<View>(R.id.menu_user_photo_progress)
        // Before idling, the spinner is showing and the picked image is already displayed.
        assertEquals(View.VISIBLE, spinner.visibility)
        assertNotNull(a.findViewById<ImageView>(R.id.menu_user_img).drawable)
        idle()
        // The upload is stored at users/u1.png, and the user's photoUrl points at that file.
        val stored = File(FirebaseStorage.stubRoot(), "users/u1.png")
        assertTrue(stored.isFile)
        assertEquals(Uri.fromFile(stored), FirebaseAuth.getInstance().currentUser!!.photoUrl)
        assertEquals(View.GONE, spinner.visibility)

        // q.png has no stream registered. The spinner still shows, then returns to GONE once
        // processing ends.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked("q.png")))
        assertEquals(View.VISIBLE, spinner.visibility)
        idle()
        assertEquals(View.GONE, spinner.visibility)
    }

    /**
     * Builds content uris under the app's provider authority for the pick results.
     */
    private fun picked(name: String) = Uri.parse("content://com.dalbetro.ultraviaggi.provider/pictures/$name")

    private companion object {
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
