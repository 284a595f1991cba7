package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

class Request(
    val proposalId: String,
    val note: String?,
    val phone: String?,
    val email: String,
    val date: Timestamp,
    val status: Int,
    val uid: String,
    val agencyId: String,
) : Parcelable {
    /**
     * Built once when the object is created; keys are the stored field names, not the property
     * names. A missing note or phone is stored as null.
     */
    var data: Map<String, Any?> = mapOf(
        "proposal" to proposalId,
        "date" to date,
        "note" to note,
        "status" to status,
        "user" to uid,
        "email" to email,
        "telephone" to phone,
        "agency" to agencyId,
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Request> {
            // Reads must stay in the same order as writeToParcel.
            override fun createFromParcel(parcel: Parcel): Request = Request(
                parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString()!!,
                parcel.readParcelable(Timestamp::class.java.classLoader)!!, parcel.readInt(),
                parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Request?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(proposalId)
            writeString(note)
            writeString(phone)
            writeString(email)
            writeParcelable(date, flags)
            writeInt(status)
            writeString(uid)
            writeString(agencyId)
        }
    }
}
