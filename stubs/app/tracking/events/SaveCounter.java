// Stand-in for the analytics SDK's saved-video counter (app.tracking.events.SaveCounter): it counts
// for the process and logs the count.
package app.tracking.events;

import android.util.Log;

public class SaveCounter {
    private static int count;

    public static synchronized void increase() {
        count++;
        Log.i("SaveCounter", "videos saved: " + count);
    }
}
