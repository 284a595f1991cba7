/*
 * Callbacks for picking a travel, asking to add one and toggling edit mode; the optional views
 * default to null.
 */
package com.dalbetro.fourguest2.interfaces

import android.view.View
import android.widget.ImageView
import com.dalbetro.fourguest2.models.Travel

interface HeadListener {
    fun travelSelected(travel: Travel, imgView: ImageView? = null, gradientView: View? = null, titleView: View? = null)
    fun addTravelSelected()
    fun editingModeChanged(isEditing: Boolean)
}
