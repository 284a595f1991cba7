/*
 * Shows a recap of a request's email, note and phone, plus the proposal's first image, inside an
 * AlertDialog built from a view binding. Pressing send hands the request to the host context,
 * which must implement SendProposalListener. The host is captured in onAttach and cleared in
 * onDetach. Instances are meant to come from newInstance, which puts the request and proposal into
 * the arguments bundle that the getters read back.
 */
package com.dalbetro.fourguest2.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.databinding.FragmentProposalRecapDialogBinding
import com.dalbetro.fourguest2.interfaces.SendProposalListener
import com.dalbetro.fourguest2.models.Proposal
import com.dalbetro.fourguest2.models.Request

class ProposalRecapDialogFragment : DialogFragment() {

    // Both are kept in the arguments, which survive a recreation after rotation or process restore.
    private val request: Request? get() = arguments?.getParcelable("request")
    private val proposal: Proposal? get() = arguments?.getParcelable("proposal")
    /**
     * Holds the host context from onAttach until onDetach; while it is null, a send press does
     * nothing.
     */
    private var listener: SendProposalListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = requireActivity().layoutInflater
        val binding = FragmentProposalRecapDialogBinding.inflate(inflater)

        binding.let { b ->
            b.proposalRecapEmailTxt.setText(request?.email)
            b.proposalRecapNoteTxt.setText(request?.note)
            b.proposalRecapPhoneTxt.setText(request?.phone)
            with(GlideApp.with(this)) {
                // The proposal may be null because newInstance accepts a null one; firstImageRef()
                // is then skipped and Glide receives a null model.
                load(proposal?.firstImageRef()).into(b.proposalRecapImg)
            }
            b.proposalRecapSendBtn.setOnClickListener {
                // Only the request is passed on, and the dialog is not dismissed here, so closing
                // it is up to the listener.
                listener?.onSendPressed(request)
            }
        }
        builder.setView(binding.root)
        return builder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.let {
            // A host context that does not implement SendProposalListener makes attachment fail
            // with a RuntimeException.
            if (it is SendProposalListener) {
                listener = it
            } else throw RuntimeException("$it must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        @JvmStatic
        fun newInstance (request: Request, proposal: Proposal?): ProposalRecapDialogFragment {
            val fragment = ProposalRecapDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("request", request)
                putParcelable("proposal", proposal)
            }
            return fragment
        }
    }
}
