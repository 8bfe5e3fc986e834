// Stand-in for the ad SDK's banner listener (common.callback.BannerLoadListener). Callers override
// what they need.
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
