/*
 * Models an agency read from a Firestore document snapshot and passed between Android components
 * as a Parcelable. The document's description field becomes the title, and its logo field becomes
 * an optional storage path that logoRef resolves when asked.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

class Agency(val id: String, val title: String, val logoPath: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Agency> {
            // Reads fields in the same order writeToParcel writes them; the two non-null reads
            // throw if id or title was written as null.
            override fun createFromParcel(parcel: Parcel): Agency = Agency(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Agency?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun newInstance(snap: DocumentSnapshot): Agency = Agency(
            snap.id,
            snap["description"] as? String ?: "",
            snap["logo"] as? String
        )
    }

    /**
     * Case-insensitive substring match on the title, so "tour" matches "Grand Tours".
     */
    fun filter(query:String): Boolean = title.contains(query, true)

    /**
     * Null when there is no logo path; otherwise a new Firebase Storage reference is built on each
     * access.
     */
    val logoRef: StorageReference?
        get() = logoPath?.let {
            FirebaseStorage.getInstance().getReference(it)
        }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(title)
            writeString(logoPath)
        }
    }

}
