/*
 * Two Travel callbacks; the first also passes three views, the second accepts a null Travel.
 */
package com.dalbetro.fourguest2.interfaces

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalbetro.fourguest2.models.Travel

interface TravelListener {
    fun travelSelected(travel: Travel, imgView: ImageView, view: View, textView: TextView)
    fun editModeSelected(travel: Travel?)
}
