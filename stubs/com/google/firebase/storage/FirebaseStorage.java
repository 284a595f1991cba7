// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase): objects are files under stubRoot().
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    // A leading "/" names the same path.
    public StorageReference getReference(String location) {
        return new StorageReference(location);
    }

    // Control surface for the start command and tests.

    // The folder holding the objects: system property stubs.storage, or firebase-storage in the temp dir.
    public static File stubRoot() {
        String root = System.getProperty("stubs.storage");
        return root != null ? new File(root) : new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    }

    // Deletes every object; then copies in the objects of the data set -Dstubs.data names.
    public static void stubClear() {
        File[] children = stubRoot().listFiles();
        if (children != null) for (File child : children) delete(child);
        com.google.firebase.StubData.loadFiles();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
