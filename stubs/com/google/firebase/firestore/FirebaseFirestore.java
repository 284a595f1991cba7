// Stand-in for Cloud Firestore's client: one in-memory database (document path -> fields) with snapshot listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path ("travels/T1/chat/M1") -> its fields. A stored map is replaced, never changed in place. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /** Drops every document and every listener registration; then loads the documents of the data set -Dstubs.data names. */
    public static void stubClear() {
        FirebaseFirestore firestore = getInstance();
        synchronized (firestore) {
            firestore.documents.clear();
            for (Registration registration : firestore.registrations) registration.active = false;
            firestore.registrations.clear();
        }
        com.google.firebase.StubData.loadDocuments();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    /**
     * Runs the function on the caller's thread, then applies its writes all together. An exception
     * from the function, or an update of a missing document, fails the task and writes nothing.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        Transaction transaction = new Transaction(this);
        TResult result;
        try {
            result = function.apply(transaction);
        } catch (Exception e) {
            source.setException(e);
            return source.getTask();
        }
        FirebaseFirestoreException error = commit(transaction.writes);
        if (error != null) source.setException(error);
        else source.setResult(result);
        return source.getTask();
    }

    /** A value as the client hands it back: whole numbers as Long, Float as Double, Date as Timestamp, maps and lists copied. */
    static Object convert(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), convert(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) copy.add(convert(item));
            return copy;
        }
        return value;
    }

    synchronized DocumentSnapshot read(DocumentReference reference) {
        return new DocumentSnapshot(reference, documents.get(reference.getPath()));
    }

    /** The existing documents directly inside the collection, in no particular order. */
    synchronized List<DocumentSnapshot> documentsIn(String collectionPath) {
        String prefix = collectionPath + "/";
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.add(new DocumentSnapshot(new DocumentReference(this, path), entry.getValue()));
            }
        }
        return result;
    }

    Task<Void> write(Write write) {
        FirebaseFirestoreException error = commit(Collections.singletonList(write));
        return error != null ? Tasks.forException(error) : Tasks.forResult(null);
    }

    /** Applies the writes in order, all or none; then every listener whose result changed gets a report. */
    private synchronized FirebaseFirestoreException commit(List<Write> writes) {
        Map<String, Map<String, Object>> changed = new LinkedHashMap<>();
        for (Write write : writes) {
            Map<String, Object> current = changed.containsKey(write.path) ? changed.get(write.path) : documents.get(write.path);
            Map<String, Object> next;
            switch (write.kind) {
                case SET:
                    next = write.data;
                    break;
                case DELETE:
                    next = null;
                    break;
                case UPDATE:
                    if (current == null) {
                        return new FirebaseFirestoreException("NOT_FOUND: No document to update: " + write.path);
                    }
                    // fall through: an update merges into the existing fields
                default:
                    next = current == null ? new HashMap<>() : new HashMap<>(current);
                    next.putAll(write.data);
            }
            changed.put(write.path, next);
        }
        for (Map.Entry<String, Map<String, Object>> entry : changed.entrySet()) {
            if (entry.getValue() == null) documents.remove(entry.getKey());
            else documents.put(entry.getKey(), entry.getValue());
        }
        for (Registration registration : registrations) registration.report();
        return null;
    }

    @SuppressWarnings("unchecked")
    synchronized ListenerRegistration listen(DocumentReference document, Query query, EventListener<?> listener) {
        Registration registration = new Registration(document, query, (EventListener<Object>) listener);
        registrations.add(registration);
        registration.report();
        return registration;
    }

    /** One write of a document; data is converted (and so copied) when the write is made. */
    static final class Write {
        enum Kind { SET, MERGE, UPDATE, DELETE }

        final Kind kind;
        final String path;
        final Map<String, Object> data;

        @SuppressWarnings("unchecked")
        Write(Kind kind, String path, Map<String, Object> data) {
            this.kind = kind;
            this.path = path;
            this.data = (Map<String, Object>) convert(data);
        }
    }

    /** A snapshot listener on a document or a query; reports on the main thread. */
    private final class Registration implements ListenerRegistration {
        private final DocumentReference document;
        private final Query query;
        private final EventListener<Object> listener;
        volatile boolean active = true;
        private DocumentSnapshot lastDocument;
        private QuerySnapshot lastQuery;

        Registration(DocumentReference document, Query query, EventListener<Object> listener) {
            this.document = document;
            this.query = query;
            this.listener = listener;
        }

        /** Called with the database locked: posts the current state if it is the first report or differs from the last. */
        void report() {
            Object value;
            if (document != null) {
                DocumentSnapshot snapshot = read(document);
                if (lastDocument != null && lastDocument.sameAs(snapshot)) return;
                value = lastDocument = snapshot;
            } else {
                QuerySnapshot snapshot = query.snapshot(lastQuery == null ? null : lastQuery.getDocuments());
                if (lastQuery != null && snapshot.getDocumentChanges().isEmpty()) return;
                value = lastQuery = snapshot;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) listener.onEvent(value, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }
}
