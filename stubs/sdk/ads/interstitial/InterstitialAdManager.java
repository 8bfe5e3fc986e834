// Stand-in for the ad SDK's interstitial bookkeeping (sdk.ads.interstitial.InterstitialAdManager).
// It keeps the interval and the time of the last interstitial.
package sdk.ads.interstitial;

import android.os.SystemClock;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;

    private int timerMs;
    private long lastShownAt;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * The least time between two interstitials, in milliseconds.
     */
    public void setTimer(int ms) {
        timerMs = ms;
    }

    /**
     * An interstitial was just shown; the next may follow once the timer has passed.
     */
    public void markAdShown() {
        lastShownAt = SystemClock.elapsedRealtime();
    }

    public void release() {
        lastShownAt = 0;
    }
}
