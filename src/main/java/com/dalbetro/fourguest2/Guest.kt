/*
 * Application class that sets up a named Firebase app, Firestore settings, the Facebook app-event
 * logger and a notification channel, then watches Firebase sign-in state. On sign-out it sends the
 * user to LoginActivity in a fresh task unless the build is mono-travel. On sign-in it stores the
 * messaging token through NotificationUtils.
 */
package com.dalbetro.fourguest2

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.messaging.FirebaseMessaging
import com.dalbetro.fourguest2.activities.login.LoginActivity
import com.dalbetro.fourguest2.utilities.NotificationUtils
import com.dalbetro.fourguest2.utilities.isMonoTravel

class Guest : Application() {

    /**
     * Stays true until the auth listener's first callback, which Firebase delivers on registration
     * with the startup state; that call never opens LoginActivity, so a signed-out launch is left
     * to whichever screen starts first.
     */
    var firstTime = true

    override fun onCreate() {
        super.onCreate()
        val options = FirebaseOptions.Builder()
            .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
            .setApiKey("YOUR_FIREBASE_API_KEY")
            .setProjectId("YOUR_FIREBASE_PROJECT_ID")
            .build()

        FirebaseApp.initializeApp(this, options, "4guest")

        FirebaseFirestore.getInstance().firestoreSettings = FirebaseFirestoreSettings.Builder().build()

        AppEventsLogger.activateApp(this)


        createNotificationChannel()


        FirebaseAuth.getInstance().addAuthStateListener {
            if (it.currentUser == null && !isMonoTravel() && !firstTime) {
                val i = Intent(this, LoginActivity::class.java)
                // NEW_TASK is required to start an activity from the Application context, and
                // CLEAR_TASK drops the existing back stack so the user cannot go back to signed-in
                // screens.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
            } else if (it.currentUser != null) {
                // Runs on every callback with a signed-in user, so the same token may be saved
                // more than once.
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    NotificationUtils.saveToken(it)
                }
            }

            if (firstTime) {
                firstTime = false
            }
        }
    }

    private fun createNotificationChannel() {
        // Create channel to show notifications.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NotificationManager::class.java)
            val notificationChannel = NotificationChannel(getString(R.string.default_channel_id), "Firebase Channel",
                NotificationManager.IMPORTANCE_DEFAULT)

            notificationChannel.description = "Firebase channel notification"
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }
}
