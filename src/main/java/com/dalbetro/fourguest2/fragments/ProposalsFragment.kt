/*
 * Shows public, unexpired proposals from Firestore, newest first, narrowed to favourite agencies
 * and a debounced search query. onResume registers snapshot listeners for proposals and for the
 * user's agencies, and onPause drops them. Each proposal snapshot also fetches any agency not yet
 * loaded. Favourites come from Constants defaults, the user's agencies collection or AgenciesBus.
 * Every input change ends in filter(), which refills in place the list the adapter holds and
 * toggles the empty view.
 */
package com.dalbetro.fourguest2.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.proposals.ProposalsAdapter
import com.dalbetro.fourguest2.databinding.FragmentProposalsBinding
import com.dalbetro.fourguest2.interfaces.ProposalsListener
import com.dalbetro.fourguest2.models.Agency
import com.dalbetro.fourguest2.models.Proposal
import com.dalbetro.fourguest2.utilities.AgenciesBus
import com.dalbetro.fourguest2.utilities.hideKeyboard
import com.dalbetro.fourguest2.utilities.isMonoAgency
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

class ProposalsFragment : Fragment() {

    private var _binding: FragmentProposalsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null _binding.
     */
    private val binding get() = _binding!!

    /**
     * Any new assignment, including null, first removes the previous registration, so reassigning
     * it detaches the old Firestore listener.
     */
    private var listenerRegistration: ListenerRegistration? by Delegates.observable(null) { _, oldValue, _ ->
        oldValue?.remove()
    }

    private var listenerAgenciesRegistration: ListenerRegistration? by Delegates.observable(null) { _, oldValue, _ ->
        oldValue?.remove()
    }

    /**
     * The adapter receives the listener when assigned; onAttach has set the listener before
     * onViewCreated creates the adapter.
     */
    private var adapter: ProposalsAdapter?  by Delegates.observable(null) { _, _, newValue ->
        newValue?.listener = listener
    }

    private var listener: ProposalsListener? = null

    private var disposable: Disposable? = null
    private var job: Job? = null

    /**
     * Shared by reference with the adapter and grows as agency documents arrive; agenciesIds is
     * recomputed on every read.
     */
    private val agencies: MutableSet<Agency> = mutableSetOf()
    private var favorites: MutableSet<String> = mutableSetOf()
    private val agenciesIds get() = agencies.map { it.id }

    /**
     * Every assignment reruns filter(), so each proposal snapshot refreshes the shown list.
     */
    private var proposals: List<Proposal> by Delegates.observable(listOf()) { _, _, _ -> filter() }

    /**
     * The setter refilters, so toggling the switch or forcing favourites updates the list at once.
     */
    private var onlyFavorites = false
            set(value) {
                field = value

                filter()
            }

    /**
     * Each change restarts the debounce in handleFilter() instead of filtering directly.
     */
    private var query: String? by Delegates.observable(null) { _, _, _ -> handleFilter() }

