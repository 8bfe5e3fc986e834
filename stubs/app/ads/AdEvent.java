// Stand-in for the ad SDK's "after the interstitial" callback (app.ads.AdEvent; in the tree also
// app.video.maker.ads.AdCloseListener). adShown tells whether an interstitial was shown.
package app.ads;

@FunctionalInterface
public interface AdEvent {
    void onEvent(boolean adShown);
}
