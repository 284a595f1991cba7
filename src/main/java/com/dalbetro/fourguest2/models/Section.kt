/*
 * Holds an ordered block with a title and an optional description. It is built either from a
 * stored map or from a title and description with order 0, and passed between components as a
 * Parcelable whose write and read order must match.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable

class Section(val order: Int, val title: String?, val desc: String?) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Section> = object : Parcelable.Creator<Section> {
            override fun createFromParcel(source: Parcel): Section =
                Section(source.readInt(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun newInstance(data: Map<*, *>): Section? {
            // Returns null when the title is not a String or the order is not a Number; a stored
            // order of 2.0 becomes 2 through toInt, and a missing description stays null.
            val title = data["title"] as? String ?: return null
            val order = (data["order"] as? Number)?.toInt() ?: return null
            val desc = data["description"] as? String
            return Section(order, title, desc)
        }

        @JvmStatic
        fun newInstance(title: String?, desc: String) = Section(0, title, desc)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(order)
        writeString(title)
        writeString(desc)
    }
}