    /**
     * The adapter holds this same instance, so filter() must mutate it rather than replace it.
     */
    private val proposalsToShow = mutableListOf<Proposal>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProposalsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.proposalSearchToolbar)
            supportActionBar?.setTitle(R.string.proposal_title)
        }

        // Both collections are passed by reference; later changes reach the adapter through
        // notifyDataSetChanged.
        adapter = ProposalsAdapter(proposalsToShow, agencies)

        val manager = LinearLayoutManager(view.context)
        binding.proposalsRecycler.apply {
            layoutManager = manager
            adapter = this@ProposalsFragment.adapter
        }

        // A single configured agency becomes the only favourite and the switch is hidden;
        // otherwise configured default favourites do the same with their ids.
        if (Constants.MONO_AGENCY_ID != null) {
            onlyFavorites = true
            favorites = mutableSetOf(Constants.MONO_AGENCY_ID)

            binding.proposalsSwitch.visibility = View.GONE
        } else if (Constants.agenciesDefaultFavourite != null) {
            onlyFavorites = true
            binding.proposalsSwitch.visibility = View.GONE
            favorites = Constants.agenciesDefaultFavourite.toMutableSet()
        }

        binding.proposalsSwitch.setOnCheckedChangeListener { view, isChecked ->
            onlyFavorites = isChecked

            view.hideKeyboard()
        }

        // Returning false leaves the touch for the RecyclerView, so scrolling still works after
        // the keyboard hides.
        binding.proposalsRecycler.setOnTouchListener { view, _ ->
            view.hideKeyboard()
            false
        }

        binding.proposalsEmptyView.emptyTextView.text = getString(R.string.empty_proposal)
    }

    override fun onResume() {
        super.onResume()

        listenerRegistration = FirebaseFirestore.getInstance()
            .collection("proposals")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .whereEqualTo("public", true)
            .addSnapshotListener { snapshot, exception ->
                if (exception != null) {
                    Log.e("ProposalError", exception.message ?: "")
                    return@addSnapshotListener
                }

                // A null snapshot without an exception is ignored.
                snapshot ?: return@addSnapshotListener

                // Documents that Proposal.newInstance cannot turn into a proposal are dropped.
                val proposalFromSnapshot = snapshot.documents.mapNotNull {
                    Proposal.newInstance(it)
                }

                proposals = proposalFromSnapshot.filter { !it.isExpired }

                // Distinct agency ids missing from the loaded agencies; e.g. proposals from A, A
                // and B with A loaded gives just B.
                val agenciesToDownload = proposals.asSequence()
                    .map { it.agencyId }
                    .toSet()
                    .asSequence()
                    .filter { !agenciesIds.contains(it) }
                    .toList()

                for (agencyId in agenciesToDownload) {
                    FirebaseFirestore.getInstance()
                        .collection("agencies")
                        .document(agencyId)
                        .get()
                        .addOnCompleteListener {
                            it.exception?.let { exception ->
                                Log.e("ProposalsError", exception.message ?: "")
                                return@addOnCompleteListener
                            }

                            val document = it.result ?: return@addOnCompleteListener
                            val agency = Agency.newInstance(document)
                            // Adding the agency and refiltering lets the adapter redraw rows with
                            // the newly loaded agency.
                            agencies += agency
                            filter()
                        }
                }
            }

        // Without a signed-in user only the proposals listener runs and favourites keep their
        // current value.
        val uid = FirebaseAuth.getInstance().uid ?: return

        // Only when isMonoAgency() is false are favourites followed from the user's agencies
        // collection.
        if (!isMonoAgency()) {
            listenerAgenciesRegistration = FirebaseFirestore.getInstance()
                .collection("users")
                .document(uid)
                .collection("agencies")
                .addSnapshotListener { snapshot, exception ->
                    if (exception != null) {
                        Log.e("ProposalsError", exception.message ?: "")
                        return@addSnapshotListener
                    }

                    snapshot ?: return@addSnapshotListener

                    // An empty user collection keeps the configured default favourites instead of
                    // clearing them.
                    if (Constants.agenciesDefaultFavourite != null && snapshot.isEmpty) return@addSnapshotListener

                    // The document ids of the user's agencies become the favourite ids.
                    favorites = snapshot.documents.map { it.id }.toMutableSet()

                    // With no proposals loaded, refiltering is skipped.
                    if (proposals.isNotEmpty()) filter()
                }
        }
    }

    override fun onPause() {
        super.onPause()

        // Assigning null removes both Firestore listeners through the observable delegates.
        listenerAgenciesRegistration = null
        listenerRegistration = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement ProposalsListener; any other host makes attach throw.
        if (context is ProposalsListener) {
            listener = context

            // Each AgenciesBus emission replaces favourites with the emitted agencies' ids.
            disposable = AgenciesBus.listen().subscribe {
                favorites = it.map { agency -> agency.id }.toMutableSet()
                if (proposals.isNotEmpty()) filter()
            }

        } else {
            throw RuntimeException("$context must implement ProposalsListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Disposing ends bus updates once the fragment leaves its host.
        disposable?.dispose()
        disposable = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.proposals, menu)
        // The unchecked cast throws if the menu item or its action view is missing.
        val searchView = menu.findItem(R.id.action_search_proposal)?.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false keeps SearchView's default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                query = newText
                return false
            }

        })
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        // Resetting the query schedules a refilter that shows every proposal again.
        query = ""
    }

    // Debounces query changes before filtering on the main thread.
    private fun handleFilter() {
        // Cancelling the pending job means only the last change within 500 ms filters; typing "a"
        // then "b" quickly runs one filter for "ab".
        job?.cancel()
        job = CoroutineScope(Dispatchers.Default).launch {
            delay(500L)
            // filter() touches views and the adapter, so it is switched to the main thread.
            withContext(Dispatchers.Main) {
                filter()
            }
        }
    }

    /**
     * This keeps only favourite agencies when onlyFavorites is set, then keeps matches for a
     * non-empty query, and switches between the list and the empty view when there is one.
     */
    fun filter() {
        // Starts from a copy of all proposals, replaced by the favourites subset when
        // onlyFavorites is set.
        var proposalsFiltered = proposals.toMutableList()

        if (onlyFavorites) {
            proposalsFiltered = proposals.asSequence()
                .filter { favorites.contains(it.agencyId) }
                .toMutableList()
        }

        // Cleared and refilled in place so the adapter's reference stays valid.
        proposalsToShow.clear()

        proposalsToShow.apply {
            // TextUtils.isEmpty treats both null and "" as no query.
            if (TextUtils.isEmpty(query)) {
                proposalsToShow += proposalsFiltered
            } else {
                // Keeps proposals whose own filter accepts the query text.
                proposalsToShow += proposalsFiltered.filter { it.filter(query!!) }
            }
        }

        // Without a view (a late search, bus or agency update) only the list is kept; the next
        // view's adapter reads it.
        val binding = _binding ?: return
        if (proposalsToShow.isEmpty()) {
            binding.proposalsEmptyView.root.visibility = View.VISIBLE
            binding.proposalsRecycler.visibility = View.GONE
        } else {
            binding.proposalsEmptyView.root.visibility = View.GONE
            binding.proposalsRecycler.visibility = View.VISIBLE
        }

        // A full refresh, since the list contents may have changed completely.
        adapter?.notifyDataSetChanged()
    }
}
