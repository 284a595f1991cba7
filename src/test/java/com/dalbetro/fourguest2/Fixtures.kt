package com.dalbetro.fourguest2

import android.os.Looper
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test data, written through the stand-ins as the services would hold it. */
object Fixtures {
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    /** Adds an email account with its `users/{uid}` profile (none when [agreed] is null) and signs it in. */
    fun signIn(uid: String = "u1", email: String = "anna@example.com", password: String = "secret1",
               name: String = "Anna", agreed: Boolean? = true) {
        FirebaseAuth.stubAddAccount(uid, email, password, name, null, "password")
        agreed?.let { db.collection("users").document(uid).set(if (it) mapOf("displayName" to name, "hasAgreedPrivacy" to Timestamp.now()) else mapOf("displayName" to name)) }
        FirebaseAuth.stubSignIn(uid)
        idle()
    }

    /** Runs what is due on the main looper: task listeners, snapshot listeners, posted work. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lets the clock run as a phone's does between a user's steps: the snackbar on screen times out
     * and leaves. Otherwise the next one waits in SnackbarManager's queue, which holds it only
     * weakly, so a garbage collection there drops it.
     */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
}
