/*
 * Callback receiving one HomeItem from the travel activities package.
 */
package com.dalbetro.fourguest2.interfaces

import com.dalbetro.fourguest2.activities.travel.HomeItem

interface HomeItemListener {
    fun onHomeItemSelected(homeItem: HomeItem)
}
