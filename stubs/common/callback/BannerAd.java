// Stand-in for the ad SDK's loaded-banner handle (common.callback.BannerAd). No banner is ever
// loaded here.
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
