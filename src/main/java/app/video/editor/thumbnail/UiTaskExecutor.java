package app.video.editor.thumbnail;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Runs tasks on the main thread after a delay, each tagged with its id (the handler's token). */
public class UiTaskExecutor {

    public static void post(String id, Runnable task, long delayMs) {
        // uptimeMillis does not advance in deep sleep, so the delay pauses while the device
        // sleeps.
        new Handler(Looper.getMainLooper()).postAtTime(task, id, SystemClock.uptimeMillis() + delayMs);
    }
}
