/*
 * Shows agencies in a RecyclerView, marking with a filled heart those whose id is in the favorites
 * set. Both lists are fixed at construction and never changed here, so a changed favorite state
 * shows only when new data is bound.
 */
package com.dalbetro.fourguest2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.head.OnAgencyListener
import com.dalbetro.fourguest2.databinding.ItemAgencyBinding
import com.dalbetro.fourguest2.models.Agency

class AgenciesAdapter(private val agencies: List<Agency>, private val favorites: Set<String>) :
    RecyclerView.Adapter<AgenciesAdapter.ViewHolder>() {

    /**
     * Receives row clicks; while it is null, clicks do nothing.
     */
    var listener: OnAgencyListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAgencyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = agencies.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val agency = agencies[position]
        val isFavorite = favorites.contains(agency.id)
        viewHolder.bind(agency, isFavorite)
        viewHolder.itemView.setOnClickListener {
            // Sends the state the row should move to: a favorite row sends false and any other row
            // sends true.
            listener?.onSelect(agency, !isFavorite)
        }
    }

    inner class ViewHolder(binding: ItemAgencyBinding) : RecyclerView.ViewHolder(binding.root) {
        private val titleTxt = binding.agencyTitleTxt
        private val logoImg = binding.agencyLogoImg
        private val favImg = binding.agencyFavoriteImg

        fun bind(agency: Agency, isFavorite: Boolean) {
            titleTxt.text = agency.title
            // Loads the logo from logoRef through the app's Glide setup.
            GlideApp.with(itemView.context).load(agency.logoRef).into(logoImg)
            favImg.setImageResource(if(isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        }
    }
}
