/*
 * Robolectric tests of KFirebaseMessagingService. They check how the device's messaging tokens end
 * up in the signed-in user's profile document. They also check which notification, if any, a data
 * message posts and which screen its tap intent opens.
 */
package com.dalbetro.fourguest2.messaging

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.activities.travel.ChatActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class KFirebaseMessagingServiceTest {

    /**
     * Reads users/u1 after idle() and takes the task's result directly.
     */
    private fun profile() = Fixtures.db.collection("users").document("u1").get().also { Fixtures.idle() }.result!!

    @Test
    fun signInAndNewTokenAddTheTokenOnce() {
        Fixtures.signIn()
        val token = FirebaseMessaging.getInstance().token.also { Fixtures.idle() }.result
        // Signing in alone is expected to store the current token.
        assertEquals(listOf(token), profile().get("androidTokens"))
        val service = Robolectric.buildService(KFirebaseMessagingService::class.java).create().get()
        // Sending the current token again must not duplicate it, t2 is appended, and the token
        // writes must leave displayName in place.
        service.onNewToken(token)
        service.onNewToken("t2")
        Fixtures.idle()
        assertEquals(listOf(token, "t2"), profile().get("androidTokens"))
        assertEquals("Anna", profile().getString("displayName"))
    }

    @Test
    fun dataMessageNotifiesAndOpensChatOrPagerUnlessOtherAgency() {
        val service = Robolectric.buildService(KFirebaseMessagingService::class.java).create().get()
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        fun receive(vararg data: Pair<String, String>): Notification? {
            // Cancelling first means getNotification(1) can only return this message's
            // notification, or null when none is posted.
            manager.cancelAll()
            service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
            return shadowOf(manager).getNotification(1)
        }
        // keyCode t1 with agencyCode 236 is expected to post on a newly created default_channel
        // and to open ChatActivity with travelExtra t1.
        val chat = receive("title" to "Rome", "body" to "New photo", "keyCode" to "t1", "agencyCode" to "236")!!
        assertEquals(listOf("default_channel", "Rome", "New photo"),
            listOf(chat.channelId, chat.extras.getString(Notification.EXTRA_TITLE), chat.extras.getString(Notification.EXTRA_TEXT)))
        assertEquals("default_channel", manager.getNotificationChannel(chat.channelId).id)
        val open = shadowOf(chat.contentIntent).savedIntent
        assertEquals(listOf(ChatActivity::class.java.name, "t1"), listOf(open.component!!.className, open.getStringExtra("travelExtra")))
        // Without a keyCode, the tap opens the pager.
        val pager = shadowOf(receive("title" to "News")!!.contentIntent).savedIntent
        assertEquals(HeadPagerActivity::class.java.name, pager.component!!.className)
        // agencyCode 999 posts no notification.
        assertNull(receive("title" to "Other", "keyCode" to "t1", "agencyCode" to "999"))
    }
}
