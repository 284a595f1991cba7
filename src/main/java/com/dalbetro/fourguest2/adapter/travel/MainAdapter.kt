/*
 * Shows home menu entries in a RecyclerView, each with the background color at the same index, its
 * localized title and its image, falling back to a compass icon when the item has none. Tapping an
 * entry passes it to the listener.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.travel.HomeItem
import com.dalbetro.fourguest2.databinding.ItemMainBinding
import com.dalbetro.fourguest2.interfaces.HomeItemListener

class MainAdapter(
    private val homeItems: List<HomeItem>,
    private val colors: List<Int>
) :
    RecyclerView.Adapter<MainAdapter.MainViewHolder>() {
    /**
     * Read at tap time, so it may be assigned after the adapter is built; while it is null, taps
     * do nothing.
     */
    var listener: HomeItemListener? = null

    inner class MainViewHolder(binding: ItemMainBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val titleTxtView: TextView = binding.itemMainTitle
        private val imgView: ImageView = binding.itemMainImg
        fun bind(homeItem: HomeItem, color: Int) {
            itemView.setBackgroundColor(color)
            titleTxtView.text = homeItem.localizedString(itemView.context)
            val imgRsc = homeItem.imageRsc(itemView.context)
            if (imgRsc != null) {
                imgView.setImageResource(imgRsc)
            } else {
                imgView.setImageResource(R.drawable.compass)
            }
            itemView.setOnClickListener {
                listener?.onHomeItemSelected(homeItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        return MainViewHolder(
            ItemMainBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        // colors is indexed by the same position, so it needs at least as many entries as
        // homeItems.
        holder.bind(homeItems[position], colors[position])
    }

    override fun getItemCount(): Int = homeItems.size
}
