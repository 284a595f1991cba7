// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth): what a provider hands over for sign-in.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    // The email of an email credential, the token of a Facebook or Google one.
    final String key;
    final String password;

    AuthCredential(String provider, String key, String password) {
        this.provider = provider;
        this.key = key;
        this.password = password;
    }
}
