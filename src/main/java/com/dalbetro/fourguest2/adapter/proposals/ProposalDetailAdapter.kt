/*
 * Shows one proposal as a single scrolling list made of three consecutive row groups: at most one
 * link row, then the text rows, then one row per cost. sectionsCount holds each group's row count,
 * and the item count, view types and position offsets are all derived from it, so it must match
 * the proposal it was built from. Setting costSelected rebinds only the cost rows so their radio
 * buttons follow the selection. Clicks on links and costs are passed on to linksListener and
 * costListener, which are read at click time, so they can be set after binding.
 */
package com.dalbetro.fourguest2.adapter.proposals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.proposals.ProposalSection.COSTS
import com.dalbetro.fourguest2.adapter.proposals.ProposalSection.LINK
import com.dalbetro.fourguest2.adapter.proposals.ProposalSection.TEXTS
import com.dalbetro.fourguest2.databinding.ItemProposalCostBinding
import com.dalbetro.fourguest2.databinding.ItemProposalDescBinding
import com.dalbetro.fourguest2.databinding.ItemProposalLinkBinding
import com.dalbetro.fourguest2.interfaces.CostListener
import com.dalbetro.fourguest2.interfaces.LinkListener
import com.dalbetro.fourguest2.models.Cost
import com.dalbetro.fourguest2.models.Proposal
import com.dalbetro.fourguest2.models.Section
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

class ProposalDetailAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Dates are always formatted in the CET zone, whatever the device's zone, as day plus full
     * month name in the default locale.
     */
    private val dayMonthFormat = SimpleDateFormat("d MMMM", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("CET") }
    /**
     * Offsets below always add LINK before TEXTS before COSTS, so the row order does not depend on
     * the map's iteration order.
     */
    private var sectionsCount: MutableMap<ProposalSection, Int> = LinkedHashMap()
    private var proposal: Proposal? = null
    /**
     * Assigning a value, even the same one, rebinds every cost row so each radio button re-checks
     * itself against it.
     */
    var costSelected: Cost? = null
        set(value) {
            field = value
            notifyCostChanged()
        }
    var linksListener: LinkListener? = null
    var costListener: CostListener? = null

    constructor(proposal: Proposal) : this() {
        this.proposal = proposal
        // Example: a proposal with links, three text lines and two costs gives counts 1, 3 and 2,
        // so six rows in all.
        sectionsCount = mutableMapOf(
                LINK to (if (proposal.hasLinks()) 1 else 0),
                TEXTS to proposal.sectionsLines(),
                COSTS to (proposal.costs?.size ?: 0)
        )
    }

    /**
     * Sums the three group counts; with counts 1, 3 and 2 the list has 6 rows.
     */
    override fun getItemCount() = sectionsCount.values.reduce { total, add -> total + add }

    /**
     * With counts 1, 3 and 2: position 0 is LINK, 1 to 3 are TEXTS, and 4 and 5 are COSTS. With no
     * link row, position 0 falls straight into TEXTS.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < sectionsCount[LINK]!!) return LINK.ordinal
        if (position < sectionsCount[LINK]!! + sectionsCount[TEXTS]!!) return TEXTS.ordinal
        return COSTS.ordinal
    }

    /**
     * viewType is an ordinal returned by getItemViewType; any value other than LINK or TEXTS gets
     * a cost row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var vh: RecyclerView.ViewHolder
        when {
            viewType == LINK.ordinal -> {
                val binding = ItemProposalLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                vh = LinkViewHolder(binding)
            }
            viewType == TEXTS.ordinal -> {
                val binding = ItemProposalDescBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                vh = DescViewHolder(binding)
            }
            else -> {
                val binding = ItemProposalCostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                vh = CostViewHolder(binding)
            }
        }
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder.itemViewType == LINK.ordinal -> (holder as LinkViewHolder).bind(proposal)
            // The text index leaves out the link rows; position 2 with one link row asks
            // getSection for text index 1.
            holder.itemViewType == TEXTS.ordinal -> (holder as DescViewHolder).bind(getSection(holder.itemView, position-(sectionsCount[LINK]!!)))
            // The cost index leaves out both earlier groups; position 5 with counts 1 and 3 binds
            // costs[1].
            holder.itemViewType == COSTS.ordinal -> {
                (holder as CostViewHolder).bind(proposal?.costs?.get(position - sectionsCount[LINK]!! - sectionsCount[TEXTS]!!))
            }
        }
    }

    private fun notifyCostChanged() {
        // Starts just after the link and text rows and spans every cost row; counts 1, 3 and 2
        // refresh positions 4 and 5.
        notifyItemRangeChanged(sectionsCount[LINK]!! + sectionsCount[TEXTS]!! , sectionsCount[COSTS]!!)
    }

    // Text rows come in order: travel period (if dated), description (if any), then the proposal's sections
    private fun getSection(view: View, position: Int): Section? {
        val proposal = this.proposal ?: return null
        var index = position
        if (proposal.dateTo != null && proposal.dateFrom != null) {
            if (index <= 0) {
                val title = view.context.getString(R.string.travel_period)
                val text = view.context.getString(R.string.travel_period_desc,
                        dayMonthFormat.format(proposal.dateFrom.toDate()),
                        dayMonthFormat.format(proposal.dateTo.toDate()))
                return Section.newInstance(title, text)
            }
            // Each lead-in row that is present uses up one index, so the proposal's own sections
            // start again from zero.
            index--
        }
        val desc = proposal.desc
        if (desc != null) {
            if (index <= 0) {
                return Section.newInstance(null, desc)
            }
            index--
        }
        if (proposal.sections != null) {
            // With both dates and a description set, text index 3 reads sections[1].
            return proposal.sections[index]
        }
        return null
    }

    inner class LinkViewHolder(binding: ItemProposalLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        val webSiteFab: FloatingActionButton = binding.linkWebFab
        val phoneFab: FloatingActionButton = binding.linkPhoneFab
        val mailFab: FloatingActionButton = binding.linkMailFab
        private val webLinear: LinearLayout = binding.linkLinearWeb
        private val phoneLinear: LinearLayout = binding.linkLinearPhone
        private val mailLinear: LinearLayout = binding.linkLinearEmail

        fun bind(proposal: Proposal?) {
            if (proposal == null) return
            // Each contact row is shown only when its value is non-null and is hidden otherwise,
            // so a reused holder never keeps an earlier row's visibility. The click forwards that
            // value.
            proposal.website?.let { website ->
                webLinear.visibility = View.VISIBLE
                webSiteFab.setOnClickListener { linksListener?.webSitePressed(website) }
            } ?: webLinear.setVisibility(View.GONE)
            proposal.telephone?.let { telephone ->
                phoneLinear.visibility = View.VISIBLE
                phoneFab.setOnClickListener { linksListener?.phonePressed(telephone) }
            } ?: phoneLinear.setVisibility(View.GONE)
            proposal.email?.let { email ->
                mailLinear.visibility = View.VISIBLE
                mailFab.setOnClickListener { linksListener?.emailPressed(email) }
            } ?: mailLinear.setVisibility(View.GONE)
        }
    }

    inner class DescViewHolder(binding: ItemProposalDescBinding) : RecyclerView.ViewHolder(binding.root) {
        private val titleTxt: TextView = binding.descTitleTxt
        private val descTxt: TextView = binding.descDescTxt

        /**
         * A part is hidden when it is null, and both parts are hidden when the section itself is
         * null.
         */
        fun bind(section: Section?) {
            section?.title?.let {
                titleTxt.visibility = View.VISIBLE
                titleTxt.text = it
            } ?: titleTxt.setVisibility(View.GONE)
            section?.desc?.let {
                descTxt.visibility = View.VISIBLE
                descTxt.text = it
            } ?: descTxt.setVisibility(View.GONE)
        }
    }

    inner class CostViewHolder(binding: ItemProposalCostBinding) : RecyclerView.ViewHolder(binding.root) {
        private val radioBtn: RadioButton = binding.costRadio
        private val costTxt: TextView = binding.costCostTxt
        /**
         * Built anew on each access; amounts are shown as euros, formatted in the style of the
         * default locale.
         */
        private val currencyFormat: NumberFormat
            get() {
                return NumberFormat.getCurrencyInstance().apply {
                    currency = Currency.getInstance("EUR")
                }
            }

        fun bind(cost: Cost?) {
            if (cost == null) return
            radioBtn.text = cost.title
            costTxt.text = currencyFormat.format(cost.value)
            // Compares with equals against costSelected. A click only reports the cost to
            // costListener; the other rows change only when costSelected is assigned and rebinds
            // them.
            radioBtn.isChecked = cost == costSelected
            radioBtn.setOnClickListener { costListener?.onCostSelected(cost) }
        }

    }
}
