/*
 * Gathers guest-side helpers: shared date patterns, single-travel and single-agency checks,
 * keyboard hiding and logout. Logout first removes this device's push token through
 * NotificationUtils.deleteToken. Only in that call's completion does it end the Google or Facebook
 * session and then Firebase auth. GuestUtils keeps the current travel id in the default shared
 * preferences and reads or writes it on every property access.
 */
package com.dalbetro.fourguest2.utilities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.preference.PreferenceManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.R

internal val travelIdKey = "currentTravelId"

const val genericDatePattern = "H:mm d MMMM"

const val itineraryPattern = "EEEE d MMMM"

const val specificDatePattern = "H:mm"

const val dayMonthPattern = "d MMMM"

fun logout(context: Context) {
    val auth = FirebaseAuth.getInstance()
    // Throws if nobody is signed in, so logout must only be called while a user is present.
    val uid = auth.uid!!

    NotificationUtils.deleteToken(uid) {
        //Destroy Google or Facebook session if exists
        val user = auth.currentUser!!
        val providerIds = user.providerData.map { it.providerId }
        // Only one provider session is ended; if both are linked, Google is signed out and
        // Facebook is not.
        if (providerIds.contains(GoogleAuthProvider.PROVIDER_ID)) {
            signOutFromGoogle(context)
        } else if (providerIds.contains(FacebookAuthProvider.PROVIDER_ID)) {
            signOutFromFacebook()
        }

        // Firebase sign-out comes last, inside the completion, so the current user is still
        // available to the provider checks above.
        auth.signOut()
    }

}

private fun signOutFromGoogle(context: Context) {
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.web_app_client_google))
        .requestEmail()
        .build()

    val googleSignInClient = GoogleSignIn.getClient(context, gso)
    googleSignInClient.signOut()
}

private fun signOutFromFacebook() {
    LoginManager.getInstance().logOut()
}

fun isMonoTravel(): Boolean = Constants.MONO_TRAVEL_ID != null

fun isMonoAgency(): Boolean = Constants.MONO_AGENCY_ID != null

fun View.hideKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

class GuestUtils(context: Context) {

    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * There is no backing field: each read queries preferences and each write commits
     * synchronously. Assigning null removes the key, so the next read returns null.
     */
    var currentTravelId: String?
        set(currentId) {
            putOnShared(currentId)
        }
        get() = getFromShared()

    private fun getFromShared(): String? {
        return sharedPreferences.getString(travelIdKey, null)
    }

    private fun putOnShared(currentId: String?) {
        sharedPreferences.edit().putString(travelIdKey, currentId).commit()
    }
}
