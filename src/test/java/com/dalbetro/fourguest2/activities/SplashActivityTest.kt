/*
 * Checks where the splash screen sends the user, using Robolectric. route() builds the activity
 * and advances the main looper past the splash delay. It then reads the one started intent, checks
 * that the intent clears the task, and returns the target class. The first test also checks
 * start-up effects of the application, namely the named Firebase app and the default notification
 * channel, with nobody signed in. The other tests sign in through Fixtures with different consent
 * values before routing.
 */
package com.dalbetro.fourguest2.activities

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.Guest
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.activities.login.LoginActivity
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.dalbetro.fourguest2.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class SplashActivityTest {

    private fun route(): String {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash delays its navigation, so 2100 ms of simulated time are run. If the delay
        // were longer, nothing would be started yet, next would be null and the !! below would
        // throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        return next.component!!.className
    }

    @Test
    fun withNobodySignedInSplashGoesToLogin() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Guest)
        assertNotNull(FirebaseApp.getInstance("4guest"))
        assertNotNull(app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(app.getString(R.string.default_channel_id)))
        assertEquals(LoginActivity::class.java.name, route())
    }

    @Test
    fun withConsentSplashGoesToHead() {
        Fixtures.signIn()
        assertEquals(HeadPagerActivity::class.java.name, route())
    }

    @Test
    fun withoutProfileOrConsentSplashGoesToLogin() {
        Fixtures.signIn(agreed = null)
        assertEquals(LoginActivity::class.java.name, route())
        // Each route() call builds a fresh SplashActivity. The second sign-in, as another user
        // whose consent is false, is therefore routed on its own.
        Fixtures.signIn(uid = "u2", email = "bea@example.com", agreed = false)
        assertEquals(LoginActivity::class.java.name, route())
    }
}
