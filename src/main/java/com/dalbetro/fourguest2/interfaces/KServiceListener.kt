/*
 * Two KService callbacks; the first also passes an ImageView, a View and a TextView alongside the
 * service.
 */
package com.dalbetro.fourguest2.interfaces

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalbetro.fourguest2.models.KService

interface KServiceListener {
    fun serviceSelected(service: KService, image: ImageView, view: View, textView: TextView)
    fun serviceItinerarySelected(service: KService)
}
