// Stand-in for the ad SDK's native-ad listener (common.callback.AdListener). Callers override only
// the callbacks they need.
package common.callback;

public interface AdListener {
    default void onAdLoaded(AdType network) {
    }

    default void onAdFailed() {
    }

    default void onAdClosed() {
    }

    default void onAdClicked() {
    }
}
