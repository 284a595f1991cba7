/*
 * KService models one service entry read from a Firestore document. It also serves as a map
 * cluster marker, as a value that sorts by its first itinerary date, and as a Parcelable passed
 * between Android components. newInstance builds it from a snapshot and returns null when the
 * title is missing. writeToParcel and CREATOR must handle the fields in exactly the same order.
 * Image paths are kept as strings and turned into Firebase Storage references only when requested.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.maps.android.clustering.ClusterItem
import java.io.Serializable

data class KService(
    var id: String,
    var type: ServiceType,
    var name: String,
    var menuId: Number?,
    var description: String?,
    var location: LatLng?,
    var imagesPath: List<String>?,
    var attachments: List<Attachment>?,
    var website: String?,
    var phone: String?,
    var note: String?,
    var address: String?,
    var itineraryDates: List<ItineraryDate>?
) : Parcelable, ClusterItem, Comparable<KService> {
    override fun getTitle() = name
    override fun getSnippet() = ""
    /**
     * A service with no location is clustered at latitude 0, longitude 0 instead of being left
     * without a position.
     */
    override fun getPosition() = location ?: LatLng(0.0, 0.0)

    fun firstImageRef(): StorageReference? {
        val imgPath = imagesPath?.firstOrNull() ?: return null
        return FirebaseStorage.getInstance().getReference(imgPath)
    }

    fun imagesRef(): List<StorageReference> {
        // A null imagesPath gives an empty list, and each path is resolved against the default
        // Firebase Storage instance.
        return (imagesPath ?: emptyList()).map { path -> FirebaseStorage.getInstance().getReference(path) }
    }

    fun texts(): List<String> {
        // The result keeps the order description, note, website, phone and drops nulls, so it
        // holds between zero and four strings.
        return listOf(description, note, website, phone).filterNotNull()
    }

    /**
     * Services with no itinerary dates sort before dated ones. Two undated services compare by
     * name, and two dated ones compare by their first date. For example, comparing an undated
     * service with a dated one gives -1.
     */
    override fun compareTo(other: KService) = when {
        itineraryDates?.firstOrNull() == null && other.itineraryDates?.firstOrNull() == null -> name compareTo other.name
        itineraryDates?.firstOrNull() == null -> -1
        other.itineraryDates?.firstOrNull() == null -> 1
        else -> itineraryDates?.first()!! compareTo other.itineraryDates!!.first()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KService> {
            // Reads follow writeToParcel step for step. Each list field uses a 0/1 presence flag
            // and, when the flag is 1, a count and then the items. id, type name and name must be
            // non-null.
            override fun createFromParcel(parcel: Parcel) = KService(
                parcel.readString()!!,
                ServiceType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readSerializable() as Number?,
                parcel.readString(),
                parcel.readParcelable(KService::class.java.classLoader),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0)
                    null
                else
                    List(parcel.readInt()) { Attachment.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else
                    List(parcel.readInt()) { ItineraryDate.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int) = arrayOfNulls<KService>(size)
        }

        fun newInstance(snapshot: DocumentSnapshot): KService? {
            val id = snapshot.id
            // A document without a title yields null so the caller can skip it.
            val name = snapshot.getString("title") ?: return null
            val menuId = snapshot.get("menu") as? Number
            val description = snapshot.getString("desc")
            // The type field is required, and a missing value throws at the !! call.
            val type = snapshot.getLong("type")!!.let { ServiceType.from(it) }
            val imagesPath = (snapshot.get("images") as? List<*>)?.mapNotNull { it as? String }
            val attachments =
                (snapshot.get("attachments") as? List<*>)?.mapNotNull { it as? Map<String, Any?> }
                    ?.map { att ->
                        val groupId = snapshot.reference.parent.parent!!.id
                        Attachment(att, groupId)
                    }
            val website = snapshot.getString("website")
            val phone = snapshot.getString("phone")
            val note = snapshot.getString("note")
            val address = snapshot.getString("address")
            val location = snapshot.getGeoPoint("location")?.let { gp ->
                LatLng(
                    gp.latitude,
                    gp.longitude
                )
            }
            // Non-map entries and entries that ItineraryDate.newInstance rejects are dropped. The
            // rest are sorted, so compareTo's first() is the smallest under ItineraryDate's
            // ordering.
            val itineraryDates = (snapshot.get("itineraryDates") as? List<*>)
                ?.mapNotNull { it as? Map<String, Any?> }
                ?.asSequence()
                ?.mapNotNull { ItineraryDate.newInstance(it, id) }
                ?.sorted()
                ?.toList()

            return KService(
                id,
                type,
                name,
                menuId,
                description,
                location,
                imagesPath,
                attachments,
                website,
                phone,
                note,
                address,
                itineraryDates
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type.name)
        parcel.writeString(name)
        // menuId is cast to Serializable and stored that way, and CREATOR casts it back to Number.
        parcel.writeSerializable(menuId as Serializable?)
        parcel.writeString(description)
        parcel.writeParcelable(location, flags)
        parcel.writeStringList(imagesPath)
        // This writes 1, the size, then each attachment when the list is present, or 0 when it is
        // null. CREATOR relies on exactly this layout.
        attachments?.also { att ->
            parcel.writeInt(1)
            parcel.writeInt(att.size)
            att.forEach { attachment -> attachment.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeString(website)
        parcel.writeString(phone)
        parcel.writeString(note)
        parcel.writeString(address)
        itineraryDates?.also { idates ->
            parcel.writeInt(1)
            parcel.writeInt(idates.size)
            idates.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }
}
