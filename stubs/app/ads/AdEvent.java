// Stand-in for the ad SDK's "after the interstitial" callback (app.ads.AdEvent). adShown tells
// whether an interstitial was shown.
package app.ads;

@FunctionalInterface
public interface AdEvent {
    void onEvent(boolean adShown);
}
