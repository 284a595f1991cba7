// Stand-in for Cloud Firestore's Query: the documents of one collection, filtered and ordered when read.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Map.Entry<String, Object>> equalities;
    private final List<Map.Entry<String, Direction>> orders;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList());
    }

    private Query(FirebaseFirestore firestore, String collectionPath,
                  List<Map.Entry<String, Object>> equalities, List<Map.Entry<String, Direction>> orders) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.equalities = equalities;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Map.Entry<String, Object>> more = new ArrayList<>(equalities);
        more.add(new SimpleImmutableEntry<>(field, FirebaseFirestore.convert(value)));
        return new Query(firestore, collectionPath, more, orders);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Map.Entry<String, Direction>> more = new ArrayList<>(orders);
        more.add(new SimpleImmutableEntry<>(field, direction));
        return new Query(firestore, collectionPath, equalities, more);
    }

    /**
     * Completes at once from memory, rather than after a server or cache read.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot(null));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(null, this, listener);
    }

    /** The current result, with its changes against previous (all ADDED when previous is null). */
    QuerySnapshot snapshot(List<DocumentSnapshot> previous) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documentsIn(collectionPath)) {
            if (matches(document.data)) documents.add(document);
        }
        documents.sort(this::compare);

        Map<String, DocumentSnapshot> before = new HashMap<>();
        if (previous != null) for (DocumentSnapshot document : previous) before.put(document.getReference().getPath(), document);
        Map<String, DocumentSnapshot> after = new HashMap<>();
        for (DocumentSnapshot document : documents) after.put(document.getReference().getPath(), document);

        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, DocumentSnapshot> old : before.entrySet()) {
            if (!after.containsKey(old.getKey())) changes.add(new DocumentChange(DocumentChange.Type.REMOVED, old.getValue()));
        }
        for (DocumentSnapshot document : documents) {
            DocumentSnapshot old = before.get(document.getReference().getPath());
            if (old == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
            else if (!old.sameAs(document)) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
        }
        return new QuerySnapshot(documents, changes);
    }

    /** Equality filters must hold, and a document lacking an ordered field is left out. */
    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> equality : equalities) {
            // The field name is looked up as one top-level key, whereas the library reads a dotted
            // name such as "a.b" as a path into nested maps.
            if (!fields.containsKey(equality.getKey())
                    || compareValues(fields.get(equality.getKey()), equality.getValue()) != 0) return false;
        }
        for (Map.Entry<String, Direction> order : orders) {
            if (!fields.containsKey(order.getKey())) return false;
        }
        return true;
    }

    /** By each ordered field in turn, then by document id in the direction of the last ordering. */
    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (Map.Entry<String, Direction> order : orders) {
            last = order.getValue();
            int c = compareValues(a.data.get(order.getKey()), b.data.get(order.getKey()));
            if (c != 0) return last == Direction.DESCENDING ? -c : c;
        }
        int c = a.getId().compareTo(b.getId());
        return last == Direction.DESCENDING ? -c : c;
    }

    /** Values of different kinds order by kind (null, booleans, numbers, timestamps, strings, references, others). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        int kind = Integer.compare(kind(a), kind(b));
        if (kind != 0 || a == null) return kind;
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        // Double.compare puts NaN above every number, whereas Firestore orders NaN below all other
        // numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof DocumentReference) return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return a.equals(b) ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int kind(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof DocumentReference) return 5;
        // Geopoints, lists and maps all share this last kind and order by their string form,
        // whereas Firestore orders geopoints, then arrays, then maps, each by its contents.
        return 6;
    }
}
