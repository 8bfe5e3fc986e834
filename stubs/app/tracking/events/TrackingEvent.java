// Stand-in for the analytics SDK's event enum (app.tracking.events.TrackingEvent); the one event
// enum for the names the tree also uses: com.analytics.core.TrackingEvent,
// lib.remote.config / app.tracking.analytics / app.events.analytics AnalyticsEvent and
// app.feature.unlock.UnlockType.
package app.tracking.events;

public enum TrackingEvent {
    AOA_LOAD_IN_SPLASH,
    AOA_SHOW_IN_SPLASH,
    UNLOCK_STICKER_IN_MENU,
    UNLOCK_THEME_IN_MENU,
    UNLOCK_STICKER_IN_EDITOR,
    UNLOCK_THEME_IN_EDITOR,
    DOWN_AD_HOUSE_MENU,
    DOWN_AD_HOUSE_SAVE,
    CLICK_SHARE_VIDEO,
    RATE_APPS_1_STARS,
    RATE_APPS_2_STARS,
    RATE_APPS_3_STARS,
    RATE_APPS_4_STARS,
    RATE_APPS_5_STARS,
    VIDEO_SAVED,
    VIDEO_SAVED_WITH_THEME,
    SAVE_VIDEO_480,
    SAVE_VIDEO_720,
    SAVE_VIDEO_1080,
    VIDEO_TO_MP3_SAVED,
    VIDEO_TRIMMER_SAVED,
    VIDEO_JOINER_SAVED
}
