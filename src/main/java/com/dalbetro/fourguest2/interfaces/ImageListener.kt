/*
 * Callback reporting an image only by its integer position.
 */
package com.dalbetro.fourguest2.interfaces

interface ImageListener {
    fun imageSelected(pos: Int)
}
