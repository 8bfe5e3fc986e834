/*
 * Static wrappers over android.util.Log, one per level, under the caller's tag; each passes the
 * message through String.valueOf, so a null message logs as the text "null".
 */
package common.util;

import android.util.Log;

/** The app's log: logcat with the caller's tag. */
public class AppLogger {

    private AppLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
