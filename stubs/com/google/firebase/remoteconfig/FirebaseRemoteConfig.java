// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase, not served here).
// The backend is the stub content server: a fetch takes the values it serves ("remote_config", a
// JSON object of key to value) over the defaults the app handed over, and succeeds; what it lacks,
// or every key when it can't be reached, stays at the default. activate() makes the fetched values
// active.
package com.google.firebase.remoteconfig;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
     * Fetches the values to activate next, off the main thread: the served ones over the defaults.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored and every call fetches anew; Firebase serves a cached
        // fetch younger than that.
        Task<Void> task = new Task<>();
        Thread worker = new Thread(() -> {
            Map<String, Object> served = served();
            synchronized (this) {
                fetched.clear();
                fetched.putAll(defaults);
                fetched.putAll(served);
            }
            task.complete(true);
        }, "remote-config");
        worker.setDaemon(true);
        worker.start();
        return task;
    }

    // The content server's values, as strings like a live backend's; none when it can't be reached.
    private static Map<String, Object> served() {
        Map<String, Object> values = new HashMap<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(GlobalDef.API_IP + "remote_config").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(in).getAsJsonObject()
                        .getAsJsonObject("data").entrySet()) {
                    values.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } catch (IOException | RuntimeException e) {
            values.clear();
        }
        return values;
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
        // Only "true", in any case, counts as true here; Firebase also takes 1, t, yes, y and on.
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
