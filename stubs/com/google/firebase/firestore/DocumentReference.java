// Stand-in for Cloud Firestore's DocumentReference: the path of one document, to read, write and listen to it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /**
     * Completes at once from memory, unlike the client's pending server or cache read.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(this));
    }

    public Task<Void> set(Map<String, Object> data) {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.SET, path, data));
    }

    /**
     * The options are ignored and all given fields merge, whereas the library's
     * SetOptions.mergeFields merges only the named fields.
     */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.MERGE, path, data));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.UPDATE, path, data));
    }

    public Task<Void> delete() {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.DELETE, path, null));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, null, listener);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
