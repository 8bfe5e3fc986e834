// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase, not served here;
// obfuscated in the tree as g.i.d.t.f_2: a(long) = fetch, a() = activate, b(String) = getLong,
// a(String) = getBoolean; also lib.cloud.store.config.RemoteConfig). There is no remote config
// backend: a fetch succeeds with the defaults the app handed over, which activate() makes active.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        if (values != null) defaults.putAll(values);
    }

    /**
     * Fetches the values to activate next: the defaults, as no backend answers with others.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (this) {
            fetched.clear();
            fetched.putAll(defaults);
        }
        Task<Void> task = new Task<>();
        task.complete(true);
        return task;
    }

    /**
     * Makes the last fetched values active; false when there was nothing fetched.
     */
    public synchronized boolean activate() {
        if (fetched.isEmpty()) return false;
        active.clear();
        active.putAll(fetched);
        fetched.clear();
        return true;
    }

    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) return (Boolean) value;
        return value != null && Boolean.parseBoolean(String.valueOf(value).trim());
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    // An active value wins over the default for the same key.
    private synchronized Object get(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
