/*
 * Two callbacks: one passes an integer index, the other a KService.
 */
package com.dalbetro.fourguest2.interfaces

import com.dalbetro.fourguest2.models.KService

interface ItineraryListener {
    fun itinerarySelected(index: Int)
    fun itinerarySpecificSelected(service: KService)
}
