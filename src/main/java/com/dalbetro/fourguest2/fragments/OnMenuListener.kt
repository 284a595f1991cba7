/*
 * Callback that receives one MenuItem, an entry of the profile menu.
 */
package com.dalbetro.fourguest2.fragments

interface OnMenuListener {
    fun onSelect(menuItem: MenuItem)
}
