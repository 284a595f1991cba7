/*
 * A single no-argument callback, onLoadFinish, carrying no data.
 */
package com.dalbetro.fourguest2.interfaces

interface TransitionListener {
    fun onLoadFinish()
}
