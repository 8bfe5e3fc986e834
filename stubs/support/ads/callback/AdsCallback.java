// Stand-in for the app-open ad callback of the ad SDK (support.ads.callback.AdsCallback).
package support.ads.callback;

public interface AdsCallback {
    void onAdsShow();

    void onAdsClosed();

    void onAdsFailToShow();
}
