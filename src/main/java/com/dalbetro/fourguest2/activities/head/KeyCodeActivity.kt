/*
 * Lets a signed-in user enter a five-character key code and, once it is complete, links the
 * matching travel document to the user inside a Firestore transaction. The text watcher mirrors
 * the input, padded and uppercased, into a display view and starts the lookup. setLoading keeps
 * input disabled while the transaction and any follow-up agency read are pending. Failures show a
 * red snackbar. On success, if the travel names an agency the user lacks and isMonoAgency() is
 * false, the agency is read and a dialog offers to save it before the activity finishes.
 */
package com.dalbetro.fourguest2.activities.head

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.databinding.ActivityKeyCodeBinding
import com.dalbetro.fourguest2.models.Agency
import com.dalbetro.fourguest2.utilities.isMonoAgency

class KeyCodeActivity : AppCompatActivity(), TextWatcher {

    private lateinit var binding: ActivityKeyCodeBinding
    private var isLoading = false
    private val pad = '_'
    private val keyCodeLength = 5
    private val db = FirebaseFirestore.getInstance()

    /**
     * Disabling the edit text keeps new keystrokes from starting a second transaction while one is
     * still running.
     */
    private fun  setLoading( value: Boolean){
        isLoading = value
        binding.keyProgressBar.visibility = if (value) View.VISIBLE else View.GONE
        binding.keyEditText.isEnabled = !value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKeyCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.new_travel)
        binding.keyEditText.addTextChangedListener(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.keyEditText.requestFocus()
    }

    override fun afterTextChanged(e: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, typing "ab" shows "AB___" until all five slots are filled.
        binding.keyTextView.text = s?.padEnd(keyCodeLength, pad).toString().uppercase()
        // A lookup starts only when the length equals keyCodeLength, and the uppercased text is
        // used as the travel document id.
        if (s?.length == keyCodeLength) {
            onKeyCodeSelected (s.toString().uppercase())
        }
    }

    private fun onKeyCodeSelected(keyCode: String) {
        if (keyCode.length != keyCodeLength) return
        // With no signed-in user the method returns before showing any loading state.
        val uid = FirebaseAuth.getInstance().uid ?: return
        val userRef = db.collection("users").document(uid)
        val travelRef = db.collection("travels").document(keyCode)
        setLoading(true)
        // Yields the travel's agency id only when the user does not have that agency yet
        db.runTransaction { transaction ->
            val userSnap = transaction.get(userRef)
            val travelSnap = transaction.get(travelRef)
            val agencyId = travelSnap["agency"] as? String
            var agencyExist = false
            // Firestore transactions need every read before any write, so the user, travel and
            // agency documents are all read before the first update or delete.
            if (agencyId != null) {
                val agencyRef = userRef.collection("agencies").document(agencyId)
                val agencySnap = transaction.get(agencyRef)
                if (agencySnap.exists()) {
                    transaction.update(agencyRef, emptyMap<String, Any>())
                    agencyExist = true
                }
                else transaction.delete(agencyRef)
            }
            // A missing field gives an empty list, and entries that are not document references
            // are dropped, so the list written back keeps only references.
            val travelRefs = (userSnap["travels"] as? List<*>).orEmpty().asSequence().mapNotNull { it as? DocumentReference }.toMutableList()
            // Throwing aborts the transaction without writing anything, and the message reaches
            // the failure listener's snackbar.
            if (!travelSnap.exists()) throw Exception(getString(R.string.errorNoKeycode, keyCode))
            // Duplicates are detected by document id alone.
            if (travelRefs.firstOrNull { it.id == keyCode } != null) throw Exception(
                getString(R.string.errorDuplicateKeycode, keyCode))
            val travel = db.collection("travels").document(keyCode)
            travelRefs.add(travel)
            transaction.update(userRef, mapOf("travels" to travelRefs))
            transaction.update(travelRef, emptyMap<String, Any>())
            // If the travel's agency "A1" already exists under the user, this yields null and the
            // activity just finishes; otherwise it yields "A1".
            agencyId.takeUnless { agencyExist }
        }.addOnFailureListener { exception ->
            showErrorSnackBar(exception.localizedMessage.orEmpty())
            setLoading(false)
        }.addOnSuccessListener { agencyId ->
            if (agencyId != null && !isMonoAgency()) {
                FirebaseFirestore.getInstance().collection("agencies").document(agencyId).get()
                    .addOnCompleteListener { agencyRes ->
                        setLoading(false)
                        // If the agency read fails, loading is cleared but the activity stays open
                        // and no message is shown.
                        if (agencyRes.isSuccessful) {
                            showAddAgencyDialog(Agency.newInstance(agencyRes.result!!))
                        }
                }
            } else {
                setLoading(false)
                finish()
            }

        }
    }

    /**
     * Skip closes the activity without saving. OK stores the agency's title under the user's
     * agencies, replacing any existing document, and finishes without waiting for the write to
     * complete.
     */
    private fun showAddAgencyDialog(agency: Agency) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(agency.title)
        builder.setMessage(getString(R.string.dialog_add_agency, agency.title))
        builder.setNeutralButton(R.string.skip) { _, _ ->
            finish()
        }
        builder.setPositiveButton(R.string.ok) { _, _ ->
            FirebaseAuth.getInstance().uid?.let {
                FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(it)
                    .collection("agencies")
                    .document(agency.id)
                    .set(mapOf("title" to agency.title))
            }
            finish()
        }
        builder.show()
    }

    private fun showErrorSnackBar(message: String) {
        val snackbar = Snackbar.make(binding.keyCoordinLayout, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(Color.RED)
        snackbar.show()
    }
}
