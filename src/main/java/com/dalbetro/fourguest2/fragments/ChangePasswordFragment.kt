/*
 * Dialog that changes the signed-in Firebase user's password. A button press runs check(), which
 * requires both fields to be filled before setNewPsw calls updatePassword. If Firebase rejects the
 * update because the login is not recent, reauth signs in again with the user's email and the old
 * password, then calls setNewPsw once more. A successful update notifies the listener, and other
 * failures appear in a red Snackbar. The views are looked up in onCreateDialog, so every later
 * step depends on that method having run.
 */
package com.dalbetro.fourguest2.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.utilities.hideKeyboard

class ChangePasswordFragment : DialogFragment() {

    private lateinit var dialogView: View
    private lateinit var oldPswTxt: TextInputEditText
    private lateinit var newPswTxt: TextInputEditText
    private lateinit var progressBar: ProgressBar
    /**
     * Mirrors whether the progress bar is visible and is written only through setLoading.
     */
    private var isLoading = false

    /**
     * The caller assigns this, and it is told only after a successful password update; while it is
     * null, the success goes unreported.
     */
    var listener: OnPswChangeListener? = null

    private fun setLoading(value: Boolean) {
        isLoading = value
        progressBar.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = requireActivity().layoutInflater
        // All lateinit views are bound here, before any button press can reach check() or
        // showErrorSnackBar.
        dialogView = inflater.inflate(R.layout.fragment_change_password, null)
        builder.setView(dialogView)
        oldPswTxt = dialogView.findViewById(R.id.change_old_psw_txt)
        newPswTxt = dialogView.findViewById(R.id.change_new_psw_txt)
        progressBar = dialogView.findViewById(R.id.change_progress)
        dialogView.findViewById<MaterialButton>(R.id.change_pswd_btn).apply {
            setOnClickListener { check() }
        }

        return builder.create()
    }

    private fun check() {
        val oldPsw = oldPswTxt.text.toString()
        val newPsw = newPswTxt.text.toString()
        when {
            // An empty old or new password shows the same message and makes no Firebase call.
            oldPsw.isEmpty() -> showErrorSnackBar(getString(R.string.error_psw_field_required))
            newPsw.isEmpty() -> {
                showErrorSnackBar(getString(R.string.error_psw_field_required))
            }
            else -> {
                // Only when both fields have text is the keyboard hidden and the update started.
                dialogView.hideKeyboard()
                setNewPsw(newPsw, oldPsw)
            }
        }

    }

    private fun setNewPsw(newPsw: String, oldPsw: String) {
        setLoading(true)
        // The update runs only when a user is signed in.
        FirebaseAuth.getInstance().currentUser?.let {
            it.updatePassword(newPsw)
                .addOnFailureListener { exception ->
                    setLoading(false)
                    // Firebase refuses a password update on a session that is not recent.
                    // Reauthenticating and then retrying the update covers that case; any other
                    // failure is shown.
                    if (exception is FirebaseAuthRecentLoginRequiredException) {
                        reauth(newPsw, oldPsw)
                    } else showErrorSnackBar(exception.localizedMessage ?: "")

                }
                .addOnSuccessListener {
                    setLoading(false)
                    // The listener receives this fragment itself.
                    listener?.pswChanged(this)
                }
        }

    }

    private fun reauth(newPsw: String, oldPsw: String) {
        setLoading(true)
        // Reauthentication needs the user's email along with the old password, so a missing user
        // or email ends it at once.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val email = user.email ?: return
        // A wrong old password makes reauthenticate fail, and its message is shown in the
        // Snackbar.
        val authCredential = EmailAuthProvider.getCredential(email, oldPsw)
        user.reauthenticate(authCredential)
            .addOnFailureListener {
                setLoading(false)
                showErrorSnackBar(it.localizedMessage ?: "")
            }
            .addOnSuccessListener {
                // After a successful reauthentication the whole update, including its failure
                // handling, runs again.
                setNewPsw(newPsw, oldPsw)
            }
    }

    private fun showErrorSnackBar(message: String) {
        // The Snackbar is anchored to the dialog's own view and given a red background to mark it
        // as an error.
        Snackbar.make(dialogView, message, Snackbar.LENGTH_LONG).apply {
            view.setBackgroundColor(Color.RED)
        }.show()
    }
}
