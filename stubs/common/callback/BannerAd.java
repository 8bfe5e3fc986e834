// Stand-in for the ad SDK's loaded-banner handle (common.callback.BannerAd; in the tree also
// common.listener.BannerAd, kit.callback.BannerAd, common.callback.AdResult, core.callback.LoadedAd,
// common.callback.AdView). No banner is ever loaded here.
package common.callback;

import android.view.View;

public class BannerAd {
    private final View view;

    public BannerAd(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
