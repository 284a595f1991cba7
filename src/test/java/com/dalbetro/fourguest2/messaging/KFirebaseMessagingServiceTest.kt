package com.dalbetro.fourguest2.messaging

import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class KFirebaseMessagingServiceTest {

    private fun profile() = Fixtures.db.collection("users").document("u1").get().also { Fixtures.idle() }.result!!

    @Test
    fun signInAndNewTokenAddTheTokenOnce() {
        Fixtures.signIn()
        val token = FirebaseMessaging.getInstance().token.also { Fixtures.idle() }.result
        assertEquals(listOf(token), profile().get("androidTokens"))
        val service = Robolectric.buildService(KFirebaseMessagingService::class.java).create().get()
        service.onNewToken(token)
        service.onNewToken("t2")
        Fixtures.idle()
        assertEquals(listOf(token, "t2"), profile().get("androidTokens"))
        assertEquals("Anna", profile().getString("displayName"))
    }
}
