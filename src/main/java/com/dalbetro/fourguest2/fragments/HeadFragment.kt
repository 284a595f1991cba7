/*
 * Shows the signed-in user's travels in a recycler list and keeps it in step with Firestore.
 * onStart listens to the user's document and, on each change, matches its "travels" reference
 * array against the local list. It drops travels no longer referenced and attaches one snapshot
 * listener per referenced travel document, which inserts, updates or removes that travel. onStop
 * removes these registrations. Edit mode is driven by editModeSelected: a set of selected ids is
 * shared with a freshly built adapter, and deleteTravels writes the unselected references back to
 * the user document, so the user listener then removes the rest.
 */
package com.dalbetro.fourguest2.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.dalbetro.fourguest2.adapter.HeadAdapter
import com.dalbetro.fourguest2.databinding.FragmentHeadBinding
import com.dalbetro.fourguest2.interfaces.HeadListener
import com.dalbetro.fourguest2.interfaces.TravelListener
import com.dalbetro.fourguest2.models.Travel
import com.dalbetro.fourguest2.utilities.GuestUtils
import java.util.Arrays

class HeadFragment : Fragment(), TravelListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentHeadBinding? = null

    private val binding:FragmentHeadBinding
        get() = _binding!!

    private var adapter: HeadAdapter? = null
    private var listener: HeadListener? = null

    /**
     * The same list instance is handed to every HeadAdapter, so changes here are what the adapter
     * shows; new travels go in at index 0.
     */
    private var travels = mutableListOf<Travel>()


    private var listenerRegistrationUser: ListenerRegistration? = null
    /**
     * One registration per travel document id, kept so delete and onStop can remove it.
     */
    private var listenersRegistration = HashMap<String, ListenerRegistration>()

    /**
     * Null means normal mode. Non-null means edit mode, holding the ids selected for deletion, and
     * the adapter holds the same set.
     */
    private var travelsToDelete: MutableSet<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHeadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes travelsToDelete as it is now; editModeSelected replaces this adapter whenever the
        // mode changes.
        adapter = HeadAdapter(travels, travelsToDelete, this)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(view.context)
        binding.headRecyclerView.layoutManager = layoutManager
        binding.headRecyclerView.adapter = adapter
        binding.headFloatingActionButton.setOnClickListener {
            listener?.addTravelSelected()
        }
        binding.headFloatingActionDeleteButton.setOnClickListener { deleteTravels() }

    }

    override fun onStart() {
        super.onStart()

        // Without a signed-in user or an attached context, no listeners are registered.
        val firebaseUser: FirebaseUser = FirebaseAuth.getInstance().currentUser?:return
        val context = context?:return

        firebaseUser.reload()
        // Clears the current travel each time the list starts; travelSelected sets it again.
        GuestUtils(context).currentTravelId = null


        //mi creo il listener sulla lista dei viaggi e sugli eventuali update
        val firestore = FirebaseFirestore.getInstance()
        val userRef = firestore.collection("users").document(firebaseUser.uid)
        listenerRegistrationUser = userRef.addSnapshotListener { snap, error ->
            Log.i("listenerRegister", "userListener")
            if (error != null) {
                Log.e("erroreFirebase", error.localizedMessage?:"")
                return@addSnapshotListener
            }
            if (snap == null) {
                return@addSnapshotListener
            }
            //controllo se ci sono travel
            val travelsList = (snap.get("travels") as? List<Any>)?.filterIsInstance<DocumentReference>()
            // No reference array: the local list is emptied and every per-travel listener is
            // removed.
            if (travelsList == null) {
                travels.clear()
                listenersRegistration.values.forEach { it.remove() }
                adapter?.notifyDataSetChanged()
                return@addSnapshotListener
            }
            //trovo gli id dei travel, prendo gli indici che non sono contenuti
            val ids = travelsList.map { value -> value.id }
            Log.i("listenerRegister", Arrays.toString(ids.toTypedArray()))
            // Pairs each local travel with its position and keeps the positions whose id is no
            // longer referenced; local ids [a, b, c] with references [a, c] give [1].
            val indexesToDelete = travels.mapIndexed { i, t -> Pair(t.id, i) }
                .filter { !ids.contains(it.first) }.map { it.second }
            delete(indexesToDelete)

            // These positions were taken before removal, so they are notified from the highest
            // down, as delete removed them. When exactly one reference remains, the whole list is
            // refreshed instead.
            indexesToDelete.sortedDescending().forEach { i ->
                if(travelsList.size == 1)
                    adapter?.notifyDataSetChanged()
                else
                    adapter?.notifyItemRemoved(i)
            }

            // Runs on every user snapshot for every referenced document, including travels already
            // shown; their next snapshot then takes the update branch below.
            travelsList.forEach { doc ->
                val docId = doc.id
                // Stored by document id; a later registration for the same id removes and
                // replaces the stored one.
                listenersRegistration[docId]?.remove()
                val registration = doc.addSnapshotListener { snapshot, exception ->
                    Log.i("listenerRegister", "listener del travel ${doc.id}")
                    if(snapshot!=null && exception == null){
                        // A null result is handled further down as a deleted document.
                        val travel = Travel.newInstance(snapshot)
                        if(travel != null) { //è un update
                            // A travel already listed is replaced in place and only its row is
                            // redrawn.
                            val index = travels.indexOfFirst { t -> t.id==travel.id }
                            if(index>=0){
                                travels[index] = travel
                                adapter?.notifyItemChanged(index)
                                return@addSnapshotListener
                            }
                            //aggiungo in testa
                            travels.add(0, travel)
                            // Going from one item to two also redraws position 1, where the former
                            // only item now sits.
                            when (travels.size) {
                                1 -> adapter?.notifyDataSetChanged()
                                2 -> {
                                    adapter?.notifyItemInserted(0)
                                    adapter?.notifyItemChanged(1)
                                }
                                else -> {
                                    adapter?.notifyItemInserted(0)
                                }
                            }
                            binding.headRecyclerView.scrollToPosition(0)
                            return@addSnapshotListener
                        }
                        //è stato eliminato, quindi devo eliminare il travel corrispondente
                        val index = travels.indexOfFirst { t -> t.id==snapshot.id }
                        if(index>=0) {
                            travels.removeAt(index)
                            // When a single item remains, position 0 is redrawn as well as the
                            // removal being notified.
                            if(travels.size==1) {
                                adapter?.notifyItemRemoved(index)
                                adapter?.notifyItemChanged(0)
                            }
                            else
                                adapter?.notifyItemRemoved(index)
                        }
                        return@addSnapshotListener
                    }
                    Log.e("firebaseError", exception?.localizedMessage ?: "snap nullo")
                }
                listenersRegistration[docId] = registration
            }
        }
    }


    /**
     * Removes the user listener and every per-travel listener; the next onStart registers fresh
     * ones.
     */
    override fun onStop() {
        super.onStop()
        //mi rimuovo i listener
        listenerRegistrationUser?.remove()
        listenersRegistration.values.forEach {
            it.remove()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement HeadListener, or attaching throws.
        if (context is HeadListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ProposalsListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Removes from the highest index down so that earlier removals do not shift positions still to
     * be removed; [1, 3] on five items removes 3, then 1. Each travel's snapshot listener is
     * removed too, and the caller sends the adapter notifications.
     */
    private fun delete(indexes: List<Int>) {
        indexes.sortedDescending().forEach { i ->
            val id = travels[i].id
            Log.i("listenerRegister", "Elimino listener di ${id}")
            listenersRegistration[id]?.remove()
            travels.removeAt(i)
        }
    }

    /**
     * Outside edit mode, this records the travel as current and passes it to the host, with the
     * shared views only when bannerRef is set. In edit mode it toggles the id in the selection and
     * redraws that row.
     */
    override fun travelSelected(travel: Travel, imgView: ImageView, view: View, textView: TextView) {
        val context = context ?: return
        if(travelsToDelete == null) {
            val guestUtils = GuestUtils(context)
            guestUtils.currentTravelId = travel.id

            if(travel.bannerRef==null){
                listener?.travelSelected(travel)
                return
            }

            listener?.travelSelected(travel, imgView, view, textView)
            return
        }
        if(travelsToDelete!!.contains(travel.id)) {
            travelsToDelete!!.remove(travel.id)
        }
        else{
            travelsToDelete!!.add(travel.id)
        }

        adapter?.notifyItemChanged(travels.indexOf(travel))

    }

    /**
     * Acts as a toggle. When travelsToDelete is null, it enters edit mode with the given travel
     * selected, or does nothing if the travel is null. Any other call leaves edit mode whatever
     * the argument. The host gets true on entry and false on exit. A new adapter is swapped in so
     * it holds the new set reference.
     */
    override fun editModeSelected(travel: Travel?) {
        val firstTime = travelsToDelete == null
        if(firstTime){
            if (travel == null) return
            binding.headFloatingActionButton.hide()
            binding.headBottomDeleteBar.visibility = View.VISIBLE
            binding.headFloatingActionDeleteButton.show()
            travelsToDelete = mutableSetOf(travel.id)
        }
        else{
            binding.headFloatingActionButton.show()
            binding.headBottomDeleteBar.visibility = View.GONE
            binding.headFloatingActionDeleteButton.hide()
            travelsToDelete = null
        }
        listener?.editingModeChanged(firstTime)
        adapter = HeadAdapter(travels, travelsToDelete, this)
        binding.headRecyclerView.swapAdapter(adapter, false)
    }


    /**
     * The selection is read before editModeSelected(null) sets travelsToDelete back to null.
     */
    private fun deleteTravels() {
        val travelsIdToDelete = travelsToDelete
        editModeSelected(null)
        val uid = FirebaseAuth.getInstance().uid ?: return
        val firestore =FirebaseFirestore.getInstance()
        // Overwrites the user's "travels" array with references to every unselected travel; the
        // user snapshot listener then drops the removed ones from the list.
        val travelsList = travels.filter { !(travelsIdToDelete ?: setOf()).contains(it.id) }
            .map { t ->
                firestore.collection("travels").document(t.id)
            }
        firestore.collection("users").document(uid).update(mapOf("travels" to travelsList))
    }
}
