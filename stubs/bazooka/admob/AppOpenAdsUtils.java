// Stand-in for the app-open ad helper of the ad SDK (bazooka.admob.AppOpenAdsUtils). No ad network
// exists here, so no open ad is ever available.
package bazooka.admob;

import android.os.Handler;
import android.os.Looper;

import support.ads.callback.AdsCallback;

public class AppOpenAdsUtils {
    /**
     * Default least time between two open ads, in milliseconds.
     */
    public static final int DEFAULT_INTERVAL = 20000;

    private static AppOpenAdsUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int intervalMs = DEFAULT_INTERVAL;
    private AdsCallback callback;

    public static synchronized AppOpenAdsUtils getInstance() {
        if (instance == null) {
            instance = new AppOpenAdsUtils();
        }
        return instance;
    }

    public void setInterval(int ms) {
        intervalMs = ms;
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void setCallback(AdsCallback callback) {
        this.callback = callback;
    }

    /**
     * With no ad loaded the callback hears onAdsFailToShow(), on the main thread.
     */
    public void showAdIfAvailable() {
        final AdsCallback target = callback;
        if (target != null) {
            mainHandler.post(target::onAdsFailToShow);
        }
    }

    public void release() {
        callback = null;
    }
}
