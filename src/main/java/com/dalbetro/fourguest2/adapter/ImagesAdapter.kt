/*
 * Builds one pager page per storage reference, loading that reference's image with Glide into one
 * of two views chosen by zoomVisible. Each page shows a progress bar that the inner request
 * listener hides when the load succeeds or fails. When transitionName is set, the first page gets
 * it for a shared element transition and tells transitionListener. Pages only get a click handler
 * if listener was set before they were instantiated.
 */
package com.dalbetro.fourguest2.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.StorageReference
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.GlideRequest
import com.dalbetro.fourguest2.databinding.ItemImageBinding
import com.dalbetro.fourguest2.interfaces.ImageListener
import com.dalbetro.fourguest2.interfaces.TransitionListener

class ImagesAdapter(
    private val storageRefs: List<StorageReference>,
    val zoomVisible: Boolean,
    val transitionName: String?,
    val transitionListener: TransitionListener?) : PagerAdapter() {

    var listener: ImageListener? = null

    override fun getCount() = storageRefs.size

    /**
     * instantiateItem returns the page's root view as its key, so identity comparison matches a
     * key to its view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(container.context), container, false)
        // Exactly one of the two image views is visible: imagePhoto when zoomVisible is true,
        // imageImgBtn otherwise.
        binding.imagePhoto.visibility = if (zoomVisible) View.VISIBLE else View.GONE
        binding.imageImgBtn.visibility = if (!zoomVisible) View.VISIBLE else View.GONE

        // The listener is bound to this page's binding, so its callbacks hide this page's progress
        // bar and no other.
        val request: GlideRequest<Drawable> = GlideApp.with(container.context).load(storageRefs[position])
            .dontTransform().listener(ProgressRequestListener(binding))
        (if (zoomVisible) binding.imagePhoto else binding.imageImgBtn).let { imageView ->
            request.into(imageView)
        }
        binding.itemProgressBar.visibility = View.VISIBLE
        // The listener is read once here, so pages created before it is set keep no click handler;
        // the handler goes on imageImgBtn, which is shown only when zoomVisible is false.
        listener?.let { imageListener ->
            binding.imageImgBtn.setOnClickListener {
                imageListener.imageSelected(position)
            }
        }

        container.addView(binding.root)
        // The first page takes part in the shared element transition
        if (transitionName != null && position == 0) {
            binding.imageImgBtn.transitionName = transitionName
            // This fires when page 0 is added, not when its image finishes loading.
            transitionListener?.onLoadFinish()
        }
        return binding.root
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The view here is the root that instantiateItem returned as the page key.
        collection.removeView(view as View)
    }

    inner class ProgressRequestListener(val binding: ItemImageBinding) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            binding.itemProgressBar.visibility = View.GONE
            // Returning false lets Glide go on with its own failure handling for the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            binding.itemProgressBar.visibility = View.GONE
            // Returning false lets Glide still set the loaded drawable on the target.
            return false
        }
    }
}
