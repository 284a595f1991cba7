/*
 * Holds one titled price line with an optional order, built from a Firestore map or a parcel.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable

data class Cost(val order: Int?, val title: String, val value: Float) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cost> {
            override fun createFromParcel(parcel: Parcel) = Cost(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Cost>(size)
        }

        @JvmStatic
        fun newInstance(data: Map<*, *>): Cost? {
            return Cost(
                (data["order"] as? Number)?.toInt(),
                data["title"] as? String ?: return null,
                (data["value"] as? Number)?.toFloat() ?: return null
            )
        }

    }

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!, parcel.readFloat()
    )


    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A leading 0/1 marks whether an order value follows
            if (order == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(order)
            }
            writeString(title)
            writeFloat(value)
        }
    }
}
