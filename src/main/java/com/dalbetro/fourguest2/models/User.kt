/*
 * Holds a user's display name and the time they agreed to the privacy terms. It is read from a
 * Firestore document or made fresh with that time set to now. data() gives the map written back to
 * the store, and the Parcelable code keeps uid, name and privacy in one order.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import java.util.Date

data class User(
    val uid: String,
    val displayName: String,
    val privacy: Date?
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User =
                User(source.readString()!!, source.readString()!!, source.readSerializable() as Date?)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun newInstance(snap: DocumentSnapshot): User? {
            if (!snap.exists()) return null
            val uid = snap.id
            val name = snap.get("displayName") as? String ?: return null
            // A missing hasAgreedPrivacy field leaves privacy null, which makes hasAgreedPrivacy
            // false.
            val privacy = snap.getTimestamp("hasAgreedPrivacy")?.toDate()
            return User(uid, name, privacy)
        }

        /**
         * The privacy date is set to the current time, so users made here count as having agreed.
         */
        @JvmStatic
        fun newInstance(uid: String, displayName: String) = User(uid, displayName, Date())
    }

    val hasAgreedPrivacy get() = privacy != null

    fun data() = HashMap<String, Any>().apply {
        this["displayName"] = displayName
        // When privacy is null the key is left out rather than stored as null.
        privacy?.let { this["hasAgreedPrivacy"] = Timestamp(it) }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uid)
        writeString(displayName)
        writeSerializable(privacy)
    }
}
