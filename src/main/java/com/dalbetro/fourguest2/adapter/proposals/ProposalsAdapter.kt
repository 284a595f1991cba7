/*
 * Lists proposals as cards, one row per proposal in list order. Each card shows the title, banner,
 * description and lowest cost, plus the agency whose id matches the proposal's agencyId in the
 * agencies set. Images load through GlideApp. A tap passes the proposal and its banner view to
 * listener, which is read at click time.
 */
package com.dalbetro.fourguest2.adapter.proposals

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.databinding.ItemProposalBinding
import com.dalbetro.fourguest2.interfaces.ProposalsListener
import com.dalbetro.fourguest2.models.Agency
import com.dalbetro.fourguest2.models.Proposal
import java.text.NumberFormat
import java.util.Currency

class ProposalsAdapter(private val proposals: List<Proposal>, private val agencies: Set<Agency>) : RecyclerView.Adapter<ProposalsAdapter.ProposalsHolder>() {

    /**
     * Built anew on each access: euros with no fraction digits, so a value such as 1250.5 is shown
     * rounded to a whole number of euros.
     */
    val currencyFormatter: NumberFormat
        get() {
            return NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance("EUR")
                maximumFractionDigits = 0
            }
        }
    var listener: ProposalsListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProposalsHolder {
        val binding = ItemProposalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProposalsHolder(binding)
    }

    override fun getItemCount() = proposals.size

    override fun onBindViewHolder(holder: ProposalsHolder, position: Int) = holder.bind(proposals[position])

    inner class ProposalsHolder(binding: ItemProposalBinding) : RecyclerView.ViewHolder(binding.root) {
        private val titleTxt: TextView = binding.proposalTitleTxt
        private val bannerImg: ImageView = binding.proposalBannnerImg
        private val agencyTxt: TextView = binding.proposalAgencyTxt
        private val agencyImg: ImageView = binding.proposalAgencyImg
        private val descTxt: TextView = binding.proposalDesc
        private val costTxt: TextView = binding.proposalCost

        fun bind(proposal: Proposal) {
            titleTxt.text = proposal.title
            GlideApp.with(itemView.context)
                    .load(proposal.bannerRef)
                    .into(bannerImg)
            descTxt.text = proposal.desc
            // When minCost returns null, the text is set to null, so a reused row shows no earlier
            // proposal's cost.
            costTxt.text = proposal.minCost()?.let { currencyFormatter.format(it.value) }
            // The first agency with a matching id is used. When none matches, the agency views
            // stay empty rather than showing a reused row's previous agency.
            agencyTxt.text = null
            GlideApp.with(itemView.context).clear(agencyImg)
            agencies.firstOrNull { it.id == proposal.agencyId }?.let {
                agencyTxt.text = it.title
                GlideApp.with(itemView.context)
                        .load(it.logoRef)
                        .into(agencyImg)
            }
            // The banner view is passed along with the proposal, and the listener is looked up
            // only when the row is tapped.
            itemView.setOnClickListener { listener?.proposalSelected(proposal, bannerImg) }
        }
    }
}
