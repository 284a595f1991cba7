/*
 * Collects the fixed settings of this build (splash colours, optional single-agency and
 * single-travel ids, a colour palette, map options and feature switches), which other classes read
 * directly.
 */
package com.dalbetro.constants

import android.graphics.Color
import com.dalbetro.fourguest2.R

object Constants {

    const val currencyCode: String = "EUR"
    const val backgroundSplashColor: Int = R.color.white
    /**
     * Null leaves the splash logo untinted; otherwise SplashActivity passes it straight to
     * setColorFilter, so it must be a colour value and not a resource id.
     */
    val poweredBySplashTintColor: Int? = null
    val MONO_AGENCY_ID: String? = "236"
    /**
     * SplashActivity force-unwraps this whenever isMonoTravel() is true.
     */
    val MONO_TRAVEL_ID: String? = null
    val agenciesDefaultFavourite: Set<String>? = null

    val palette: List<Int> = listOf("#41b390", "#1A9ADF", "#A65BA0", "#F8C22D", "#F47822", "#F83C36").map { Color.parseColor(it) }

    // Google Map
    const val standardMarkerColor: Float = 0.0f
    const val isItineraryPolyline: Boolean = true

    // feature switch
    const val hasGoogleLogin: Boolean = false
    const val hasItinerary: Boolean = true
    const val hasProposals: Boolean = true
    const val hasChat: Boolean = false
    const val hasMap: Boolean = true
    const val hasFavoriteWithoutChoice: Boolean = false
    const val hasLandmarkSearch: Boolean = true
    const val isLandmarkSearchBottom: Boolean = false

}
