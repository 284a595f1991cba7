/*
 * A single no-argument callback; the call itself carries no data.
 */
package com.dalbetro.fourguest2.fragments

interface OnProfileListener {
    fun onProfileEditSelect()
}
