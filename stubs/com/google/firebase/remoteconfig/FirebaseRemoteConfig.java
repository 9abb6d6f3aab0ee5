package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for Firebase Remote Config (not served by Maven Central). The "server" side is the
 * in-memory map that setServerValues fills (a host or test publishes values there); fetch copies
 * it on a background thread and activate makes the fetched values the ones the getters read.
 * Tasks complete through the real play-services-tasks API. Only the members the SDK calls.
 */
public final class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;

    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-stand-in");
        t.setDaemon(true);
        return t;
    });
    private volatile Map<String, String> active = Collections.emptyMap();
    private volatile int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Publishes the values the next fetch receives, as the Remote Config console would. */
    public static void setServerValues(Map<String, String> values) {
        synchronized (serverValues) {
            serverValues.clear();
            serverValues.putAll(values);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return run(() -> null);
    }

    /** Fetches the published values and activates them; the result tells whether they changed. */
    public Task<Boolean> fetchAndActivate() {
        return run(() -> {
            Map<String, String> fetched;
            synchronized (serverValues) {
                fetched = new HashMap<>(serverValues);
            }
            lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            boolean changed = !fetched.equals(active);
            active = Collections.unmodifiableMap(fetched);
            return changed;
        });
    }

    public FirebaseRemoteConfigInfo getInfo() {
        int status = lastFetchStatus;
        return () -> status;
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        active.forEach((key, value) -> all.put(key, new Value(value)));
        return all;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new Value(active.get(key));
    }

    private <T> Task<T> run(java.util.concurrent.Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** A value as Remote Config hands it out: text, converted on request. Missing keys read as "". */
    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) {
            this.value = value == null ? "" : value;
        }

        @Override public String asString() {
            return value;
        }

        @Override public long asLong() {
            return value.isEmpty() ? 0L : Long.parseLong(value.trim());
        }

        @Override public double asDouble() {
            return value.isEmpty() ? 0.0 : Double.parseDouble(value.trim());
        }

        @Override public boolean asBoolean() {
            String v = value.trim().toLowerCase(java.util.Locale.ROOT);
            if (v.isEmpty()) return false;
            if (v.matches("1|true|t|yes|y|on")) return true;
            if (v.matches("0|false|f|no|n|off")) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
        }
    }
}
