/*
 * Builds a travel record from a Firestore document and passes it between components as a
 * Parcelable. newInstance reads the snapshot, turns the banner field into a Storage path and
 * parses the menu and attachment maps. writeToParcel and CREATOR must keep the same field order,
 * with each optional list written as a presence flag, then a count, then its items.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.storage.FirebaseStorage
import com.dalbetro.constants.Menu

data class Travel(
    var id: String,
    var title: String,
    var bannerPath: String?,
    var menus: List<Menu>?,
    var attachments: List<Attachment>?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Travel> = object : Parcelable.Creator<Travel> {
            override fun createFromParcel(source: Parcel): Travel = Travel(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) null else {
                    val count = source.readInt()
                    ArrayList<Menu>(count).apply { repeat(count) { add(Menu.CREATOR.createFromParcel(source)) } }
                },
                if (source.readInt() == 0) null else {
                    val count = source.readInt()
                    ArrayList<Attachment>(count).apply { repeat(count) { add(Attachment.CREATOR.createFromParcel(source)) } }
                },
            )
            override fun newArray(size: Int): Array<Travel?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun newInstance(snap: DocumentSnapshot): Travel? {
            if (!snap.exists())
                return null
            val id = snap.id
            val title = snap.get("title") as? String ?: return null
            // The stored value is the path of the Storage reference built from the field, which
            // bannerRef turns back into a reference.
            val bannerPath = snap.getString("banner")?.let { FirebaseStorage.getInstance().getReference(it).path }
            // Entries that are not maps are dropped, and maps that Menu.newInstance rejects are
            // skipped; attachments instead keep one entry per map and each gets the document id.
            val menus = (snap.get("menus") as? List<*>)?.filterIsInstance<Map<*, *>>()?.mapNotNull { Menu.newInstance(it) }
            val attachments = (snap.get("attachments") as? List<*>)?.filterIsInstance<Map<*, *>>()?.map {
                Attachment(it, snap.id)
            }
            return Travel(id, title, bannerPath, menus, attachments)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(bannerPath)
        menus?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { menu -> menu.writeToParcel(dest, flags) }
        } ?: writeInt(0)
        attachments?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { attachment -> attachment.writeToParcel(dest, flags) }
        } ?: writeInt(0)
    }

    val bannerRef get() = bannerPath?.let { FirebaseStorage.getInstance().getReference(it) }
}
