package com.dalbetro.fourguest2.activities

import android.os.Looper
import com.dalbetro.fourguest2.Guest
import com.dalbetro.fourguest2.activities.login.LoginActivity
import org.junit.Assert.assertEquals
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

    @Test
    fun withNobodySignedInSplashGoesToLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is Guest)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}
