package com.dalbetro.fourguest2.fragments

import com.dalbetro.fourguest2.R

/**
 * The entries of the profile menu, each with its label and icon.
 */
enum class MenuItem(val titleRes: Int, val iconRes: Int) {
    CHANGE_PSW(R.string.change_password, R.drawable.ic_change_password),
    LOGOUT(R.string.logout, R.drawable.ic_logout),
    PRIVACY(R.string.privacy, R.drawable.ic_privacy),
    HANDLE_AGENCIES(R.string.handle_agencies, R.drawable.ic_agencies)
}
