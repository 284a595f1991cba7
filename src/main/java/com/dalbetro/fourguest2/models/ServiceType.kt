/*
 * Maps a stored numeric service code to a kind and its map marker hue; from throws
 * NoSuchElementException for unknown codes.
 */
package com.dalbetro.fourguest2.models

import com.google.android.gms.maps.model.BitmapDescriptorFactory

enum class ServiceType(val type: Long) {
    STANDARD(0), PDI(1);

    fun color() = when (this) {
        STANDARD -> BitmapDescriptorFactory.HUE_RED
        PDI -> BitmapDescriptorFactory.HUE_GREEN
    }

    companion object {
        fun from(findValue: Long) = values().first { it.type == findValue }
    }
}
