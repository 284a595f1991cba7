// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth): an account kept in memory by FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser {
    // Like the service, a password change needs a sign-in (or reauthentication) of the last 5 minutes.
    static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000L;

    final String uid;
    final String email;
    String password;
    final String displayName;
    String photoUrl;
    final String providerId;
    // The token of a Facebook or Google credential that signs in to this account.
    final String token;
    long lastSignIn;

    FirebaseUser(String uid, String email, String password, String displayName, String photoUrl,
                 String providerId, String token) {
        this.uid = uid;
        this.email = email;
        this.password = password;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    // The Firebase identity comes first, then the provider the account signs in with.
    public List<? extends UserInfo> getProviderData() {
        UserInfo firebase = () -> "firebase";
        UserInfo provider = () -> providerId;
        return Arrays.asList(firebase, provider);
    }

    /**
     * Fetches nothing: it only checks that the account is still in FirebaseAuth's map, while the
     * service reloads the profile from its server.
     */
    public Task<Void> reload() {
        if (FirebaseAuth.getInstance().accounts.get(uid) != this)
            return Tasks.forException(new FirebaseAuthException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        return Tasks.forResult(null);
    }

    /**
     * No strength check is made, unlike the service, which refuses a password under six characters
     * with FirebaseAuthWeakPasswordException.
     */
    public Task<Void> updatePassword(String password) {
        if (SystemClock.elapsedRealtime() - lastSignIn > RECENT_LOGIN_MILLIS)
            return Tasks.forException(new FirebaseAuthRecentLoginRequiredException(
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request."));
        this.password = password;
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (!matches(credential))
            return Tasks.forException(new FirebaseAuthException(
                    "The password is invalid or the user does not have a password."));
        lastSignIn = SystemClock.elapsedRealtime();
        return Tasks.forResult(null);
    }

    boolean matches(AuthCredential credential) {
        if (!credential.provider.equals(providerId)) return false;
        if (EmailAuthProvider.PROVIDER_ID.equals(providerId))
            return email != null && email.equalsIgnoreCase(credential.key)
                    && password != null && password.equals(credential.password);
        return token != null && token.equals(credential.key);
    }
}
