// Stand-in for the app's remote-config defaults (com.LorriLor.VideoSlideshow.global.FirebaseConstants).
// One entry for every key the code reads, with the value the code treats as
// "unchanged": request counters 1 (the Prefs defaults of the cached counters), the full-ad timer 20000
// (LoadingActivity compares with 20000), the open-ad interval AppOpenAdsUtils.DEFAULT_INTERVAL, the
// RPM delay 2000 and flag false (HomeActivity's Prefs defaults), and the default ad config as the
// navigate-app JSON.
package com.LorriLor.VideoSlideshow.global;

import com.LorriLor.VideoSlideshow.ad.KeyAds;
import com.google.gson.Gson;

import java.util.HashMap;

import bazooka.admob.AppOpenAdsUtils;

public class FirebaseConstants {

    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> values = new HashMap<>();
        // The navigate-app default is the app's own default ad config (KeyAds), as JSON.
        values.put("VIDEO_MAKER_NAVIGATE_APP", new Gson().toJson(KeyAds.createAdvertisement()));
        values.put("VIDEO_MAKER_TIMER_SHOW_FULL", 20000L);
        values.put("VIDEO_MAKER_TIMER_OPEN_AD", (long) AppOpenAdsUtils.DEFAULT_INTERVAL);
        values.put("VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP", 1L);
        values.put("VIDEO_MAKER_REQUEST_LIST_STICKER", 1L);
        values.put("VIDEO_MAKER_REQUEST_LIST_FONT_PACKS", 1L);
        values.put("ALL_REQUEST_VIDEO_THEME", 1L);
        values.put("ALL_REQUEST_MORE_APP", 1L);
        values.put("VIDEO_MAKER_TIME_DELAY_DECREASE_RPM", 2000L);
        values.put("VIDEO_MAKER_ENABLE_DECREASE_RPM", false);
        return values;
    }
}
