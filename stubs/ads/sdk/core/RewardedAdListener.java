// Stand-in for the ad SDK's rewarded-ad listener (ads.sdk.core.RewardedAdListener). Callers
// override what they need.
package ads.sdk.core;

public interface RewardedAdListener {
    default void onAdShown() {
    }

    default void onAdClosed() {
    }

    default void onAdFailed() {
    }

    default void onAdNotAvailable() {
    }

    default void onRewarded() {
    }
}
