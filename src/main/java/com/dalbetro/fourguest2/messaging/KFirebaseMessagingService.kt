/*
 * Turns each incoming data message into a notification. Tapping it opens the chat named by the
 * message's keyCode or, when there is none, the head pager screen, each with its parent back
 * stack. A message tagged with an agencyCode other than the configured MONO_AGENCY_ID is dropped.
 * The title and body come from the data payload and are empty when absent. New registration tokens
 * are handed to NotificationUtils.saveToken.
 */
package com.dalbetro.fourguest2.messaging

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.activities.travel.ChatActivity
import com.dalbetro.fourguest2.utilities.NotificationUtils

class KFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // The message is dropped only when both values are set and differ: agencyCode "A" with
        // MONO_AGENCY_ID "B" returns here, while a null on either side lets the message through.
        if (message.data["agencyCode"] != null && Constants.MONO_AGENCY_ID != null && message.data["agencyCode"] != Constants.MONO_AGENCY_ID) return
        val chatKeyCode = message.data["keyCode"]
        // Falls back to the head screen when there is no chat or its intent could not be built
        val pendingIntent = chatKeyCode?.let {
            val intent = Intent(this, ChatActivity::class.java).apply {
                // The chat key travels to ChatActivity as the "travelExtra" string extra.
                putExtra("travelExtra", chatKeyCode)
            }
            TaskStackBuilder.create(this).run {
                // Add the intent, which inflates the back stack
                addNextIntentWithParentStack(intent)
                // Get the PendingIntent containing the entire back stack
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 a PendingIntent must declare its mutability. Request code 0
                    // with FLAG_UPDATE_CURRENT means a later message for the same activity updates
                    // the extras of the existing PendingIntent.
                    getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                }
            }
        } ?: run {
            val intent = Intent(this, HeadPagerActivity::class.java)
            TaskStackBuilder.create(this).run {
                // Add the intent, which inflates the back stack
                addNextIntentWithParentStack(intent)
                // Get the PendingIntent containing the entire back stack
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                }
            }
        }

        // The notification goes to the channel named by default_channel_id, which must already
        // exist on Android 8 and later for it to appear.
        val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.default_channel_id))
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(message.data["title"] ?: "")
            .setContentText(message.data["body"] ?: "")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        // The tap action is attached only when the stack builder returned a PendingIntent.
        if (pendingIntent != null) notificationBuilder.setContentIntent(pendingIntent)
        val notificationManager = NotificationManagerCompat.from(this)
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        NotificationUtils.saveToken(token)
    }
}
