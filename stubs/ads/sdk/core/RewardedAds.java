// Stand-in for the ad SDK's rewarded ads (ads.sdk.core.RewardedAds).
// No ad network exists here; a rewarded ad is an ad, not a purchase, so show() completes the way a
// watched ad does: shown, rewarded, closed, each on the main thread.
package ads.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedAds {
    private static final String TAG = "RewardedAds";
    private static RewardedAds instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialised;

    public static synchronized RewardedAds getInstance() {
        if (instance == null) {
            instance = new RewardedAds();
        }
        return instance;
    }

    public boolean needsInit() {
        return !initialised;
    }

    public void reset() {
        initialised = false;
    }

    public void init(Activity activity, String admobUnitId, String facebookPlacementId, boolean test) {
        initialised = true;
        Log.i(TAG, "init " + admobUnitId + " / " + facebookPlacementId + (test ? " (test)" : ""));
    }

    public void load() {
        Log.i(TAG, "load: no network");
    }

    /**
     * No ad is ever held, so one is never waiting to be shown.
     */
    public boolean isLoaded() {
        return false;
    }

    public void onResume(Activity activity) {
    }

    public void destroy(Activity activity) {
        initialised = false;
    }

    public void show(RewardedAdListener listener) {
        mainHandler.post(() -> {
            listener.onAdShown();
            listener.onRewarded();
            listener.onAdClosed();
        });
    }
}
