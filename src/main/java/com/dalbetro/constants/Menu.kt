/*
 * Models a menu entry with a numeric id, a title and an optional icon, built from a loosely typed
 * map and passed between Android components as a Parcelable.
 */
package com.dalbetro.constants

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Menu(
    var id: Number,
    var title: String,
    var icon: String?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; the id comes back as whichever
     * Number subtype was serialized.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Number,
        parcel.readString()!!,
        parcel.readString()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Menu> {
            override fun createFromParcel(parcel: Parcel) = Menu(parcel)
            override fun newArray(size: Int): Array<Menu?> = arrayOfNulls(size)
        }

        // Returns null when id is not a Number or title is not a String; a missing or non-string
        // icon just becomes null.
        fun newInstance(map: Map<*, *>): Menu? {
            val id = map["id"] as? Number ?: return null
            val title = map["title"] as? String ?: return null
            val icon = map["icon"] as? String
            return Menu(id, title, icon)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeSerializable(id as Serializable)
        writeString(title)
        writeString(icon)
    }

    override fun describeContents() = 0
}
