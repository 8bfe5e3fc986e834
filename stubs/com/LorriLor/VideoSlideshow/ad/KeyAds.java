// Stand-in for the app's ad-id holder (com.LorriLor.VideoSlideshow.ad.KeyAds). The publisher's
// AdMob and Facebook ids are not available, so every id is empty and the default advertisement
// config names no network; the ad stand-ins show nothing either way.
package com.LorriLor.VideoSlideshow.ad;

import android.app.Activity;

import com.bazooka.networklibs.core.model.Advertisement;

public class KeyAds {
    public static String admobAppId = "";
    public static String admobBannerId = "";
    public static String admobFullId = "";
    public static String admobNativeId = "";
    public static String admobRewardedId = "";
    public static String facebookBannerId = "";
    public static String facebookFullId = "";
    public static String facebookNativeId = "";
    public static String facebookRewardedId = "";
    public static String facebookNativeBannerId = "";

    /**
     * Would load the publisher's ids; there are none to load, so the empty ids stay.
     */
    public static void initAdIds(Activity activity) {
    }

    /**
     * The config used when nothing is cached: no network, no ids.
     */
    public static Advertisement createAdvertisement() {
        return new Advertisement();
    }
}
