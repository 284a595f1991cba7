package com.dalbetro.fourguest2.activities

import android.os.Looper
import com.dalbetro.fourguest2.Guest
import com.dalbetro.fourguest2.activities.login.LoginActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.dalbetro.fourguest2.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class SplashActivityTest {

    @Before
    fun clear() {
        FirebaseAuth.stubClear()
        FirebaseFirestore.stubClear()
    }

    @Test
    fun withNobodySignedInSplashGoesToLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is Guest)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}
