/*
 * Pairs a date with an onlyDate flag and a service id, built from a Firestore map or a parcel, and
 * compares by date alone so collections sort chronologically.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import java.util.Date

data class ItineraryDate(var date: Date, var onlyDate: Boolean, var serviceId: String): Parcelable, Comparable<ItineraryDate> {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItineraryDate> {
            override fun createFromParcel(parcel: Parcel) = ItineraryDate(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ItineraryDate>(size)
        }

        fun newInstance(map: Map<*, *>, serviceId: String): ItineraryDate? {
            // Returns null unless date is a Firestore Timestamp and onlyDate a Boolean; serviceId
            // comes from the caller, not the map.
            return ItineraryDate(
                (map["date"] as? Timestamp)?.toDate() ?: return null,
                map["onlyDate"] as? Boolean ?: return null,
                serviceId
            )
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(date)
        dest.writeInt(if(onlyDate) 1 else 0)
        dest.writeString(serviceId)
    }

    /**
     * Entries at the same instant compare as 0 even with different service ids, though data-class
     * equals still tells them apart.
     */
    override fun compareTo(other: ItineraryDate) = date.compareTo(other.date)
}
