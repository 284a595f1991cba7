/*
 * Callback passing a Proposal together with an ImageView named bannerImg.
 */
package com.dalbetro.fourguest2.interfaces

import android.widget.ImageView
import com.dalbetro.fourguest2.models.Proposal

interface ProposalsListener {
    fun proposalSelected(proposal: Proposal, bannerImg: ImageView)
}
