/*
 * Lists services as cards, one per service, each showing the upper-cased title, the description
 * and the first image loaded with Glide, with a placeholder drawable until the image loads.
 * Tapping a card passes the service and its image, gradient and title views to the
 * KServiceListener. The image's transition name is taken from the service id. onBindViewHolder
 * also gives every card the same fixed height.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.databinding.ItemRecyclerListBinding
import com.dalbetro.fourguest2.interfaces.KServiceListener
import com.dalbetro.fourguest2.models.KService
import java.util.Locale

class ServicesAdapter(private val services: List<KService>, private val listener: KServiceListener) : RecyclerView.Adapter<ServicesAdapter.ServicesViewHolder>() {

    inner class ServicesViewHolder(binding: ItemRecyclerListBinding) : RecyclerView.ViewHolder(binding.root) {

        private val titleTxtView: TextView = binding.itemRecyclerTitle
        private val keyCodeTxtView: TextView = binding.itemRecyclerKeycode
        private val imgView: ImageView = binding.itemRecyclerImg
        val constraintLayout: ConstraintLayout = binding.itemConstraintLayout
        private val gradientView: View = binding.gradientView
        private val descTxtView: TextView = binding.itemRecyclerDesc

        fun bind(service: KService) {
            // Locale.ROOT keeps upper-casing independent of the device locale.
            titleTxtView.text = service.title.toUpperCase(Locale.ROOT)
            descTxtView.text = service.description
            // The key code view is hidden for every service.
            keyCodeTxtView.visibility = View.GONE
            GlideApp.with(itemView.context)
                    .load(service.firstImageRef())
                    .placeholder(R.drawable.addimage)
                    .into(imgView)

            // The click listener is replaced on each bind, so a reused holder reports the service
            // it was most recently bound to.
            itemView.setOnClickListener {
                listener.serviceSelected(service, imgView, gradientView, titleTxtView)
            }
            imgView.transitionName = service.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesViewHolder = ServicesViewHolder(
        ItemRecyclerListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ServicesViewHolder, position: Int) {
        val service = services[position]
        holder.bind(service)
        // Gives every card full width and a fixed height of 560 pixels, replacing the layout
        // params of the inflated layout.
        holder.constraintLayout.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                560
        )
    }

    override fun getItemCount(): Int = services.size
}
