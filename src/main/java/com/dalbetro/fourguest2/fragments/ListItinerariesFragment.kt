/*
 * Lists itineraries grouped by date and opens a detail screen when one is picked. Each entry pairs
 * a date with its services and itinerary dates. The setter copies the entries into the list the
 * adapter already holds and then refreshes it. Picking a date starts ItineraryActivity with that
 * date's data, and picking a single service starts ServiceActivity.
 */
package com.dalbetro.fourguest2.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalbetro.fourguest2.activities.travel.ItineraryActivity
import com.dalbetro.fourguest2.activities.travel.SERVICE_EXTRA
import com.dalbetro.fourguest2.activities.travel.ServiceActivity
import com.dalbetro.fourguest2.adapter.travel.ListItinerariesAdapter
import com.dalbetro.fourguest2.databinding.FragmentListItinerariesBinding
import com.dalbetro.fourguest2.interfaces.ItineraryListener
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class ListItinerariesFragment: BaseItinerariesFragment(), ItineraryListener {

    private var _binding: FragmentListItinerariesBinding? = null
    private val binding:FragmentListItinerariesBinding get() = _binding!!
    private var adapter: ListItinerariesAdapter? = null

    /**
     * The values are copied into the existing list rather than the field being replaced, so the
     * adapter made in onViewCreated keeps seeing the data; before the view exists, adapter is null
     * and the data is only stored.
     */
    override var itineraries: MutableList<Pair<Date, Pair<List<KService>, List<ItineraryDate>>>> = mutableListOf()
        set(value) {
            field.clear()
            field.addAll(value)
            adapter?.notifyDataSetChanged()
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListItinerariesBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ListItinerariesAdapter(itineraries, this)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
        binding.listItinerariesRecycler.layoutManager = layoutManager
        binding.listItinerariesRecycler.adapter = adapter
    }

    //quando viene premuto il singolo itinerario
    override fun itinerarySelected(index: Int) {
        val intent = Intent(activity, ItineraryActivity::class.java)
        // The casts require ArrayList instances, since a Serializable list is needed here; any
        // other List type throws ClassCastException. The services travel under the literal key
        // "Services", the other two under constants.
        intent.putExtra(ITINERARIES_EXTRA, itineraries[index].second.second as ArrayList<*>)
        intent.putExtra("Services", itineraries[index].second.first as ArrayList<Serializable>)
        intent.putExtra(DATE_EXTRA, itineraries[index].first)
        startActivity(intent)
    }


    override fun itinerarySpecificSelected(service: KService) {
        val intent = Intent(activity, ServiceActivity::class.java)
        // The cast throws unless the KService instance implements Parcelable.
        intent.putExtra(SERVICE_EXTRA, service as Parcelable)
        startActivity(intent)
    }


}
