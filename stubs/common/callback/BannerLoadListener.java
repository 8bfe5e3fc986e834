// Stand-in for the ad SDK's banner listener (common.callback.BannerLoadListener; in the tree also
// common.listener.BannerLoadListener, common.callback.BannerListener, BannerAdListener,
// kit.callback.AdLoadCallback, core.callback.AdLoadListener). Callers override what they need.
package common.callback;

public interface BannerLoadListener {
    default void onAdLoaded(BannerAd banner) {
    }

    default void onAdFailed() {
    }

    default void onAdClosed() {
    }

    default void onAdClicked() {
    }
}
