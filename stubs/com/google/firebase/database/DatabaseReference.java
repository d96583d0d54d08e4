/*
 * Stand-in for the Firebase Realtime Database reference (see FirebaseDatabase): push() makes a new
 * unique child key and setValue stores the value in memory, logs the write and completes its Task,
 * or fails it when the database refuses writes.
 */
package com.google.firebase.database;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference push() {
        // Random UUID keys; Firebase push keys instead sort by creation time.
        return new DatabaseReference(database, path + "/" + UUID.randomUUID());
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            if (database.refuseWrites) {
                Log.w("FirebaseDatabase", "setValue " + path + " refused: Permission denied");
                return Tasks.forException(new Exception("Permission denied"));
            }
            database.values.put(path, value);
        }
        Log.i("FirebaseDatabase", "setValue " + path + " = " + value);
        return Tasks.forResult(null);
    }
}
