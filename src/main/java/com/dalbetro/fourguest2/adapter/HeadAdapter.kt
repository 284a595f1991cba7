/*
 * Lists travels as banner cards, or shows one empty-state row when the list is empty. getItemCount
 * and getItemViewType look only at the list size. An empty list gives one EMPTYVIEW row, and a
 * non-empty one gives one TRAVELVIEW row per travel. A non-null travelsIdToDelete shows each row's
 * checkbox frame, checked when the travel's id is in the set. Taps and long presses go to the
 * TravelListener.
 */
package com.dalbetro.fourguest2.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.databinding.ItemEmptyViewBinding
import com.dalbetro.fourguest2.databinding.ItemRecyclerListBinding
import com.dalbetro.fourguest2.interfaces.TravelListener
import com.dalbetro.fourguest2.models.Travel
import java.util.Locale

class HeadAdapter internal constructor(
    private val travels: MutableList<Travel>,
    private val travelsIdToDelete: Set<String>?,
    private val listener: TravelListener
) 
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val TRAVELVIEW = 9
    private val EMPTYVIEW = 8

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TRAVELVIEW){
            val binding = ItemRecyclerListBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            HeadViewHolder(binding)
        } else{
            val binding = ItemEmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EmptyViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder.itemViewType == TRAVELVIEW) {
            val travel = travels[position]
            val headViewHolder = holder as HeadViewHolder
            // The checkbox frame shows only while a deletion set is given; with null, every row
            // hides it and is bound unchecked.
            headViewHolder.frameLayout.visibility = if(travelsIdToDelete == null) View.GONE else View.VISIBLE
            headViewHolder.bind(travel, listener, travelsIdToDelete?.contains(travel.id) ?: false)
        }else{
            val emptyViewHolder = holder as EmptyViewHolder
            // Stretches the single empty-state row to fill the list.
            emptyViewHolder.constraintLayout.layoutParams = ConstraintLayout.LayoutParams(
                                                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                                                            ConstraintLayout.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The position is ignored: with 3 travels every position is TRAVELVIEW, and with 0 travels the
     * single position 0 is EMPTYVIEW.
     */
    override fun getItemViewType(position: Int) = if(travels.size > 0) TRAVELVIEW else EMPTYVIEW

    /**
     * Keeps one row for the empty view, so the count is never 0.
     */
    override fun getItemCount() = if(travels.size > 0) travels.size else 1

    inner class HeadViewHolder(binding: ItemRecyclerListBinding) : RecyclerView.ViewHolder(binding.root) {
        private val titleTxtView = binding.itemRecyclerTitle
        private val keyCodeTxtView = binding.itemRecyclerKeycode
        private val imgView = binding.itemRecyclerImg
        private val checkBox = binding.itemRecyclerEditBox
        private val constraintLayout = binding.itemConstraintLayout
        private val gradientView = binding.gradientView
        val frameLayout = binding.itemRecyclerFrameLayout
        private val descTxtView = binding.itemRecyclerDesc
        // One target per row: loading into it again cancels the banner still loading for the
        // row's previous travel, so that banner never lands on this one.
        private val bannerTarget = SimpleStupidity(imgView)

        fun bind(travel: Travel, listener: TravelListener, checked: Boolean){

            //magic size
            if(travels.size > 1){
                // With two or more travels each card gets the fixed head_height; a lone travel
                // fills the whole list.
                constraintLayout.layoutParams = ConstraintLayout.LayoutParams(
                                                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                                                        itemView.context.resources.getDimensionPixelSize(R.dimen.head_height))
            }else{
                constraintLayout.layoutParams = ConstraintLayout.LayoutParams(
                                                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                                                        ConstraintLayout.LayoutParams.MATCH_PARENT)
            }

            checkBox.isChecked = checked
            // Locale.ROOT keeps the uppercasing the same whatever the device language.
            titleTxtView.text = travel.title.uppercase(Locale.ROOT)
            keyCodeTxtView.text = travel.id

            // Each card's image gets the travel id as its transition name; this image is one of
            // the views passed to travelSelected.
            imgView.transitionName = travel.id
            // Clears the recycled row's old banner so it is not shown while the new one loads.
            imgView.setImageDrawable(null)

            GlideApp.with(itemView.context).asDrawable().load(travel.bannerRef).into(bannerTarget)
            descTxtView.visibility = View.GONE

            itemView.setOnClickListener { listener.travelSelected(travel, imgView, gradientView, titleTxtView) }
            // Returning true consumes the long press, so the click listener does not also fire.
            itemView.setOnLongClickListener {listener.editModeSelected(travel); true}
        }

        /**
         * Glide target that only sets the loaded drawable; while loading or after a failure, the
         * image stays as bind cleared it.
         */
        inner class SimpleStupidity(private val imageView: ImageView) : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imageView.setImageDrawable(resource)
            }
        }
    }

    inner class EmptyViewHolder(binding: ItemEmptyViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val constraintLayout = binding.emptyConstraintLayout
    }
}
