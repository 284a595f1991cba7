/*
 * Builds the custom popup for a map marker, showing the name and first image of the service whose
 * id equals the marker title. The image is first fetched with Glide into the inner target, which
 * stores the drawable in loadedImages under the service id and re-shows the marker's window. That
 * second getInfoWindow call finds the cached drawable and sets it at once, so later windows for
 * the same service skip the load.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.models.KService

class InfoWindowAdapter(
    val context: FragmentActivity?,
    var services: List<KService>
) : GoogleMap.InfoWindowAdapter {
    override fun getInfoContents(marker: Marker): View {
        return View(null)
    }

    inner class SimpleStupidity(
        val img: ImageView,
        val marker: Marker?,
        val service: KService
    ) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            loadedImages[service.id] = resource
            img.setImageDrawable(resource)
            // Re-show the info window so it is rendered again with the loaded image
            marker?.showInfoWindow()
        }
    }

    // Images already loaded, keyed by service id
    var loadedImages: MutableMap<String, Drawable> = mutableMapOf()

    override fun getInfoWindow(marker: Marker): View {
        // With no live activity there is nothing to inflate from, so an empty view is returned.
        if (context == null || context.isDestroyed || context.isFinishing)
            return View(context)
        val view = context.layoutInflater.inflate(R.layout.info_window, null)
        val infoImg: ImageView = view.findViewById(R.id.info_img)
        val infoTxt: TextView = view.findViewById(R.id.info_txt)
        // A marker whose title matches no service id also gets an empty view.
        val service = services.find { marker.title == it.id } ?: return View(context)
        infoTxt.text = service.name
        val reference = service.firstImageRef()
        infoImg.setImageResource(0)
        if (loadedImages[service.id] != null) {
            infoImg.setImageDrawable(loadedImages[service.id])
        } else {
            // The map draws the returned view as a static image, so a drawable arriving later only
            // appears once the target re-shows the window.
            GlideApp.with(context).load(reference).into(SimpleStupidity(infoImg, marker, service))
        }
        return view
    }
}
