/*
 * Stand-in for the Firebase Realtime Database client, which is not served here and whose server
 * can't be reached. It keeps the database in memory: only the members that MainActivity calls, and
 * refuseWrites, which a test sets to have the server refuse writes as its security rules can.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Values by their full path, as the server would store them. */
    final Map<String, Object> values = new LinkedHashMap<>();

    /** While true, every write fails with "Permission denied" and nothing is stored. */
    public boolean refuseWrites;

    /**
     * Unlike Firebase, needs no initialized FirebaseApp here.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
