// Stand-in for the remote-config wrapper's timeout (app.remote.config.TimeoutTimer). It runs the
// fallback on the main thread once the fetch has had its time; the caller's own flags decide
// whether the config answer or the timeout came first.
package app.remote.config;

import android.os.Handler;
import android.os.Looper;

public class TimeoutTimer {
    public static final long TIMEOUT_MS = 5000L;

    private static TimeoutTimer instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized TimeoutTimer getInstance() {
        if (instance == null) {
            instance = new TimeoutTimer();
        }
        return instance;
    }

    public void start(Runnable onTimeout) {
        mainHandler.postDelayed(onTimeout, TIMEOUT_MS);
    }
}
