// Stand-in for com.google.firebase.auth.UserInfo (Firebase Auth): one identity linked to a user.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
