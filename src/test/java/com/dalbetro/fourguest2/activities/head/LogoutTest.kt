/*
 * Checks logout from the last entry on the menu page of the head pager. answer() clicks that
 * entry, presses one button of the confirmation AlertDialog and idles. The neutral button must
 * keep the user signed in. The positive button must sign out, remove only this device's messaging
 * token from androidTokens, and open login on a cleared task. The second test swaps the token
 * source for one that always fails and checks that logout still completes.
 */
package com.dalbetro.fourguest2.activities.head

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.login.LoginActivity
import com.dalbetro.fourguest2.fragments.MenuFragment
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.lang.reflect.Proxy

@RunWith(AppTestRunner::class)
class LogoutTest {

    private fun answer(a: HeadPagerActivity, button: Int) {
        // Fragment 2 is the menu page. Its view must already exist, or requireView throws.
        val menu = a.adapter!!.getRegisteredFragment(2)!!.requireView().findViewById<RecyclerView>(R.id.menu_recycler)
        // The logout entry is taken as the last menu item. findViewHolderForAdapterPosition needs
        // it laid out, or the !! throws.
        menu.findViewHolderForAdapterPosition(menu.adapter!!.itemCount - 1)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        Fixtures.idle()
    }

    @Test
    fun logoutRemovesThisTokenSignsOutAndOpensLogin() {
        Fixtures.signIn()
        // The token task completes only once the looper is idled, so idle() runs before result is
        // read.
        val token = FirebaseMessaging.getInstance().token.also { Fixtures.idle() }.result
        val doc = Fixtures.db.collection("users").document("u1")
        // Another device's token comes first, so the later assertion shows that only this device's
        // token is removed.
        doc.update(mapOf("androidTokens" to listOf("other", token)))
        val a = Robolectric.buildActivity(HeadPagerActivity::class.java).setup().get()
        // Neutral dismisses the dialog, so the user is still signed in.
        answer(a, DialogInterface.BUTTON_NEUTRAL)
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        answer(a, DialogInterface.BUTTON_POSITIVE)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(listOf("other"), doc.get().also { Fixtures.idle() }.result!!.get("androidTokens"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun logoutGoesOnWhenTheTokenCannotBeFetched() {
        Fixtures.signIn()
        // Offline, the token service answers with an error.
        val offline = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FirebaseInstanceIdInternal::class.java)) { _, m, _ ->
            if (m.name == "getTokenTask") Tasks.forException<String>(IOException("SERVICE_NOT_AVAILABLE")) else null
        }
        // Reflection replaces the non-public iid field of the messaging singleton, so later token
        // requests reach the failing proxy.
        FirebaseMessaging::class.java.getDeclaredField("iid").apply { isAccessible = true }.set(FirebaseMessaging.getInstance(), offline)
        val a = Robolectric.buildActivity(HeadPagerActivity::class.java).setup().get()
        answer(a, DialogInterface.BUTTON_POSITIVE)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
