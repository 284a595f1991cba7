// Stand-in for Cloud Firestore's Transaction: reads go to the database at once, writes are kept and applied together at the end.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Reads go straight to the database and writes can come before them, whereas real Firestore
     * rejects a read made after a write in the transaction.
     */
    public DocumentSnapshot get(DocumentReference documentRef) {
        return firestore.read(documentRef);
    }

    public Transaction set(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.SET, documentRef.getPath(), data));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.UPDATE, documentRef.getPath(), data));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.DELETE, documentRef.getPath(), null));
        return this;
    }
}
