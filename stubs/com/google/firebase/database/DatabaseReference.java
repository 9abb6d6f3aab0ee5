package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import java.util.Arrays;

/** A path in the database stand-in's tree (see FirebaseDatabase). */
public class DatabaseReference {
    final FirebaseDatabase database;
    final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] more = Node.split(pathString);
        String[] joined = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(database, joined);
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** Strings, numbers, booleans and maps of them; null deletes the row. */
    public Task<Void> setValue(Object value) {
        return database.write(path, value);
    }

    public Task<Void> removeValue() {
        return database.write(path, null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // The listener gets only onDataChange, never onCancelled, which Firebase calls when a read
        // is refused.
        database.read(this, listener);
    }
}
