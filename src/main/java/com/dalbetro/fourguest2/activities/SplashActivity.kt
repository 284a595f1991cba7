/*
 * Splash screen that takes its colours from Constants and then picks a route. In a mono-travel
 * build it loads the fixed travel and opens MainActivity. Otherwise it sends signed-out users to
 * LoginActivity and reads the profile of signed-in users. Every route ends in postDelay, which
 * starts the next activity in a fresh task after two seconds.
 */
package com.dalbetro.fourguest2.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.activities.login.LoginActivity
import com.dalbetro.fourguest2.activities.travel.MainActivity
import com.dalbetro.fourguest2.databinding.ActivitySplashBinding
import com.dalbetro.fourguest2.models.Travel
import com.dalbetro.fourguest2.models.User
import com.dalbetro.fourguest2.utilities.GuestUtils
import com.dalbetro.fourguest2.utilities.isMonoTravel

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.constraintLayoutSplash.setBackgroundColor(
            ContextCompat.getColor(this,
                Constants.backgroundSplashColor)
        )

        Constants.poweredBySplashTintColor?.let {
            binding.poweredBySplash.setColorFilter(it)
        }
    }



    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val user = FirebaseAuth.getInstance().currentUser

        if (isMonoTravel()) {
            val travelId = Constants.MONO_TRAVEL_ID!!
            // The travel id is stored before the fetch, so it is set even if the document never
            // loads, and a failed read still opens the travel, which MainActivity reads by this id.
            GuestUtils(this).currentTravelId = travelId

            FirebaseFirestore.getInstance()
                .collection("travels").document(travelId).get()
                .addOnCompleteListener {
                    // it.result is only dereferenced when the task succeeded, so the !! never runs
                    // on a failed read.
                    val travel = if (it.isSuccessful) Travel.newInstance(it.result!!) else null
                    val i = Intent(this, MainActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    i.putExtra("travelExtra", travel)
                    postDelay(i)
                }
        } else if (user == null) {
            goToLogin()
        } else {
            FirebaseFirestore.getInstance().collection("users")
                .document(user.uid).get().addOnCompleteListener {
                    if (it.isSuccessful) {
                        val profile = User.newInstance(it.result!!)
                        // Only a profile that parses and has agreed to privacy reaches
                        // HeadPagerActivity; a failed read, a document that does not parse, or no
                        // agreement all fall through to goToLogin.
                        if (profile != null && profile.hasAgreedPrivacy) {
                            goToHead()
                            return@addOnCompleteListener
                        }
                    }

                    goToLogin()
                }
        }

    }

    private fun goToLogin() = goSomewhere(LoginActivity::class.java)
    private fun goToHead() = goSomewhere(HeadPagerActivity::class.java)

    private fun goSomewhere(clazz: Class<*>) {
        val i = Intent(this, clazz)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK removes the splash from the back stack, so Back from the next screen does not
        // return here.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        postDelay(i)
    }

    private fun postDelay(i: Intent) {
        // Waits a fixed 2000 ms after the route is known, so the time of any Firestore read is
        // added on top; the post is never cancelled, so it runs even if the splash has already
        // closed.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(i)
            // Zero animations make the switch away from the splash immediate.
            overridePendingTransition(0, 0)
        }, 2000)
    }
}
