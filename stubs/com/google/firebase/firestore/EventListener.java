// Stand-in for Cloud Firestore's EventListener: receives each snapshot (error is null on success).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
