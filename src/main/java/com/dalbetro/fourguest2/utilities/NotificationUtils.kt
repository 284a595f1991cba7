/*
 * Keeps the androidTokens list in the Firestore users document in step with this device's
 * messaging token. saveToken adds the token for the signed-in user, and deleteToken removes it for
 * a given uid. Each works inside a transaction, so the read and the write of the list stay
 * consistent. deleteToken reports back through a callback that logout relies on.
 */
package com.dalbetro.fourguest2.utilities

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging

class NotificationUtils {
    companion object {
        fun saveToken(token: String?) {
            // Returns silently when no user is signed in or the token is null.
            val currentUser = FirebaseAuth.getInstance().currentUser ?: return

            token?.let {
                Log.i("FirebaseToken", it)
                val db = FirebaseFirestore.getInstance()
                val userRef = db.collection("users").document(currentUser.uid)
                // Firestore may rerun this block if the document changes in the meantime; a
                // failure is only logged.
                db.runTransaction {
                    val existing = it.get(userRef)
                    if (!existing.exists()) {
                        val user = HashMap<String, Any>()
                        user["androidTokens"] = listOf(token)
                        it.set(userRef, user)
                    } else {
                        val user = HashMap<String, Any>()
                        // A missing or non-list field starts an empty list. Example: [a] with
                        // token b becomes [a, b], and with token a it stays [a]. The update
                        // changes only this field.
                        var tokenList = existing["androidTokens"] as? MutableList<String>
                        if (tokenList == null)
                            tokenList = ArrayList()
                        //Fail save token if that already exist
                        if (tokenList.contains(token).not()) {
                            tokenList.add(token)
                        }
                        user["androidTokens"] = tokenList
                        it.update(userRef, user)
                    }
                }
                    .addOnFailureListener { exception ->
                        Log.e("TransactionTokenFailed", exception.localizedMessage ?: "")
                    }
            }
        }

        fun deleteToken(uid: String, completion: () -> Unit) {
            // Only this device's current token is removed; tokens from other devices stay in the
            // list. Without a token (for example offline) nothing is removed, and completion still
            // runs so logout goes on.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                val db = FirebaseFirestore.getInstance()
                val userRef = db.collection("users").document(uid)
                db.runTransaction {
                    val existing = it.get(userRef)
                    if (!existing.exists()) {
                        //TokenNotExist
                        val user = HashMap<String, Any>()
                        it.update(userRef, user)
                    } else {
                        //Existed remove old token
                        val user = HashMap<String, Any>()
                        val tokenList = existing["androidTokens"] as? MutableList<String>
                        // Example: [a, b] with this device's token a becomes [b]; a missing field
                        // is written as an empty list.
                        val newTokenList = (tokenList ?: ArrayList()).filterNot { it == token }

                        user["androidTokens"] = newTokenList
                        it.update(userRef, user)
                    }
                }.addOnSuccessListener {
                    completion()
                }.addOnFailureListener { e ->
                    Log.e("TransactionTokenFailed", e.localizedMessage)
                    completion()
                }
            }.addOnFailureListener { completion() }
        }

    }
}
