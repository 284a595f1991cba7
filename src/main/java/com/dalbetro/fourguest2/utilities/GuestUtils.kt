package com.dalbetro.fourguest2.utilities

import android.content.Context
import androidx.preference.PreferenceManager

class GuestUtils(context: Context) {

    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    var currentTravelId: String?
        set(currentId) {
            putOnShared(currentId)
        }
        get() = getFromShared()

    private fun getFromShared(): String? {
        return sharedPreferences.getString(travelIdKey, null)
    }

    private fun putOnShared(currentId: String?) {
        // commit() writes synchronously, so the getter sees the new id at once; passing null
        // removes the key.
        sharedPreferences.edit().putString(travelIdKey, currentId).commit()
    }
}
