package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for Firebase Realtime Database (not served by Maven Central). The "server" is one tree
 * of rows kept in memory for the process: writes run on a background thread and complete through
 * the real play-services-tasks Task, value listeners are called on the main thread, as the real
 * client does. Only the members the SDK calls.
 */
public final class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Node root = new Node();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "database-stand-in");
        t.setDaemon(true);
        return t;
    });

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Node.split(path));
    }

    Task<Void> write(String[] path, Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            synchronized (root) {
                root.put(path, 0, value);
            }
            source.setResult(null);
        });
        return source.getTask();
    }

    void read(DatabaseReference reference, ValueEventListener listener) {
        executor.execute(() -> {
            Object value;
            synchronized (root) {
                value = root.copy(reference.path);
            }
            DataSnapshot snapshot = new DataSnapshot(reference, value);
            mainHandler.post(() -> listener.onDataChange(snapshot));
        });
    }
}
