// Stand-in for com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException (Firebase Auth).
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
    /**
     * Takes only a message, unlike the library's constructor, which also takes an error code.
     */
    public FirebaseAuthRecentLoginRequiredException(String message) {
        super(message);
    }
}
