// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase): a path to an object file under FirebaseStorage.stubRoot().
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

public class StorageReference {
    // Segments joined by "/", with no leading or trailing slash; "" is the root.
    private final String path;

    StorageReference(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (normalized.length() > 0) normalized.append('/');
            normalized.append(segment);
        }
        this.path = normalized.toString();
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        return new UploadTask(file(), () -> new ByteArrayInputStream(bytes));
    }

    // The content is read through the ContentResolver of the initialised FirebaseApp's context.
    public UploadTask putFile(Uri uri) {
        return new UploadTask(file(), () -> {
            // getApps ignores its context argument.
            List<FirebaseApp> apps = FirebaseApp.getApps(null);
            if (apps.isEmpty()) throw new IllegalStateException("No FirebaseApp is initialized");
            Context context = apps.get(0).getApplicationContext();
            return context.getContentResolver().openInputStream(uri);
        });
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(file(), destinationFile);
    }

    // A file:// Uri of the object's file.
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile())
            return Tasks.forException(new FirebaseException("Object does not exist at location."));
        return Tasks.forResult(Uri.fromFile(file));
    }

    File file() {
        return new File(FirebaseStorage.stubRoot(), path);
    }

    // Glide compares models to tell whether a view already shows this image.
    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://stub/" + path;
    }
}
