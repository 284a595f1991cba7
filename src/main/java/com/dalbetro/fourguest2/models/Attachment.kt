/*
 * Describes a file or video attached to an item, built from a Firestore map or a parcel.
 * Non-YouTube docPath values are Firebase Storage paths resolved by docRef, and local copies sit
 * under the app's external files directory in a folder named by keyCode.
 */
package com.dalbetro.fourguest2.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.io.File

data class Attachment (
    var keyCode: String,
    var title: String?,
    var docPath: String,
    var type: AttachmentType
) : Parcelable {

    constructor(): this("", null, "", AttachmentType.OTHER)

    constructor(map: Map<*,*>, keyCode: String): this() {
        this.keyCode = keyCode
        title = map["title"] as? String
        // The type field must be a Number equal to an AttachmentType value; otherwise the cast or
        // from() throws.
        type = AttachmentType.from(map["type"] as Number)
        // YouTube attachments keep the raw document value instead of a storage path
        docPath = if (type == AttachmentType.YOUTUBE)
            map["document"].toString()
        else
            FirebaseStorage.getInstance().getReference(map["document"].toString()).path
    }

    private constructor(parcel: Parcel): this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        AttachmentType.valueOf(parcel.readString()!!)
    )

    fun docRef(): StorageReference = FirebaseStorage.getInstance().getReference(docPath)
    fun getLocalFile(context: Context):File {
        // Creates the keyCode folder if needed and names the file after docPath's last segment.
        // For example, keyCode "X1" with docPath "a/b/guide.pdf" gives X1/guide.pdf.
        val localDir = File(context.getExternalFilesDir(null), keyCode).apply { mkdirs() }
        return  File(localDir, docRef().name)
    }

    fun isDownloaded(context: Context):Boolean {
        // A YouTube attachment has no local copy, so it always reports not downloaded.
        if (this.type == AttachmentType.YOUTUBE)
            return false
        File(context.getExternalFilesDir(null), keyCode).mkdirs()
        return  getLocalFile(context).exists()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(keyCode)
            writeString(title)
            writeString(docPath)
            // Stored by enum name and restored with valueOf, so the write order must match the
            // private constructor's reads.
            writeString(type.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment> {
            override fun createFromParcel(parcel: Parcel) = Attachment(parcel)

            override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
        }
    }
}
