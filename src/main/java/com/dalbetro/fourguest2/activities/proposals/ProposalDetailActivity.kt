/*
 * Shows one proposal passed in the launching intent: an image pager in a collapsing app bar, a
 * recycler of details and costs, and a button that opens the request form. The enter transition is
 * postponed in onCreate and resumes only when onLoadFinish is called. The detail recycler is built
 * at once unless the intent carries TRANSITION_ANIM; in that case the shared element listener
 * builds it when the transition ends. selectedCost is kept in step with the adapter and is what
 * the request form receives, and a successful request comes back through onActivityResult as a
 * snackbar.
 */
package com.dalbetro.fourguest2.activities.proposals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.transition.Transition
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.travel.ImagesActivity
import com.dalbetro.fourguest2.activities.travel.TRANSITION_ANIM
import com.dalbetro.fourguest2.adapter.ImagesAdapter
import com.dalbetro.fourguest2.adapter.proposals.ProposalDetailAdapter
import com.dalbetro.fourguest2.databinding.ActivityProposalDetailBinding
import com.dalbetro.fourguest2.interfaces.CostListener
import com.dalbetro.fourguest2.interfaces.ImageListener
import com.dalbetro.fourguest2.interfaces.LinkListener
import com.dalbetro.fourguest2.interfaces.TransitionListener
import com.dalbetro.fourguest2.models.Cost
import com.dalbetro.fourguest2.models.Proposal

class ProposalDetailActivity : AppCompatActivity(),
    ImageListener,
    TransitionListener,
    LinkListener,
    CostListener {

    private lateinit var binding: ActivityProposalDetailBinding

    private val transitionListener = TransitionListenerService()

    private var proposal: Proposal? = null

    private var adapter: ProposalDetailAdapter? = null

    private var _selectedCost: Cost? = null

    /**
     * Setting this also pushes the value into the adapter so its highlighted cost matches; before
     * initRecycler runs the adapter is null and only the backing field changes.
     */
    private var selectedCost: Cost?
        get() = _selectedCost
        set(value) {
            _selectedCost = value
            adapter?.costSelected = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProposalDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The enter transition stays paused until onLoadFinish calls
        // supportStartPostponedEnterTransition.
        supportPostponeEnterTransition()

        setSupportActionBar(binding.proposalDetailToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.proposalDetailToolbar.navigationIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_IN
        )

        // Without this extra, onCreate stops here: no pager, recycler, title or button listener is
        // set up, and proposal stays null.
        val proposal = intent.getParcelableExtra<Proposal>("proposalExtra") ?: return
        this.proposal = proposal

        // With no first image the app bar is collapsed and the recycler's nested scrolling is
        // turned off, so scrolling the list cannot expand the empty header.
        if (proposal.firstImageRef() == null) {
            ViewCompat.setNestedScrollingEnabled(binding.proposalDetailRecycler, false)
            binding.proposalDetailAppbarLayout.setExpanded(false)
        }

        val imagesAdapter = ImagesAdapter(
            proposal.imagesRef,
            false,
            proposal.id,
            this
        )
        imagesAdapter.listener = this
        binding.proposalDetailViewpager.adapter = imagesAdapter
        binding.proposalDetailTabLayout.setupWithViewPager(binding.proposalDetailViewpager)
        // The tabs act as page indicators and are hidden only when there is exactly one image;
        // with zero images they stay visible.
        binding.proposalDetailTabLayout.isVisible = proposal.imagesRef.size != 1

        if (!intent.hasExtra(TRANSITION_ANIM)) initRecycler()
        window.sharedElementEnterTransition.addListener(transitionListener)

        title = this.proposal?.title

        binding.proposalDetailRequestInformation.setOnClickListener {
            val intent = Intent(this, ProposalRequestActivity::class.java)
            intent.putExtra("CostExtra", selectedCost)
            intent.putExtra("proposalExtra", proposal)
            // This request code must match the one checked in onActivityResult.
            startActivityForResult(intent, 23543)
        }
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(this)
        binding.proposalDetailRecycler.layoutManager = manager
        // This needs proposal to be set, which onCreate does before either path can call
        // initRecycler.
        adapter = ProposalDetailAdapter(proposal!!)
        adapter?.costListener = this
        adapter?.linksListener = this
        binding.proposalDetailRecycler.adapter = adapter
        // Defaults the selection to the first cost, or to null when the proposal has no costs.
        selectedCost = proposal?.costs?.firstOrNull()
    }

    override fun onLoadFinish() = supportStartPostponedEnterTransition()


    override fun imageSelected(pos: Int) {
        val intent = Intent(this, ImagesActivity::class.java)
        val images = proposal!!.imagesPath
        // The viewer receives imagesPath, while the pager here was built from imagesRef; pos is
        // the index of the tapped page.
        intent.putStringArrayListExtra("extra_images_refs", ArrayList(images))
        intent.putExtra("extra_initial_position", pos)
        startActivity(intent)
    }

    override fun webSitePressed(link: String) {
        val url = if (
            link.startsWith("https://") ||
            link.startsWith("http://")
        ) link else "http://$link"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun phonePressed(phone: String) {
        // The dialer opens only when a SIM is ready; otherwise a red snackbar shows the SIM error
        // text.
        if (!isTelephonyEnabled()) {
            showErrorSnackBar(getString(R.string.error_sim))
        }
        else {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)))
        }
    }

    override fun emailPressed(email: String) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)))
    }

    private fun showErrorSnackBar(message: String) {
        Snackbar.make(binding.proposalDetailCoordinator, message, Snackbar.LENGTH_LONG)
            .apply { view.setBackgroundColor(Color.RED) }
            .show()
    }

    private fun isTelephonyEnabled(): Boolean {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // A missing service or any SIM state other than ready counts as disabled.
        return telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }

    override fun onCostSelected(cost: Cost) {
        selectedCost = cost
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 23543 && resultCode == Activity.RESULT_OK) {
            Snackbar.make(binding.proposalDetailCoordinator, R.string.request_sent, Snackbar.LENGTH_LONG)
                .show()
        }
    }

    /**
     * When the shared element animation ends, this builds the recycler, detaches itself, and
     * removes TRANSITION_ANIM from the intent so that an onCreate after recreation builds the
     * recycler directly.
     */
    inner class TransitionListenerService : Transition.TransitionListener {

        override fun onTransitionEnd(transition: Transition?) {
            initRecycler()
            window.sharedElementEnterTransition.removeListener(transitionListener)
            intent.removeExtra(TRANSITION_ANIM)
        }

        override fun onTransitionResume(transition: Transition?) = Unit

        override fun onTransitionPause(transition: Transition?) = Unit

        override fun onTransitionCancel(transition: Transition?) = Unit

        override fun onTransitionStart(transition: Transition?) = Unit
    }
}
