// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions for Firebase): runs the named function here, as the signed-in user.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        FirebaseUser caller = FirebaseAuth.getInstance().getCurrentUser();
        switch (name) {
            case "sendMultimediaMsg":
                if (caller == null) return unauthenticated();
                return sendMultimediaMsg(caller, (Map<?, ?>) data);
            case "setProfilePhoto":
                if (caller == null) return unauthenticated();
                FirebaseAuth.stubSetPhotoUrl(caller.getUid(), (String) ((Map<?, ?>) data).get("photo"));
                return Tasks.forResult(new HttpsCallableResult(null));
            case "annotateImage":
                return annotateImage();
            default:
                return Tasks.forException(new FirebaseException("NOT_FOUND"));
        }
    }

    // Writes the chat message of an uploaded picture: filePath is travels/{travel}/chat/{message id}/{file name}.
    // The picture is its own thumbnail.
    private static Task<HttpsCallableResult> sendMultimediaMsg(FirebaseUser caller, Map<?, ?> data) {
        String filePath = (String) data.get("filePath");
        String[] segments = filePath.replaceFirst("^/+", "").split("/");
        String attachmentPath = filePath.replaceFirst("^/+", "");
        Map<String, Object> message = new HashMap<>();
        message.put("senderId", caller.getUid());
        message.put("senderName", caller.getDisplayName());
        message.put("time", new Date(((Number) data.get("time")).longValue()));
        if (data.get("text") != null) message.put("text", data.get("text"));
        message.put("attachmentPath", attachmentPath);
        message.put("attachmentThumbnailPath", attachmentPath);
        return FirebaseFirestore.getInstance()
                .collection("travels").document(segments[1])
                .collection("chat").document(segments[3])
                .set(message)
                .continueWith(task -> {
                    if (!task.isSuccessful()) throw task.getException();
                    return new HttpsCallableResult(null);
                });
    }

    // No image recognition can be had here: the Cloud Vision reply shape, recognising nothing. Vision
    // leaves out an annotation list that would be empty, so the one response has no fields.
    private static Task<HttpsCallableResult> annotateImage() {
        Map<String, Object> response = new HashMap<>();
        List<Object> reply = new ArrayList<>();
        reply.add(response);
        return Tasks.forResult(new HttpsCallableResult(reply));
    }

    private static Task<HttpsCallableResult> unauthenticated() {
        return Tasks.forException(new FirebaseException("UNAUTHENTICATED"));
    }
}
