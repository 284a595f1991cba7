// Stand-in for com.google.firebase.storage.FileDownloadTask (Cloud Storage for Firebase): copies an object to a local file.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// The copy runs on the main thread, one chunk per message, reporting progress after each chunk.
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private static final int CHUNK = 64 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File object;
    private final File destination;
    private InputStream in;
    private OutputStream out;
    private long transferred;

    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return object.length();
        }
    }

    FileDownloadTask(File object, File destination) {
        this.object = object;
        this.destination = destination;
        handler.post(this::start);
    }

    private void start() {
        if (!object.isFile()) {
            // A plain FirebaseException, where the real task fails with a StorageException whose
            // code is OBJECT_NOT_FOUND.
            fail(new FirebaseException("Object does not exist at location."));
            return;
        }
        try {
            in = new FileInputStream(object);
            out = new FileOutputStream(destination);
        } catch (IOException e) {
            close();
            fail(e);
            return;
        }
        handler.post(this::step);
    }

    private void step() {
        try {
            byte[] buffer = new byte[CHUNK];
            // These blocking reads and writes run on the main looper, whereas real Storage
            // transfers run on background threads.
            int read = in.read(buffer);
            if (read > 0) {
                out.write(buffer, 0, read);
                transferred += read;
                progress(new TaskSnapshot(transferred));
                handler.post(this::step);
                return;
            }
            out.close();
            in.close();
            succeed(new TaskSnapshot(transferred));
        } catch (IOException e) {
            close();
            fail(e);
        }
    }

    private void close() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
    }
}
