package com.dalbetro.fourguest2.models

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
) {
    /**
     * Built once when the object is created; keys are the stored field names, not the property
     * names.
     */
    var data: Map<String, Any> = mapOf(
        "proposal" to proposalId,
        "date" to date,
        "note" to note as Any,
        "status" to status,
        "user" to uid,
        "email" to email,
        "telephone" to phone as Any,
        "agency" to agencyId,
    )
}
