/*
 * Splash screen that gets ad settings ready and then opens HomeActivity. On start it applies ad
 * timers cached in Prefs, starts a remote config fetch raced by a timeout, and either shows an
 * already loaded app-open ad or waits two or three seconds before moving on. Ads are set up in
 * initAd from fresh config, from cached JSON, or from KeyAds defaults; after fresh config the
 * country code is fetched and written into the cached JSON. The screen finishes in whichever of
 * initAd and openHomeScreen runs second, tracked by isAdInitialized and isNavigating.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ImageView;

import bazooka.admob.AppOpenAdsUtils;

import com.LorriLor.VideoSlideshow.ad.KeyAds;
import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.FirebaseConstants;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.bazooka.networklibs.core.model.Advertisement;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.MainThread;
import common.util.AppLogger;
import common.util.Prefs;
import common.util.ImageLoader;

import ads.sdk.core.AdsManager;
import app.ads.AdCommonConfigs;
import app.remote.config.RemoteConfigHelper;
import app.remote.config.RemoteConfigSettings;
import app.remote.config.TimeoutTimer;
import app.remote.data.parser.AdvertisementParser;
import app.tracking.events.TrackingEvent;
import app.ui.binding.LoadingBinding;
import sdk.ads.interstitial.InterstitialAdManager;
import support.ads.callback.AdsCallback;
import notification.OpenAppCheckReceiver;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LoadingActivity extends BaseActivityView<LoadingBinding> {

    private TimeoutTimer configTimeout;
    private RemoteConfigHelper remoteConfigHelper;

    private boolean isAdInitialized = false;
    private boolean isNavigating = false;
    /**
     * isTimedOut and isConfigFetched settle the race between the fetch listener and the timeout:
     * whichever runs first sets its flag, and the other then backs off.
     */
    private boolean isTimedOut = false;
    private boolean isConfigFetched = false;

    private int navigateMode = 1;

    // Set only by the ButterKnife binding LoadingActivity_ViewBinding; the screen itself reads binding.
    public ImageView imageSlash;

    @Override
    public LoadingBinding inflateBinding(LayoutInflater inflater) {
        return LoadingBinding.inflate(inflater);
    }

    /**
     * Back is ignored so the splash cannot be left before navigation.
     */
    @Override
    public void onBackPressed() { }

    @Override
    public void initWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    @Override
    public void initData() {
        configTimeout = TimeoutTimer.getInstance();
        remoteConfigHelper = RemoteConfigHelper.getInstance(this);
        OpenAppCheckReceiver.onAppOpened(this);

        // get timer from cache show full ad
        int timerCache = getReloadTimer();
        InterstitialAdManager.getInstance().setTimer(timerCache);

        // Cached intervals are applied before the fetch so the ad managers have values even when
        // config never arrives.
        int timerOpenAdInterval = getOpenAdInterval();
        AppOpenAdsUtils.getInstance().setInterval(timerOpenAdInterval);

        fetchRemoteConfig();

        // With an open ad ready it is shown now and navigation waits for its callbacks; otherwise
        // the screen moves on after 3 s on first launch and 2 s on later ones.
        if (AppOpenAdsUtils.getInstance().isAdAvailable()) {
            trackEvent(TrackingEvent.AOA_LOAD_IN_SPLASH);

            showOpenAd();
        } else {
            boolean firstOpen = Prefs.getBoolean("FIRST_OPEN_APP", true);

            int delayTime = firstOpen ? 3_000 : 2_000;

            MainThread.getInstance().postDelayed(new MainThread.Task() {
                @Override
                public void run() {
                    AppLogger.debug("LoadingActivity1", "GOTO DIRECTLY");

                    // No open ad was shown on this path, so navigateNext skips its post-ad delay.
                    navigateNext(firstOpen, false);
                }
            }, delayTime);
        }
    }

    @Override
    public void initView() {
        ImageLoader.loadImage(this, binding.imageSplashImage, R.drawable.imv_logo_splash);
        setViewSizeBy1080(binding.imageSplashImage, 885, 593);
    }

    private void fetchRemoteConfig() {
        // Flags are reset per fetch so an earlier race cannot affect this one.
        isTimedOut = false;
        isConfigFetched = false;

        FirebaseRemoteConfig remoteConfig = remoteConfigHelper.getRemoteConfig(false, FirebaseConstants.getDefaultValues());

        // The listener is tied to this activity, so it is dropped when the activity stops.
        remoteConfig.fetch(RemoteConfigSettings.CACHE_EXPIRATION)
                .addOnCompleteListener(this, task -> {
                    // A result arriving after the timeout is discarded entirely; the cached
                    // settings were already applied.
                    if (isTimedOut) return;

                    isConfigFetched = true;

                    // Activated even when the fetch failed, making any earlier fetched values
                    // current.
                    remoteConfig.activate();

                    if (task.isSuccessful()) {
                        String configNavigateApp = remoteConfig.getString("VIDEO_MAKER_NAVIGATE_APP");
                        // A timer equal to 20000, the same default getReloadTimer uses, or 0
                        // counts as no change; e.g. 30000 is applied now and saved, so the next
                        // launch's getReloadTimer returns 30000.
                        int timerShowFullChange = (int) remoteConfig.getLong("VIDEO_MAKER_TIMER_SHOW_FULL");
                        int timerOpenAdChange = (int) remoteConfig.getLong("VIDEO_MAKER_TIMER_OPEN_AD");

                        AppLogger.debug("LoadingActivity1", "timerShowFullChange: " + timerShowFullChange);
                        AppLogger.debug("LoadingActivity1", "jsonNavigate: " + navigateMode);

                        // check & change timer
                        if (timerShowFullChange != 20000 && timerShowFullChange != 0) {
                            AppLogger.debug("LoadingActivity1", ">> TIMER Full Changed");
                            InterstitialAdManager.getInstance().setTimer(timerShowFullChange);

                            // save change new timer
                            saveReloadTimer(timerShowFullChange);
                        }

                        // Same rule for the open-ad interval, compared against
                        // AppOpenAdsUtils.DEFAULT_INTERVAL.
                        if (timerOpenAdChange != AppOpenAdsUtils.DEFAULT_INTERVAL && timerOpenAdChange != 0) {
                            AppLogger.debug("LoadingActivity1", ">> TIMER Full Changed");
                            AppOpenAdsUtils.getInstance().setInterval(timerOpenAdChange);

                            // save change new timer
                            saveOpenAdInterval(timerOpenAdChange);
                        }

                        // The raw JSON is cached only after it parses; an empty or unparsable
                        // value falls back to the cache.
                        if (!ImageLoader.isEmpty(configNavigateApp)) {
                            Advertisement objAd = AdvertisementParser.parse(configNavigateApp);
                            if (objAd != null) {
                                // save data remote config
                                saveNavigateAd(configNavigateApp);

                                AppLogger.info("LoadingActivity1", "Firebase > Task SUCCESSFUL > objAd != NULL");
                                initAd(objAd);

                                // Only fresh config triggers the country lookup; the cache and
                                // default paths keep the stored locale.
                                fetchCountryIso(objAd);
                            } else {
                                loadCachedAdInfo();
                            }
                        } else {
                            loadCachedAdInfo();
                        }
                    } else {
                        AppLogger.debug("LoadingActivity1", "Task UNSUCCESSFUL: ");
                        loadCachedAdInfo();
                    }

                });

        // When the timer fires before the listener, the cached settings are used and the later
        // fetch result is ignored; a fetch finished by then keeps its result.
        configTimeout.start(() -> {
            // check if loaded config
            if (!isConfigFetched) {
                isTimedOut = true;

                AppLogger.debug("LoadingActivity1", "TIMES OUT");

                loadCachedAdInfo();
            } else {
                isTimedOut = false;
            }
        });
    }

    /**
     * These Prefs keys pair with the getters below, whose defaults apply until something is saved:
     * 20000, an empty string, the default locale and DEFAULT_INTERVAL.
     */
    private void saveReloadTimer(int timerShowFull) {
        Prefs.putInt("RELOAD_TIMER_SHOW_FULL_AD", timerShowFull);
    }

    private void saveNavigateAd(String json) {
        Prefs.putString("CACHE_NAVIGATE_APP", json);
    }

    private void saveLocale(String locale) {
        Prefs.putString("CACHE_LOCALE_APP", locale);
    }

    private void saveOpenAdInterval(int val) {
        Prefs.putInt("BETWEEN_SHOW_OPEN_AD", val);
    }

    private int getReloadTimer() {
        return Prefs.getInt("RELOAD_TIMER_SHOW_FULL_AD", 20000);
    }

    private String getCachedNavigateAd() {
        return Prefs.getString("CACHE_NAVIGATE_APP", "");
    }

    private String getCachedLocale() {
        return Prefs.getString("CACHE_LOCALE_APP", ImageLoader.getDefaultLocale());
    }

    private int getOpenAdInterval() {
        return Prefs.getInt("BETWEEN_SHOW_OPEN_AD", AppOpenAdsUtils.DEFAULT_INTERVAL);
    }

    /**
     * An empty or unparsable cache falls back to KeyAds defaults. A cached entry with no locale gets
     * the last saved locale.
     */
    private void loadCachedAdInfo() {
        AppLogger.info("LoadingActivity1", "loadAdInfoFromCache");

        // Holds either the raw remote JSON or the Gson form written by cacheAdWithLocale; both go
        // through AdvertisementParser.
        String cachedAdInfo = getCachedNavigateAd();

        if (ImageLoader.isEmpty(cachedAdInfo)) {
            Advertisement adEmpty = KeyAds.createAdvertisement();
            initAd(adEmpty);
        } else {
            AppLogger.debug("LoadingActivity1", "LOAD [NAVIGATE AD] FROM CACHED");
            Advertisement adData = AdvertisementParser.parse(cachedAdInfo);
            if (adData != null) {
                AppLogger.debug("LoadingActivity1", "LOCAL CACHED: " + adData.getLocal());
                if (ImageLoader.isEmpty(adData.getLocal())) {
                    adData.setLocal(getCachedLocale());
                }

                initAd(adData);
            } else {
                initAd(KeyAds.createAdvertisement());
            }
        }
    }

    private void fetchCountryIso(Advertisement ad) {
        getApiService().getLocalISO(GlobalDef.URL_COUNTRY)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Response<String> response, Retrofit retrofit) {
                        if (ad == null) return;

                        String iso = response.body();

                        if (ImageLoader.isEmpty(iso)) { // change to cached ISO
                            iso = getCachedLocale();
                        }
                        // The lookup answers with a trailing newline ("US\n").
                        iso = iso.trim();

                        AppLogger.debug("LoadingActivity1", "start getCurrentCountryISO > $locale");

                        // The trimmed code becomes the new cached locale and is written into the
                        // ad config.
                        saveLocale(iso);
                        cacheAdWithLocale(iso, ad);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        AppLogger.info("LoadingActivity1", "start getCurrentCountryISO > onFailure");
                        if (ad != null) {
                            // On failure the cached locale is reused, so the ad JSON is still
                            // rewritten.
                            cacheAdWithLocale(getCachedLocale(), ad);
                        }
                    }
                });
    }

    private void cacheAdWithLocale(String locale, Advertisement fallback) {
        // Prefers the advertisement AdsManager currently holds, using the passed one only as a
        // fallback; nothing happens if both are null.
        Advertisement ad = AdsManager.getInstance().getAdvertisement();
        if (ad == null) ad = fallback;
        if (ad == null) return;

        ad.setLocal(locale);

        AdsManager.getInstance().setAdvertisement(ad);

        // Overwrites the cache with the Gson form including the locale, so loadCachedAdInfo finds
        // it already set on the next launch.
        String adJson = new Gson().toJson(ad);

        saveNavigateAd(adJson);
    }

    private void initAd(Advertisement adConfig) {
        AppLogger.info("LoadingActivity1", "initLoadAd()");
        // Ad setup runs in this order: init, set config, preload networks, then load the app-open
        // ad.
        AdCommonConfigs.getInstance().initAds(this);
        AdCommonConfigs.getInstance().setAdInfo(adConfig);
        AdCommonConfigs.getInstance().initAndPreloadNetwork(this, null);
        AdCommonConfigs.getInstance().loadAppOpenAd(this);

        // If openHomeScreen already ran, the screen was kept open for this call and finishes now.
        isAdInitialized = true;

        if (this.isNavigating) {
            AppLogger.info("LoadingActivity1", "Finish when init Ad()");
            finish();
        }
    }

    private void showOpenAd() {
        AppLogger.info("LoadingActivity1", "showOpenAdAndNextScreen() >>>");
        // Read once before the ad shows so both callbacks use the same first-launch value.
        boolean firstOpen = Prefs.getBoolean("FIRST_OPEN_APP", true);

        AppOpenAdsUtils.getInstance().setCallback(new AdsCallback() {
            @Override
            public void onAdsShow() {
                trackEvent(TrackingEvent.AOA_SHOW_IN_SPLASH);
                AppLogger.debug("LoadingActivity1", "OPEN AD: onAdsShow");
            }

            @Override
            public void onAdsClosed() {
                AppLogger.debug("LoadingActivity1", "OPEN AD: onAdsClosed");
                // After a closed ad navigation waits 1.5 s; a failed show moves on at once.
                navigateNext(firstOpen, true);
            }

            @Override
            public void onAdsFailToShow() {
                AppLogger.debug("LoadingActivity1", "OPEN AD: onAdsFailToShow");
                navigateNext(firstOpen, false);
            }
        });

        AppOpenAdsUtils.getInstance().showAdIfAvailable();
    }

    private void navigateNext(boolean isFirstOpen, boolean isHasOpenAd) {
        if (isHasOpenAd) {
            MainThread.getInstance().postDelayed(() -> {
                // The home screen gets its full dialog on every launch but the first: firstOpen
                // true gives false.
                boolean isShowDialogMyAd = !isFirstOpen;
                openHomeScreen(isShowDialogMyAd);
            }, 1_500L);
        } else {
            boolean isShowDialogMyAd = !isFirstOpen;
            openHomeScreen(isShowDialogMyAd);
        }
    }

    private void openHomeScreen(boolean isShowFullDialogMyAds) {
        AppLogger.debug("LoadingActivity1", "gotoMenuScreen >>");
        // Marks navigation as started so a later initAd finishes the screen if ads are not set up
        // yet.
        isNavigating = true;

        Intent intent = new Intent(this, HomeActivity.class);

        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);

        startActivity(intent);

        // Finishes only once ads are set up; otherwise the screen stays until initAd finishes it.
        if (isAdInitialized) {
            AppLogger.info("LoadingActivity1", "Finish When next Activity >>");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The open-ad helper is released before the base teardown runs.
        AppOpenAdsUtils.getInstance().release();

        super.onDestroy();
    }
}
