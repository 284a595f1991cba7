// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth): accounts and the signed-in user kept in memory.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";
    private static final String WRONG_PASSWORD =
            "The password is invalid or the user does not have a password.";

    // Accounts by uid.
    final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.uid;
    }

    // Like the service, the listener hears the current state once right after registering.
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    /**
     * Only a null or empty password is refused here; the service also refuses a password under six
     * characters with FirebaseAuthWeakPasswordException and a malformed email, and reports an
     * email in use as FirebaseAuthUserCollisionException, not as a plain FirebaseAuthException.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (password == null || password.isEmpty())
            return failed(new FirebaseAuthException("Given String is empty or null"));
        if (findByEmail(email) != null)
            return failed(new FirebaseAuthException("The email address is already in use by another account."));
        FirebaseUser user = new FirebaseUser(newUid(), email, password, null, null, EmailAuthProvider.PROVIDER_ID, null);
        accounts.put(user.uid, user);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = findByEmail(email);
        // Both failures here are plain FirebaseAuthException, while the service uses subclasses
        // such as FirebaseAuthInvalidUserException or FirebaseAuthInvalidCredentialsException.
        if (user == null)
            return failed(new FirebaseAuthException(NO_USER));
        if (!user.matches(EmailAuthProvider.getCredential(email, password)))
            return failed(new FirebaseAuthException(WRONG_PASSWORD));
        return signedIn(user);
    }

    // No Facebook or Google service answers here: the credential's token keys the account, which is
    // created with that provider on first use.
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider))
            return signInWithEmailAndPassword(credential.key, credential.password);
        for (FirebaseUser user : accounts.values()) {
            if (user.matches(credential)) return signedIn(user);
        }
        FirebaseUser user = new FirebaseUser(newUid(), null, null, null, null, credential.provider, credential.key);
        accounts.put(user.uid, user);
        return signedIn(user);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        // No email is sent; the task only reports whether an account has this email.
        if (findByEmail(email) == null) return Tasks.forException(new FirebaseAuthException(NO_USER));
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    // Control surface for the start command and tests.

    // Drops every account, the signed-in user and the state listeners; then loads the accounts of the data set -Dstubs.data names.
    public static void stubClear() {
        INSTANCE.accounts.clear();
        INSTANCE.listeners.clear();
        INSTANCE.currentUser = null;
        com.google.firebase.StubData.loadAccounts();
    }

    // A "facebook.com" or "google.com" account signs in with a credential whose token is its uid.
    public static void stubAddAccount(String uid, String email, String password, String displayName,
                                      String photoUrl, String providerId) {
        INSTANCE.accounts.put(uid, new FirebaseUser(uid, email, password, displayName, photoUrl, providerId, uid));
    }

    public static void stubSignIn(String uid) {
        FirebaseUser user = INSTANCE.accounts.get(uid);
        if (user == null) throw new IllegalArgumentException("No account " + uid);
        INSTANCE.signedIn(user);
    }

    // For the setProfilePhoto function of the Cloud Functions stand-in.
    public static void stubSetPhotoUrl(String uid, String photoUrl) {
        FirebaseUser user = INSTANCE.accounts.get(uid);
        if (user != null) user.photoUrl = photoUrl;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        user.lastSignIn = SystemClock.elapsedRealtime();
        currentUser = user;
        notifyListeners();
        // The task is already complete when returned, whereas the service completes it later,
        // after a network round trip.
        return Tasks.forResult(() -> user);
    }

    private static Task<AuthResult> failed(Exception e) {
        return Tasks.forException(e);
    }

    private FirebaseUser findByEmail(String email) {
        for (FirebaseUser user : accounts.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) notifyListener(listener);
    }

    private void notifyListener(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(chars.charAt(random.nextInt(chars.length())));
        return uid.toString();
    }
}
