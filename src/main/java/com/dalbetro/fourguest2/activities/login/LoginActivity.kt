/*
 * Runs the login screen, where the user signs in with email and password, Facebook, or a Google
 * account through Firebase Auth. Every successful Firebase sign-in ends in authSuccess. It reads
 * the user's document in the Firestore "users" collection and opens either HeadPagerActivity or
 * RegisterActivity. The isLoading flag is set through setLoading and blocks repeated taps while a
 * request is in flight. Facebook and Google results arrive through onActivityResult, so the
 * callbackManager registered in onCreate must exist before any result comes back.
 */
package com.dalbetro.fourguest2.activities.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.databinding.ActivityLoginBinding
import com.dalbetro.fourguest2.models.User

class LoginActivity : AppCompatActivity() {

    private lateinit var googleClient: GoogleSignInClient
    private lateinit var callbackManager: CallbackManager
    /**
     * True from the start of a sign-in until it fails or the profile read completes. The sign-in,
     * sign-up and Facebook click handlers ignore taps while it is set.
     */
    private var isLoading = false

    private lateinit var binding: ActivityLoginBinding

    /**
     * The shared success callback for email, Facebook and Google sign-in. If the result has no
     * user or uid, no profile read starts and the loading state is left as it is.
     */
    private val authSuccess: (result: AuthResult) -> Unit = { res ->
        res.user?.uid?.let { uid ->
            FirebaseFirestore.getInstance()
                .collection("users")
                .document(uid)
                .get()
                .addOnCompleteListener {
                    // Loading is cleared on every completion. A failed profile read leaves the user
                    // on this screen with its error and the buttons usable again.
                    setLoading(false)
                    if (it.isSuccessful) {
                        val dataSnapshot = it.result!!
                        val user = User.newInstance(dataSnapshot)
                        // A document that yields no User (null) goes to registration with no
                        // extras. A user who has not agreed to the privacy terms goes to
                        // registration with the parsed User.
                        if (user != null && user.hasAgreedPrivacy) {
                            val intent = Intent(this, HeadPagerActivity::class.java)
                            // CLEAR_TASK together with NEW_TASK empties the task. Back from the
                            // head screen therefore cannot return to this login screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } else {
                            goToReg(user)
                        }
                    } else showErrorSnackBar(it.exception?.localizedMessage ?: "")
                }
        }

    }

