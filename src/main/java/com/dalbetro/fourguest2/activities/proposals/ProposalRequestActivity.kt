/*
 * Collects contact details for a request about one proposal and writes it to the Firestore
 * "requests" collection. onCreate reads the proposal and the chosen cost from the intent and shows
 * the image, title and cost, plus the agency name once it has loaded. sendPressed checks the
 * email, builds a Request and shows a recap dialog. The dialog reports back through onSendPressed,
 * which writes the document and finishes with RESULT_OK only when the write succeeds.
 */
package com.dalbetro.fourguest2.activities.proposals

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.databinding.ActivityProposalRequestBinding
import com.dalbetro.fourguest2.dialogs.ProposalRecapDialogFragment
import com.dalbetro.fourguest2.interfaces.SendProposalListener
import com.dalbetro.fourguest2.models.Agency
import com.dalbetro.fourguest2.models.Cost
import com.dalbetro.fourguest2.models.Proposal
import com.dalbetro.fourguest2.models.Request
import java.text.NumberFormat
import java.util.Currency
import java.util.Date

class ProposalRequestActivity : AppCompatActivity(),
    SendProposalListener {

    private lateinit var binding: ActivityProposalRequestBinding

    private var proposal: Proposal? = null
    private var cost: Cost? = null
    private var dialogFragment: ProposalRecapDialogFragment? = null

    /**
     * Uses the device locale's currency pattern but always the euro currency; for example, a value
     * of 1200 shows as "€1,200.00" under a US locale.
     */
    private fun getCurrencyFormat(): NumberFormat {
        val format: NumberFormat = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance("EUR")
        return format
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProposalRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        proposal = intent.getParcelableExtra("proposalExtra")
        cost = intent.getParcelableExtra("CostExtra")

        GlideApp.with(this)
            .load(proposal?.firstImageRef())
            .into(binding.proposalRequestImage)

        // The agency text stays empty until the lookup succeeds; a failed lookup leaves it empty.
        proposal?.agencyId?.let {
            FirebaseFirestore.getInstance().collection("agencies").document(it).get()
                .addOnSuccessListener { snapshot ->
                    val agency = Agency.newInstance(snapshot)
                    binding.proposalRequestAgencyTxt.text = agency.title
                }
        }

        binding.proposalRequestTitleTxt.text = proposal?.title
        binding.proposalRequestPeriodTxt.text = cost?.title
        // Without a cost extra, the period and cost fields are left empty.
        binding.proposalRequestCostTxt.text = cost?.let { getCurrencyFormat().format(it.value) }
        binding.proposalRequestSendFab.setOnClickListener { sendPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.proposal_detail_menu, menu)
        return true
    }

    /**
     * Only the close item finishes the activity; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.action_proposal_detail_close) {
        finish()
        true
    }
    else super.onOptionsItemSelected(item)

    private fun sendPressed() {
        // Clears any earlier error so that a valid retry does not keep showing it.
        binding.proposalRequestEmailTxtInputL.error = null
        val note: String = binding.proposalRequestNoteTxtEdit.text.toString()
        val email: String = binding.proposalRequestEmailTxtEdit.text.toString()
        val telephone: String = binding.proposalRequestTelephoneTxtEdit.text.toString()

        // Only the email is required; the note and the telephone may be empty.
        if (email.isEmpty()) {
            binding.proposalRequestEmailTxtInputL.error = getString(R.string.error_field_required)
            return
        }

        // Without a proposal no request can be built, so the tap does nothing.
        val proposal = this.proposal ?: return

        val timestamp = Timestamp(Date())
        // The timestamp is taken when send is tapped, not when the write completes; uid!! throws
        // if FirebaseAuth has no signed-in user.
        val request: Request = Request(
            proposal.id,
            note,
            telephone,
            email,
            timestamp,
            0,
            FirebaseAuth.getInstance().uid!!,
            proposal.agencyId
        )

        // The fragment is kept so onSendPressed can dismiss it.
        dialogFragment = ProposalRecapDialogFragment.newInstance(request, proposal)
        dialogFragment?.show(supportFragmentManager, "")
    }

    override fun onSendPressed(request: Request?) {
        // The dialog closes even when request is null. In that case nothing is sent and the form
        // stays open.
        dialogFragment?.dismiss()
        if (request == null) return

        // document() with no id creates a new id each time, so every send adds a separate request
        // document.
        FirebaseFirestore.getInstance().collection("requests").document().set(request.data)
        .addOnCompleteListener { task ->
            val ex = task.exception
            // On failure only a log entry is written, and the form stays open so the user can send
            // again.
            if (ex != null) {
                Log.e("RequestError", ex.message ?: "")
                return@addOnCompleteListener
            }
            // RESULT_OK lets ProposalDetailActivity show its request-sent snackbar.
            setResult(RESULT_OK)
            finish()
        }
    }
}
