// Stand-in for the analytics / remote-log SDK (app.tracking.events.EventLogger). It sends nothing:
// messages and events go to the device log.
package app.tracking.events;

import android.content.Context;
import android.util.Log;

public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void init(Context context) {
    }

    public static void log(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void logEvent(TrackingEvent event) {
        Log.i(TAG, "event " + event.name());
    }
}
