/*
 * Callback taking an agency and whether it should become selected.
 */
package com.dalbetro.fourguest2.activities.head

import com.dalbetro.fourguest2.models.Agency

interface OnAgencyListener {
    fun onSelect(agency: Agency, toSelect: Boolean)
}
