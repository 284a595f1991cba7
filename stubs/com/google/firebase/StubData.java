// Not a stand-in: the loader of a data set for the stand-ins (the folder named by -Dstubs.data, e.g. stubs/data), called by their stubClear.
package com.google.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.storage.FirebaseStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A data set is a folder with accounts.json (Firebase Auth accounts), firestore.json (documents by path,
 * with tagged values {"$timestamp": ISO-8601}, {"$geopoint": [lat, lng]}, {"$ref": document path}) and
 * storage/ (the Cloud Storage objects by path). With -Dstubs.user naming an account (email or uid), that
 * account is signed in. Without -Dstubs.data nothing is loaded.
 */
public final class StubData {

    private StubData() {
    }

    /** Adds the data set's accounts to the FirebaseAuth stand-in and signs in the one -Dstubs.user names. */
    public static void loadAccounts() {
        File folder = folder();
        if (folder == null) return;
        String user = System.getProperty("stubs.user", "");
        String signIn = null;
        try {
            JSONArray accounts = read(new File(folder, "accounts.json")).getJSONArray("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject a = accounts.getJSONObject(i);
                String uid = a.getString("uid");
                String email = text(a, "email");
                FirebaseAuth.stubAddAccount(uid, email, text(a, "password"), text(a, "displayName"),
                        text(a, "photoUrl"), a.getString("providerId"));
                if (user.equals(uid) || user.equalsIgnoreCase(email)) signIn = uid;
            }
        } catch (JSONException e) {
            throw new IllegalStateException("accounts.json: " + e.getMessage(), e);
        }
        if (signIn != null) FirebaseAuth.stubSignIn(signIn);
        else if (!user.isEmpty()) throw new IllegalArgumentException("No account " + user + " in " + folder);
    }

    /** Writes the data set's documents into the FirebaseFirestore stand-in. */
    public static void loadDocuments() {
        File folder = folder();
        if (folder == null) return;
        try {
            JSONObject documents = read(new File(folder, "firestore.json")).getJSONObject("documents");
            for (Iterator<String> paths = documents.keys(); paths.hasNext(); ) {
                String path = paths.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> fields = (Map<String, Object>) value(documents.getJSONObject(path));
                reference(path).set(fields);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("firestore.json: " + e.getMessage(), e);
        }
    }

    /** Copies the data set's storage/ folder into the FirebaseStorage stand-in's root. */
    public static void loadFiles() {
        File folder = folder();
        if (folder == null) return;
        Path from = new File(folder, "storage").toPath();
        Path to = FirebaseStorage.stubRoot().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException("storage: " + e.getMessage(), e);
        }
    }

    private static File folder() {
        String path = System.getProperty("stubs.data", "");
        return path.isEmpty() ? null : new File(path);
    }

    private static JSONObject read(File file) throws JSONException {
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static String text(JSONObject object, String key) throws JSONException {
        return object.isNull(key) ? null : object.getString(key);
    }

    private static DocumentReference reference(String path) {
        int slash = path.lastIndexOf('/');
        return FirebaseFirestore.getInstance().collection(path.substring(0, slash)).document(path.substring(slash + 1));
    }

    /** A JSON value as the Firestore client takes it, the tagged objects turned into their types. */
    private static Object value(Object json) throws JSONException {
        if (json == JSONObject.NULL) return null;
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(value(array.get(i)));
            return list;
        }
        if (!(json instanceof JSONObject)) return json;
        JSONObject object = (JSONObject) json;
        if (object.has("$timestamp")) return new Timestamp(Date.from(Instant.parse(object.getString("$timestamp"))));
        if (object.has("$geopoint")) {
            JSONArray point = object.getJSONArray("$geopoint");
            return new GeoPoint(point.getDouble(0), point.getDouble(1));
        }
        if (object.has("$ref")) return reference(object.getString("$ref"));
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(object.get(key)));
        }
        return map;
    }
}
