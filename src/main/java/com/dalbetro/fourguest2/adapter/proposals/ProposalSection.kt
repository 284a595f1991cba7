package com.dalbetro.fourguest2.adapter.proposals

/**
 * The sections of ProposalDetailAdapter in display order; each ordinal is the view type of its
 * rows.
 */
enum class ProposalSection {
    LINK, TEXTS, COSTS
}
