/*
 * Shows the Firestore agencies collection as a searchable list and lets the signed-in user mark
 * favourites, stored under their own user document. One fetch, ordered by description, fills
 * agencies. Each change to agencies or query starts a debounced filter that rebuilds
 * agenciesToShow, the list the adapter displays. Between onResume and onPause, a snapshot listener
 * keeps favorites in step with the user's agencies subcollection, and the adapter's callback
 * points to onSelect, which writes or deletes a favourite.
 */
package com.dalbetro.fourguest2.activities.head

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.AgenciesAdapter
import com.dalbetro.fourguest2.databinding.ActivityAgenciesBinding
import com.dalbetro.fourguest2.models.Agency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AgenciesActivity : AppCompatActivity(), OnAgencyListener {

    private lateinit var binding: ActivityAgenciesBinding

    private var job: Job? = null

    private var listener: ListenerRegistration? = null

    /**
     * Every change, including null from the search view, reschedules the filter through
     * handleSearch.
     */
    private var query: String? = null
        set(value) {
            field = value
            handleSearch()
        }

    /**
     * Assigning a new list re-filters with the current query, so text typed before the fetch
     * finished still applies.
     */
    private var agencies: List<Agency> = emptyList()
        set(value) {
            field = value
            handleSearch()
        }

    /**
     * Cleared and refilled in place by handleSearch rather than replaced, because this object is
     * the one handed to the adapter.
     */
    private val agenciesToShow = mutableListOf<Agency>()

    /**
     * Ids of the user's favourite documents, compared against Agency.id.
     */
    private val favorites = mutableSetOf<String>()

    private val adapter = AgenciesAdapter(agenciesToShow, favorites)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAgenciesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val layoutManager = LinearLayoutManager(this)
        binding.agenciesRecycler.apply {
            this.layoutManager = layoutManager
            adapter = this@AgenciesActivity.adapter
        }

        FirebaseFirestore.getInstance().collection("agencies")
            .orderBy("description")
            .get().addOnCompleteListener { task ->
                binding.agenciesProgress.visibility = View.GONE
                if (task.isSuccessful) {
                    // The setter only schedules the filter, so this notify runs before
                    // agenciesToShow is refilled; the filter's own notify shows the result.
                    agencies = task.result!!.documents.map{ Agency.newInstance(it) }
                    adapter.notifyDataSetChanged()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        adapter.listener = this
        val userId = FirebaseAuth.getInstance().uid ?: return
        // The new listener reports the current favourites as additions but no removal made while
        // paused, so the set starts again from empty.
        favorites.clear()
        adapter.notifyDataSetChanged()
        listener = FirebaseFirestore.getInstance().collection("users")
            .document(userId)
            .collection("agencies")
            .addSnapshotListener { snapshot, error ->
                error?.printStackTrace()
                snapshot?.documentChanges?.forEach { change ->
                    val id = change.document.id
                    when (change.type) {
                        DocumentChange.Type.ADDED -> favorites.add(id)
                        // A modified document doesn't change whether the agency is a favourite, so
                        // it skips the row refresh.
                        DocumentChange.Type.MODIFIED -> return@forEach
                        DocumentChange.Type.REMOVED -> favorites.remove(id)
                    }
                    // The agency may be hidden by the current filter or not yet loaded, in which
                    // case no row matches the id.
                    val pos = agenciesToShow.indexOfFirst { it.id == id }
                    adapter.notifyItemChanged(pos)
                }
            }
    }

    override fun onPause() {
        super.onPause()
        listener?.remove()
        adapter.listener = null
    }

    override fun onSelect(agency: Agency, toSelect: Boolean) {
        val userId = FirebaseAuth.getInstance().uid ?: return
        val firestore = FirebaseFirestore.getInstance()
        val doc = firestore.collection("users")
            .document(userId)
            .collection("agencies")
            .document(agency.id)
        // The favourite's document id is the agency id, so selecting twice overwrites one
        // document; the snapshot listener then updates favorites and the row.
        if (toSelect) {
            doc.set(mapOf("title" to agency.title))
        } else
            doc.delete()
    }

    private fun handleSearch(){
        // Cancelling the pending job means only the last change within 500 ms is applied: typing
        // "r", "ro", "rom" 100 ms apart runs one filter, for "rom".
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            // debounce rapid query changes
            delay(500)
            // The query is read once, and the list the adapter reads changes only here on the main
            // thread, right before the notify.
            val q = query
            val found = if (TextUtils.isEmpty(q)) {
                agencies
            } else {
                // Filtering runs off the main thread; q is non-null here because TextUtils.isEmpty
                // is true for null.
                withContext(Dispatchers.Default) {
                    agencies.filter { it.filter(q!!) }
                }
            }
            agenciesToShow.clear()
            agenciesToShow.addAll(found)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.agencies, menu)
        val searchView = menu.findItem(R.id.action_search)
            .actionView as SearchView
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            // Nothing extra on submit, since each text change has already set the query; false
            // leaves SearchView's default handling in place.
            override fun onQueryTextSubmit(newText: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(text: String?): Boolean {
                query = text
                return false
            }

        })
        return true
    }
}
