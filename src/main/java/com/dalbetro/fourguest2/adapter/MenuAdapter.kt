/*
 * Shows a list of MenuItem rows, each with a title and icon taken from resource ids. Taps on a row
 * are passed to the adapter's listener as the item bound to that row, through a click listener
 * created at each bind.
 */
package com.dalbetro.fourguest2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalbetro.fourguest2.databinding.ItemMenuBinding
import com.dalbetro.fourguest2.fragments.MenuItem
import com.dalbetro.fourguest2.fragments.OnMenuListener

class MenuAdapter(val menu: List<MenuItem>) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    /**
     * Read at click time, so it can be set after rows are bound; while null, taps do nothing.
     */
    var listener: OnMenuListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemMenuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = menu.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = menu[position]
        viewHolder.bind(item)
        // A fresh listener on every bind makes a recycled row report the item it now shows, not an
        // earlier one.
        viewHolder.itemView.setOnClickListener(ClickListener(item))
    }

    inner class ClickListener(val item: MenuItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener?.onSelect(item)
        }
    }

    inner class ViewHolder(binding: ItemMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView = binding.menuTitleTxt
        val iconView = binding.menuIconImg

        fun bind(item: MenuItem) {
            // titleRes and iconRes are resource ids, resolved by the views.
            titleView.setText(item.titleRes)
            iconView.setImageResource(item.iconRes)
        }
    }
}
