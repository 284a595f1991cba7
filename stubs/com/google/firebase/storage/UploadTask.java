// Stand-in for com.google.firebase.storage.UploadTask (Cloud Storage for Firebase): stores bytes as an object.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

// The object file is written on the main thread, in a message posted after the task is handed out.
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    public class TaskSnapshot {
        TaskSnapshot() {
        }
    }

    UploadTask(File object, Callable<InputStream> data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try (InputStream in = data.call()) {
                object.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(object)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                fail(e);
                return;
            }
            succeed(new TaskSnapshot());
        });
    }
}
