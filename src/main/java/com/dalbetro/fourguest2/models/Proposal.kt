/*
 * Models an agency's proposal read from a Firestore document, with its pictures kept as Firebase
 * Storage paths and optional cost and section lists parsed from nested maps. newInstance rejects
 * documents lacking a title, agency, banner or timestamp, and puts the banner at the front of the
 * image list. For parceling, each nullable list is written as a presence flag, then a count, then
 * its items, and CREATOR must read everything in exactly the order writeToParcel writes it.
 * Equality and hashing depend only on the id.
 */
package com.dalbetro.fourguest2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

class Proposal(val id: String, val title: String, val desc: String?, val bannerPath: String,
               val imagesPath: List<String>, val costs: List<Cost>?, val sections: List<Section>?,
               val website: String?, val telephone: String?, val email: String?,
               val agencyId: String, val dateFrom: Timestamp?, val dateTo: Timestamp?,
               val creationDay: Timestamp, val expirationDate: Timestamp?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Proposal> {
            override fun createFromParcel(p: Parcel): Proposal {
                val id = p.readString()!!
                val title = p.readString()!!
                val desc = p.readString()
                val bannerPath = p.readString()!!
                val imagesPath = p.createStringArrayList()!!
                // A flag of 0 means the list was null; otherwise the next int is the count, and
                // that many items are read with the element type's CREATOR, mirroring
                // writeToParcel.
                val costs = if (p.readInt() == 0) null else List(p.readInt()) { Cost.CREATOR.createFromParcel(p) }
                val sections = if (p.readInt() == 0) null else List(p.readInt()) { Section.CREATOR.createFromParcel(p) }
                val website = p.readString()
                val telephone = p.readString()
                val email = p.readString()
                val agency = p.readString()!!
                val dateFrom = p.readParcelable<Timestamp>(Proposal::class.java.classLoader)
                val dateTo = p.readParcelable<Timestamp>(Proposal::class.java.classLoader)
                // creationDay is asserted non-null because the constructor requires it, so
                // writeToParcel always writes a real value there.
                val creationDay = p.readParcelable<Timestamp>(Proposal::class.java.classLoader)!!
                val expirationDate = p.readParcelable<Timestamp>(Proposal::class.java.classLoader)
                return Proposal(id, title, desc, bannerPath, imagesPath, costs, sections, website, telephone, email,
                        agency, dateFrom, dateTo, creationDay, expirationDate)
            }

            override fun newArray(size: Int) = arrayOfNulls<Proposal>(size)
        }

        @JvmStatic
        fun newInstance(snap: DocumentSnapshot): Proposal? {
            if (!snap.exists()) return null

            val id = snap.id
            val title = snap["title"] as? String ?: return null
            val desc = snap["description"] as? String
            val agency = snap["agency"] as? String ?: return null
            val banner = snap["banner"] as? String ?: return null
            // Non-string entries are dropped and a missing field gives an empty list; for example
            // images ["a", 3, "b"] with banner "x" end up as ["x", "a", "b"].
            val images = (snap["images"] as? MutableList<*>)?.filterIsInstance<String>()?.toMutableList()
                    ?: arrayListOf()
            // The banner is always the first image
            images.add(0, banner)
            val website = snap["website"] as? String
            val telephone = snap["telephone"] as? String
            val email = snap["email"] as? String
            val dateFrom = snap["dateFrom"] as? Timestamp
            val dateTo = snap["dateTo"] as? Timestamp
            val timestamp = snap["timestamp"] as? Timestamp ?: return null
            val dateExpiration = snap["dateExpiration"] as? Timestamp
            // Non-map entries are skipped and entries the element factory turns into null are
            // dropped, while a missing field leaves the list null rather than empty.
            val costs = (snap["costs"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.mapNotNull { Cost.
            newInstance(it) }
            val sections = (snap["sections"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.mapNotNull { Section.
            newInstance(it) }

            return Proposal(id, title, desc, banner, images, costs, sections, website, telephone, email, agency,
                    dateFrom, dateTo, timestamp, dateExpiration)
        }
    }

    val isExpired: Boolean
        get() = expirationDate != null && expirationDate < Timestamp.now()

    val bannerRef: StorageReference
        get() = FirebaseStorage.getInstance().getReference(bannerPath)

    /**
     * Each access builds a new list of references.
     */
    val imagesRef: List<StorageReference>
        get() = imagesPath.map { FirebaseStorage.getInstance().getReference(it) }

    /**
     * Case-insensitive substring match on the title only, so an empty text matches every proposal.
     */
    fun filter(text: String) = title.contains(text, true)

    /**
     * For snapshot-built proposals this is the banner, since newInstance prepends it; the result
     * is null only when imagesPath is empty.
     */
    fun firstImageRef() = imagesPath.firstOrNull()?.let { FirebaseStorage.getInstance().getReference(it) }

    /**
     * Null when costs is null or empty.
     */
    fun minCost() = costs?.minByOrNull { it.value }
    fun hasLinks() = email != null || website != null || telephone != null
    /**
     * Counts one line for a description, one per section and one for the date range only when both
     * dates are set; for example a description, 2 sections and only dateFrom give 3.
     */
    fun sectionsLines() = (desc?.let { 1 } ?: 0) + (sections?.size ?: 0) + (if (dateTo == null || dateFrom == null) 0 else 1)

    /**
     * Two proposals with the same id are equal even when their other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Proposal

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(id)
        p.writeString(title)
        p.writeString(desc)
        p.writeString(bannerPath)
        p.writeStringList(imagesPath)

        // The 0 or 1 presence flag lets CREATOR tell a null list apart from an empty one.
        if (costs == null)
            p.writeInt(0)
        else {
            p.writeInt(1)
            p.writeInt(costs.size)
            for (cost in costs)
                cost.writeToParcel(p, flags)
        }

        if (sections == null)
            p.writeInt(0)
        else {
            p.writeInt(1)
            p.writeInt(sections.size)
            for (section in sections)
                section.writeToParcel(p, flags)
        }

        p.writeString(website)
        p.writeString(telephone)
        p.writeString(email)
        p.writeString(agencyId)
        // Null dates are written as null parcelables, which readParcelable gives back as null.
        p.writeParcelable(dateFrom, flags)
        p.writeParcelable(dateTo, flags)
        p.writeParcelable(creationDay, flags)
        p.writeParcelable(expirationDate, flags)
    }
}