    /**
     * Keeps the flag and the progress bar in step, so the spinner is shown exactly while taps are
     * blocked.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        binding.loginProgressBar.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

// Initialize Facebook Login button
        callbackManager = CallbackManager.Factory.create()
        // This callback only fires after onActivityResult passes the Facebook result to
        // callbackManager.
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult?) {
                    Log.d("facebookLogin", "facebook:onSuccess: $result")
                    // Loading starts only when the Facebook dialog returns successfully, not when
                    // the button is tapped. It then lasts through the Firebase sign-in and the
                    // profile read.
                    setLoading(true)
                    result?.let { handleFacebookAccessToken(it.accessToken) }
                }

                override fun onCancel() {
                    Log.d("facebookLogin", "facebook:onCancel")
                    setLoading(false)
                }

                override fun onError(error: FacebookException) {
                    Log.d("facebookLogin", "facebook:onError: $error")
                    setLoading(false)
                }

            })

        // The Google button is hidden, so only the email and Facebook buttons remain visible.
        binding.signInGoogleBtn.visibility = View.GONE
        binding.signInFacebookBtn.setOnClickListener {
            if (isLoading) return@setOnClickListener
            // Asks Facebook for the email and public_profile read permissions.
            LoginManager.getInstance().logInWithReadPermissions(this, mutableListOf("email", "public_profile"))
        }

        binding.signInBtn.setOnClickListener { if (!isLoading) check() }
        binding.signUpBtn.setOnClickListener {
            if (isLoading) return@setOnClickListener
            goToReg()
        }

        // Password recovery needs only the email field. It does not check isLoading and does not
        // show the progress bar.
        binding.passwordRecoveryBtn.setOnClickListener {
            val email = binding.emailEditTxt.text.toString()
            if (email.isEmpty()) {
                binding.emailEditTxt.error = getString(R.string.error_field_required)
                return@setOnClickListener
            }
            hideKeyboard(binding.coordinatorLayout)
            FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                .addOnFailureListener { showErrorSnackBar(getString(R.string.error_psw_reset)) }
                .addOnSuccessListener {
                    Snackbar.make(
                        binding.coordinatorLayout,
                        String.format(getString(R.string.success_email_sent), email),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
        }


        // A user already signed in to Firebase is sent straight to registration without the
        // profile check. This screen is not finished, so it stays beneath.
        FirebaseAuth.getInstance().currentUser?.let {
            goToReg()
        }
    }

    private fun onSignInGoogleClick(view: View) {
        setLoading(true)
        val signInIntent = googleClient.signInIntent
        // Request code 9001 must match the Google branch in onActivityResult.
        startActivityForResult(signInIntent, 9001)
    }

    /**
     * Validates in order and stops at the first problem. For example, if both fields are empty,
     * only the email field error is shown.
     */
    private fun check() {
        val email = binding.emailEditTxt.text.toString()
        val psw = binding.passwordEditTxt.text.toString()

        if (email.isEmpty()) {
            binding.emailEditTxt.error = getString(R.string.error_field_required)
            return
        }

        if (psw.isEmpty()) {
            showErrorSnackBar(getString(R.string.error_psw_field_required))
            return
        }

        hideKeyboard(binding.coordinatorLayout)
        setLoading(true)
        // The failure listener clears loading here. On success, authSuccess clears loading after
        // the profile read.
        val task = FirebaseAuth.getInstance()
            .signInWithEmailAndPassword(email, psw)
            .addOnFailureListener { ex ->
                setLoading(false)
                showErrorSnackBar(ex.localizedMessage ?: "")
            }
        task.addOnSuccessListener(authSuccess)
    }

    private fun showErrorSnackBar(message: String) {
        val snackBar =
            Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
        // The red background marks errors apart from the plain snackbar shown after a reset email
        // is sent.
        snackBar.view.setBackgroundColor(Color.RED)
        snackBar.show()
    }

    private fun hideKeyboard(view: View) {
        val imm = view.context
            .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

// Pass the activity result back to the Facebook SDK
        if (FacebookSdk.isFacebookRequestCode(requestCode))
            callbackManager.onActivityResult(requestCode, resultCode, data)
        else if (requestCode == 9001) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the Google sign-in fails or is cancelled. The
                // catch only clears loading and shows no message.
                val account = task.getResult(ApiException::class.java)
                account?.let { firebaseAuthWithGoogle(it) }
            } catch (ex: ApiException) {
                setLoading(false)
            }
        }
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // Firebase needs only the Google ID token here, so the access token is passed as null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        FirebaseAuth.getInstance()
            .signInWithCredential(credential)
            .addOnSuccessListener(authSuccess)
            .addOnFailureListener { ex ->
                setLoading(false)
                showErrorSnackBar(ex.localizedMessage ?: "")
                // Signs out of the Google client so the next attempt starts without the failed
                // account.
                googleClient.signOut()
            }
    }

    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d("facebookLogin", "handleFacebookAccessToken:" + token)

        val credential = FacebookAuthProvider.getCredential(token.token)
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnSuccessListener(authSuccess)
            .addOnFailureListener { ex ->
                setLoading(false)
                showErrorSnackBar(ex.localizedMessage ?: "")
                // Logs out of Facebook so the next attempt starts a new Facebook login.
                LoginManager.getInstance().logOut()
            }
    }

    /**
     * With a user, wraps it as a Parcelable under "User" in a Bundle, which is attached as the
     * "Params" extra. Without a user, it starts a plain intent. This activity is not finished in
     * either case.
     */
    private fun goToReg(user: User? = null) {
        val intent = Intent(this, RegisterActivity::class.java)
        user?.let {
            val bundle = Bundle()
            bundle.putParcelable("User", it)
            intent.putExtra("Params", bundle)
        }
        startActivity(intent)
    }

}
