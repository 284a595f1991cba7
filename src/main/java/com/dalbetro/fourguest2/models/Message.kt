/*
 * Models a chat message that is either read from a Firestore document snapshot or built locally
 * for the signed-in Firebase user, and can be passed between Android components as a Parcelable.
 * Reading from a snapshot is lenient: only a missing document, sender id or timestamp rejects it.
 * data() gives the fields to write back to Firestore. writeToParcel and CREATOR must keep exactly
 * the same field order and types.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import java.util.Date

data class Message(var id : String, var text : String?, var senderId : String,
                   var time : Date, var senderName : String?, var attachmentPath : String?,
                   var attachmentThumbnailPath : String?) : Parcelable {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<Message> {
            // Reads back in the order writeToParcel writes: id, text, senderId, time as a
            // Serializable Date, then senderName and the two attachment paths; the !! calls assume
            // id and senderId were written non-null.
            override fun createFromParcel(p: Parcel) = Message(
                p.readString()!!, p.readString(), p.readString()!!, p.readSerializable() as Date,
                p.readString(), p.readString(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<Message?>(size)
        }

        fun newInstance(snap : DocumentSnapshot) : Message? {
            if (!snap.exists()) return null

            val id       = snap.id
            val text     = snap["text"] as? String
            // A missing or non-string senderId, or a time that is not a Firestore Timestamp,
            // rejects the whole snapshot with null, while the other optional fields simply become
            // null.
            val senderId = snap["senderId"] as? String ?: return null
            val time     = (snap["time"] as? Timestamp ?: return null).toDate()
            val senderName = snap["senderName"] as? String
            val attachmentPath = snap["attachmentPath"] as? String
            val attachmentThumbnailPath = snap["attachmentThumbnailPath"] as? String

            return Message(id, text, senderId, time, senderName, attachmentPath, attachmentThumbnailPath)
        }

        /**
         * Builds a message for the currently signed-in user, stamped with the device clock, and
         * returns null when nobody is signed in; both attachment paths start null, so a null text
         * makes it count as uploading.
         */
        fun newInstance(id : String, text : String?) : Message? {
            val senderId = FirebaseAuth.getInstance().uid ?: return null
            val senderName = FirebaseAuth.getInstance().currentUser?.displayName
            val time = Date()

            return Message(id, text, senderId, time, senderName, null, null)
        }
    }

    // A message with neither text nor thumbnail is still waiting for its attachment upload
    val isUploading = text == null && attachmentThumbnailPath == null
    /**
     * Both flags are computed once at construction, so later changes to the var fields do not
     * update them.
     */
    val isMultimedia = attachmentThumbnailPath != null

    /**
     * The map omits id, which is the document id, and both attachment paths; time is a
     * java.util.Date, which Firestore accepts and stores as a timestamp.
     */
    fun data() = mutableMapOf<String, Any?>(
        "text" to text,
        "senderId" to senderId,
        "time" to time,
        "senderName" to senderName
    )

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(id)
        p.writeString(text)
        p.writeString(senderId)
        p.writeSerializable(time)
        p.writeString(senderName)
        p.writeString(attachmentPath)
        p.writeString(attachmentThumbnailPath)
    }
}
