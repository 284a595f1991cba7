/*
 * Registers a new email and password account, or, when a user is already known, only confirms the
 * display name; in both cases a user document is then written to Firestore and the head pager
 * opens. onCreate picks the mode: it uses a User passed in the intent, otherwise the signed-in
 * Firebase user, otherwise a full registration. register checks the fields and starts either the
 * document write alone or account creation followed by the same write. The isLoading flag and the
 * privacy switch together decide when a tap on the confirm button does anything.
 */
package com.dalbetro.fourguest2.activities.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.HeadPagerActivity
import com.dalbetro.fourguest2.databinding.ActivityRegisterBinding
import com.dalbetro.fourguest2.models.User
import com.dalbetro.fourguest2.utilities.isMonoAgency

class RegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterBinding

    /**
     * Set only through setLoading; while it is true, register returns at once, so repeated taps
     * cannot start a second request.
     */
    private var isLoading = false
    private var isPrivacyAgreed = false
    /**
     * True when an account already exists; register then skips the email and password checks and
     * only writes the users document.
     */
    private var onlyConfirm = false

    private fun setLoading(value: Boolean) {
        isLoading = value
        binding.registerProgress.visibility = if(value) View.VISIBLE else View.GONE
    }

    private fun setOnlyConfirm(value: Boolean) {
        onlyConfirm = value
        binding.registerEmailInput.visibility = if (value) View.GONE else View.VISIBLE
        binding.registerPasswordInput.visibility = if (value) View.GONE else View.VISIBLE
        binding.registerDisplayNameTxt.isEnabled = false
    }

    /**
     * Keeps the flag, the switch and the button in step: when privacy is not agreed, the button is
     * disabled and drawn at half opacity. When the switch listener calls this, isChecked is set to
     * the value it already holds, and that raises no new change event, so the calls do not loop.
     */
    private fun setPrivacyAgreed(value: Boolean) {
        isPrivacyAgreed = value
        binding.registerPrivacySwitch.isChecked = value
        binding.registerConfirmBtn.isEnabled = value
        binding.registerConfirmBtn.alpha = if(value) 1.0f else 0.5f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.registerConfirmBtn.setOnClickListener { register() }
        binding.registerPrivacyTxt.movementMethod = LinkMovementMethod.getInstance()

        // A User parceled under "User" inside the "Params" bundle puts the screen in confirm mode
        // and restores that user's privacy choice.
        val params = intent.getBundleExtra("Params")
        val user = params?.getParcelable<User>("User")

        if (user != null) {
            binding.registerDisplayNameTxt.setText(user.displayName)
            setOnlyConfirm(true)
            setPrivacyAgreed(user.hasAgreedPrivacy)
        } else {
            // With no passed user, privacy always starts unagreed; a signed-in Firebase user still
            // switches to confirm mode and fills in its display name.
            setPrivacyAgreed(false)
            FirebaseAuth.getInstance().currentUser?.also {
                binding.registerDisplayNameTxt.setText(it.displayName)
                setOnlyConfirm(true)
            }
        }

        // Registered after the initial setPrivacyAgreed call, so setting isChecked during setup
        // fires no callback.
        binding.registerPrivacySwitch.setOnCheckedChangeListener { _, isChecked ->
            setPrivacyAgreed(isChecked)
        }
    }

    private fun confirm() {
        if(isMonoAgency()) {
            goToMain()
        } else {
            goToMain()
        }
    }

    private fun register() {

        if (isLoading) return

        val email = binding.registerEmailTxt.text.toString()
        val displayName = binding.registerDisplayNameTxt.text.toString()
        val password = binding.registerPasswordTxt.text.toString()

        // The display name is required in both modes, so it is checked before the mode branch.
        if (displayName.isEmpty()) {
            binding.registerDisplayNameTxt.error = getString(R.string.error_field_required)
            return
        }

        if (onlyConfirm) {

            // Returns without any message when no user is signed in or privacy has not been
            // agreed.
            val uid = FirebaseAuth.getInstance().uid ?: return
            if (!isPrivacyAgreed) return

            val user = User.newInstance(uid, displayName)

            setLoading(true)
            // SetOptions.merge() writes only the fields in user.data() and keeps any other fields
            // already stored in users/{uid}.
            FirebaseFirestore.getInstance()
                .collection("users")
                .document(uid)
                .set(user.data(), SetOptions.merge())
                .addOnSuccessListener {
                    setLoading(false)
                    confirm()
                }
                .addOnFailureListener {
                    setLoading(false)
                    showErrorSnackBar(it.localizedMessage ?: "")
                }

            return
        }

        // The email and password checks are reached only in new-account mode.
        if (email.isEmpty()) {
            binding.registerEmailTxt.error = getString(R.string.error_field_required)
            return
        }

        if (password.isEmpty()) {
            showErrorSnackBar(getString(R.string.error_psw_field_required))
            return
        }

        hideKeyboard(binding.coordinatorLayout)

        setLoading(true)

        // The users document is written only after account creation succeeds and gives a uid.
        // Either final outcome clears the loading state.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
            .addOnSuccessListener {
                it.user?.uid?.also { uid ->

                    val user = User.newInstance(uid, displayName)

                    FirebaseFirestore.getInstance()
                        .collection("users")
                        .document(uid)
                        .set(user.data(), SetOptions.merge())
                        .addOnSuccessListener {
                            setLoading(false)
                            confirm()
                        }
                        .addOnFailureListener {
                            setLoading(false)
                            showErrorSnackBar(it.localizedMessage ?: "")
                        }
                }
            }
            .addOnFailureListener {
                setLoading(false)
                showErrorSnackBar(it.localizedMessage ?: "")
            }
    }

    /**
     * Clearing the task means Back from the head pager does not return to this registration
     * screen.
     */
    private fun goToMain() {
        // CLEAR_TASK only takes effect together with NEW_TASK
        val intent = Intent(this, HeadPagerActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    /**
     * Shows a red snackbar for a long duration. If an exception has no localized message, the text
     * is empty.
     */
    private fun showErrorSnackBar(message : String) {
        val snack = Snackbar
            .make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
        snack.view.setBackgroundColor(Color.RED)
        snack.show()
    }

    private fun hideKeyboard(view: View) {
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to be dismissed.
        val imm : InputMethodManager =view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
