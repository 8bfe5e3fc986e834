// Stand-in for the ad SDK's interstitial gate (app.ads.AdEventHandler). It would show a loaded
// interstitial, then call back; no ad network exists here, so none is ever loaded and the event
// gets false at once.
package app.ads;

import android.app.Activity;

public class AdEventHandler {

    public static void show(Activity activity, AdEvent event) {
        event.onEvent(false);
    }
}
