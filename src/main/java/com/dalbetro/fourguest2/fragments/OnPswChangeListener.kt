/*
 * Callback whose single argument is a DialogFragment instance.
 */
package com.dalbetro.fourguest2.fragments

import androidx.fragment.app.DialogFragment

interface OnPswChangeListener {
    fun pswChanged(dialog: DialogFragment)
}
