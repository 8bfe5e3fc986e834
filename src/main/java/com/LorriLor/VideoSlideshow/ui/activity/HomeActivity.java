/*
 * Runs the app's home screen: a horizontal row of stickers, a horizontal row of themes, an
 * auto-advancing three-image slider, shortcut buttons to the editing tools, and a home/gallery tab
 * bar. initData creates both list adapters and asks for storage permission. Only after that
 * permission is granted does onPermissionResult start ads, the update check and the remote-config
 * fetch. The fetch races a timeout, and the request counters it yields decide whether stickers
 * come from the network or from JSON in Prefs, and whether themes come from the network or from
 * Realm. stickerList and themeList are the adapters' own backing lists, so every change happens in
 * place and is followed by a notify. A receiver registered in onStart re-filters both rows after
 * downloads, and rewarded ads unlock downloads inside the two download dialogs.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import ads.config.AdConfig;
import ads.house.FullAdHouse;
import ads.sdk.core.AdsManager;
import ads.sdk.core.RewardedAdListener;
import ads.sdk.core.RewardedAds;
import sdk.ads.interstitial.InterstitialAdManager;

import bazooka.admob.AppOpenAdsUtils;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;
import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.LorriLor.VideoSlideshow.dialog.DialogExitApp;
import com.LorriLor.VideoSlideshow.global.FirebaseConstants;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.SlideItem;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.service.ApiService;
import com.LorriLor.VideoSlideshow.service.response.ThemeResponse;
import com.LorriLor.VideoSlideshow.ui.adapter.AppFeatureMenuAdapter;
import com.LorriLor.VideoSlideshow.ui.adapter.ThemeNewMenuAdapter;
import com.LorriLor.VideoSlideshow.ui.adapter.sticker.ListStickerNewAdapter;
import com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment;
import app.remote.config.RemoteConfigHelper;
import app.remote.config.RemoteConfigSettings;
import app.remote.config.TimeoutTimer;
import app.tracking.events.TrackingEvent;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.model.ListSticker;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import app.update.CheckUpdateController;
import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.ads.AdLayoutInflater;
import app.ui.binding.MenuContainerBinding;
import app.video.editor.database.DatabaseHelper;
import com.slideshow.app.effects.theme.ThemeFilter;
import app.music.adapter.SlideAdapter;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import commons.adhouse.AdHouseCallbacks;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.DialogHelper;
import common.util.FileUtils;
import common.util.ImageLoader;
import common.util.MainThread;
import common.util.PermissionHelper;
import common.util.Prefs;
import common.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivityView<MenuContainerBinding>
        implements View.OnClickListener, AdHouseCallbacks.MoreAppClickListener, DialogDownloadStickerInMenu.StickerActionListener
        , ThemeNewMenuAdapter.OnThemeSelectListener, DialogDownLoadThemeMenu.ThemeActionListener, AppFeatureMenuAdapter.OnFeatureClickListener, OnViewClickListener,
        ListStickerNewAdapter.OnStickerMenuClickListener {
    /**
     * Each tag is the class-load time in milliseconds plus a two-digit suffix, so the three tags
     * differ within a process. adTagOne names the native ad loaded in loadNativeAd, and onDestroy
     * frees all three tags.
     */
    public static final String adTagOne = System.currentTimeMillis() + "01";
    public static final String adTagTwo = System.currentTimeMillis() + "02";
    public static final String adTagThree = System.currentTimeMillis() + "03";

    /**
     * Selects both the tracking event that requestUnlock logs and the download dialog it retries
     * once the reward is earned.
     */
    public enum MenuSection {THEME, STICKER}

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * slideRunnable moves the slider forward one page, and onPageSelected schedules it again,
     * which keeps the auto-advance going.
     */
    public Handler slideHandler = new Handler();
    public Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            binding.layoutHome.viewPager.setCurrentItem(binding.layoutHome.viewPager.getCurrentItem() + 1);
        }
    };
    public NestedScrollView homeScrollView;
    public LinearLayout trimmerLayout;
    public LinearLayout joinerLayout;
    public LinearLayout toMp3Layout;
    public LinearLayout rateUsLayout;
    public LinearLayout shareAppLayout;

    /**
     * Set in bindViews. fetchRemoteConfig dereferences this timer and remoteConfigHelper, so
     * bindViews must run before any fetch.
     */
    public TimeoutTimer configTimeout;
    public RemoteConfigHelper remoteConfigHelper;
    /**
     * Becomes true when maybeShowInterstitial shows the house full-screen ad. The next tool screen
     * opened from onTouch receives it as the SHOW_FULL_AD_HOUSE extra, and it is then cleared.
     * While it is true, the gallery tab opens without another ad.
     */
    public boolean showFullAdHouse = false;
    public ListStickerNewAdapter stickerAdapter;
    public ArrayList<ThemeOnline> themeList = new ArrayList<>();
    public ThemeNewMenuAdapter themeAdapter;
    public ArrayList<ListSticker> stickerList = new ArrayList<>();
    public List<MoreApp> moreAppList = new ArrayList<>();
    /**
     * Counters from remote config. Each is compared with the matching value stored in Prefs, and
     * any difference forces a network reload. A successful download writes these fields back to
     * Prefs. They start at 1, the same default the Prefs getters use.
     */
    public int cacheAppRequest = 1, cacheStickerRequest = 1, cacheThemeRequest = 1;
    public int cacheCheckUpdateRequest = 1;
    public ChangerScreenHome screenChangerReceiver;
    public DialogExitApp exitDialog;
    public MoreAppSuggestDialog moreAppSuggestDialog;
    /**
     * Index into themeList, recorded when a theme is tapped and removed by removeSelectedTheme
     * after the theme dialog reports a selection.
     */
    public int selectedThemePosition;
    /**
     * Elapsed-realtime time of the last tap that debounceClick accepted.
     */
    public long lastClickTime;

    public DialogDownloadStickerInMenu stickerDownloadDialog;
    public DialogDownLoadThemeMenu themeDownloadDialog;
    /**
     * Tracks which bottom tab is active. In onTouch, each tab button ignores taps while its own
     * tab is already active.
     */
    public boolean homeTabSelected = true;
    /**
     * These two flags settle the race between the remote-config callback and the fetch timeout,
     * so that only one path applies the default config.
     */
    public boolean remoteConfigTimedOut = false;
    public boolean remoteConfigFetched = false;

    // Set only by the ButterKnife binding HomeActivity_ViewBinding; the screen itself reads binding.
    public LinearLayout buttonVideoMaker;
    public ImageView ivMaker;
    public ImageView imgName;
    public ImageView imgHomeTrimmer;
    public ImageView imgHomeJoiner;
    public ImageView imgHomeMp3;
    public ImageView imgHomeRateUs;
    public ImageView imgHomeShare;
    public ImageView iconMainHome;
    public ImageView iconMainGallery;
    public LinearLayout btnMainGallery;
    public LinearLayout btnMainHome;
    public RecyclerView rclStickerNew;
    public RecyclerView rclThemeNew;
    public TextView tvNewSticker;
    public TextView tvNewTheme;
    public LinearLayout layoutAdTop;
    public ImageView imgCatfaceBanner;
    public ImageView ivSettingHeader;
    public DrawerLayout mDrawerLayout;
    public LinearLayout layoutMenuLeft;
    public LinearLayout layoutAdMenuLeft;
    public LinearLayout btnBackMenuLeft;
    public RelativeLayout rootTitle;
    public TextView btnStoreMenuLeft;
    public TextView txtAdTop;
    public ViewPager2 viewPager;

    /**
     * The stored value, 2000 when nothing has been saved, is copied into AdConfig.timeDelayShowAds
     * in initData. It is overwritten only when remote config returns a different value.
     */
    public final int getTimeDelayRpm() {
        int timeDelayRpm = Prefs.get("RELOAD_TIME_DELAY_RPM", 2000);
        return timeDelayRpm;
    }

    public final void saveTimeDelayRPM(int timeDelayRPM) {
        Prefs.put("RELOAD_TIME_DELAY_RPM", timeDelayRPM);
    }

    /**
     * Defaults to false. initData loads it into AdConfig.flagTimeThemeAds, so the previous
     * session's remote value applies before this session's fetch completes.
     */
    public final boolean isAllowDecreaseRPM() {
        boolean decreaseRPM = Prefs.get("RELOAD_ENABLE_DECREASE_RPM", false);
        return decreaseRPM;
    }

    public final void saveDecreaseRPM(boolean decreaseRPM) {
        Prefs.put("RELOAD_ENABLE_DECREASE_RPM", decreaseRPM);
    }

    /**
     * Stored counters, 1 by default. When a counter matches the incoming remote one, cached data
     * is used.
     */
    public final int getStickerCacheRequest() {
        return Prefs.get("RELOAD_LIST_STICKER", 1);
    }

    public final int getThemeCacheRequest() {
        return Prefs.get("RELOAD_LIST_THEME", 1);
    }

    /**
     * Gson JSON of the most recent sticker Data, with absolute thumbBack URLs. An empty string
     * means nothing is cached, which makes refreshStickersOrRequest try the network.
     */
    public final String getCachedStickerJson() {
        return Prefs.get("SHARE_CACHE_STICKER_NEW", "");
    }

    public final void saveCachedStickerJson(String json) {
        Prefs.put("SHARE_CACHE_STICKER_NEW", json);
    }

    public final void saveStickerRequest(int request) {
        Prefs.put("RELOAD_LIST_STICKER", request);
    }

    public final void saveThemeRequest(int request) {
        Prefs.put("RELOAD_LIST_THEME", request);
    }

    public final void saveCheckUpdateRequest(int request) {
        Prefs.put("RELOAD_CHECK_UPDATE", request);
    }

    @Override
    public void initData() {
        AdConfig.flagTimeThemeAds = isAllowDecreaseRPM();
        AdConfig.timeDelayShowAds = getTimeDelayRpm();
        Prefs.put("FIRST_OPEN_APP", false);
        setupThemeAdapter();
        setupStickerAdapter();
        // Ads, the update check and the config fetch only start from onPermissionResult, once the
        // permission flow lets them go ahead.
        requestStoragePermission();
    }

    /**
     * bindViews has to run first: setClickListeners passes the layout fields that bindViews fills
     * from findViewById.
     */
    public void initView() {
        bindViews();
        setupTouchListeners();
        setupSlider();
        applySelectedTabColor();
        setClickListeners();
    }

    @Override
    public void onPermissionResult() {
        super.onPermissionResult();
        AppLogger.info("ttt", "====: onPermissionResult");
        initAds();
        loadNativeAd();
        CheckUpdateController checkUpdate = CheckUpdateController.create(this);
        checkUpdate.setLogEnabled(false);
        checkUpdate.start();
        fetchConfigOrFallback();
    }


    /**
     * These views all report to this activity. Taps reach onTouch, which first debounces and then
     * branches on the view id.
     */
    public final void setClickListeners() {
        ImageLoader.setOnViewClick(binding.layoutHome.linearButtonMaker, this);
        ImageLoader.setOnViewClick(trimmerLayout, this);
        ImageLoader.setOnViewClick(joinerLayout, this);
        ImageLoader.setOnViewClick(toMp3Layout, this);
        ImageLoader.setOnViewClick(rateUsLayout, this);
        ImageLoader.setOnViewClick(shareAppLayout, this);
        ImageLoader.setOnViewClick(binding.layoutHome.btnMainGallery, this);
        ImageLoader.setOnViewClick(binding.layoutHome.btnMainHome, this);
        ImageLoader.setOnViewClick(binding.layoutHome.imgCatfaceBanner, this);
    }

    /**
     * Resets the RewardedAds singleton, initialises it with either the test IDs or the AdMob and
     * Facebook rewarded IDs from the ad key parameters, and returns that same singleton. initAds
     * loads it, and requestUnlock calls this again when the singleton reports needsInit.
     */
    public final RewardedAds createAdManager() {
        RewardedAds.getInstance().reset();
        if (AdsManager.getInstance().isTestMode()) {
            RewardedAds s = RewardedAds.getInstance();
            s.init(this, "ca-app-pub-3940256099942544/5224354917",
                    "YOUR_PLACEMENT_ID", true);
            return s;
        } else {
            String admob = AdsManager.getInstance().getKeyAdParameter().getAdmobKey().getRewardedId();
            String facebook = AdsManager.getInstance().getKeyAdParameter().getFacebookKey().getRewardedId();
            AppLogger.info("HomeActivity1", "REAL ADS: " + facebook);
            RewardedAds s = RewardedAds.getInstance();
            s.init(this, admob,
                    facebook, false);
            return s;
        }
    }

    /**
     * Accepts a tap only when at least 1000 ms have passed since the last accepted one. Example: a
     * tap accepted at 5000 ms, then one at 5600 gives 600 < 1000 and is rejected, leaving
     * lastClickTime at 5000. A tap at 6100 is then accepted.
     */
    public final boolean debounceClick() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Runs only once. The adapter keeps a reference to stickerList, so later code must change that
     * list in place with clear or addAll and never assign it again.
     */
    public final void setupStickerAdapter() {
        if (stickerAdapter == null) {
            stickerList = new ArrayList<>();
            stickerAdapter = new ListStickerNewAdapter(this, stickerList);
            binding.layoutHome.recyclerStickerNew.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.layoutHome.recyclerStickerNew.setAdapter(stickerAdapter);
            binding.layoutHome.recyclerStickerNew.setNestedScrollingEnabled(false);
            stickerAdapter.setListener(this);
        }
    }

    /**
     * Starts a remote-config fetch and the shared timeout together, after clearing both race
     * flags. Whichever finishes first decides whether the fetched values or the stored counters
     * drive the sticker and theme reloads.
     */
    public final void fetchRemoteConfig() {
        remoteConfigTimedOut = false;
        remoteConfigFetched = false;

        FirebaseRemoteConfig remoteConfig =
                remoteConfigHelper.getRemoteConfig(false, FirebaseConstants.getDefaultValues());

        // Because the listener is scoped to this activity, the Task removes it when the activity
        // stops.
        remoteConfig.fetch(RemoteConfigSettings.CACHE_EXPIRATION)
                .addOnCompleteListener(this, task -> {
                    // The timeout already fired before this fetch finished and applied
                    // the defaults, so the fetched values are dropped and only the cached lists
                    // are reloaded.
                    if (remoteConfigTimedOut) {
                        applyDefaultConfig();
                        AppLogger.error("HomeActivity1", "error");
                        return;
                    }
                    // Set before anything else, so a timeout firing later sees the fetch as done
                    // and does not apply the defaults. activate() runs even when the fetch failed.
                    remoteConfigFetched = true;
                    remoteConfig.activate();
                    if (task.isSuccessful()) {
                        // Remote longs are narrowed to int, so these values are expected to stay
                        // within int range.
                        cacheAppRequest = (int) remoteConfig.getLong("ALL_REQUEST_MORE_APP");
                        cacheCheckUpdateRequest = (int) remoteConfig.getLong("VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP");
                        cacheStickerRequest = (int) remoteConfig.getLong("VIDEO_MAKER_REQUEST_LIST_STICKER");
                        cacheThemeRequest = (int) remoteConfig.getLong("ALL_REQUEST_VIDEO_THEME");

                        int timeDelayRPM = (int) remoteConfig.getLong("VIDEO_MAKER_TIME_DELAY_DECREASE_RPM");
                        boolean isEnableDecreaseRPM = remoteConfig.getBoolean("VIDEO_MAKER_ENABLE_DECREASE_RPM");

                        AppLogger.info("HomeActivity1", "isSuccessful : CACHE_APP :  " + cacheAppRequest);
                        AppLogger.info("HomeActivity1", "isSuccessful : CACHE_CHECK_UPDATE :  " + cacheCheckUpdateRequest);
                        AppLogger.info("HomeActivity1", "isSuccessful : CACHE_STICKER :  " + cacheStickerRequest);
                        AppLogger.info("HomeActivity1", "isSuccessful : CACHE_THEME :  " + cacheThemeRequest);
                        AppLogger.info("HomeActivity1", "timeDelayRPM: " + timeDelayRPM);
                        AppLogger.info("HomeActivity1", "isEnableDecreaseRPM: " + isEnableDecreaseRPM);

                        // Prefs and AdConfig are written only on a change, which keeps the two in
                        // step with the value initData will restore next time.
                        if (isEnableDecreaseRPM != isAllowDecreaseRPM()) {
                            AdConfig.flagTimeThemeAds = isEnableDecreaseRPM;
                            saveDecreaseRPM(isEnableDecreaseRPM);
                        }

                        if (timeDelayRPM != getTimeDelayRpm()) {
                            AdConfig.timeDelayShowAds = timeDelayRPM;
                            saveTimeDelayRPM(timeDelayRPM);
                        }

                        // The remote counters are compared with the stored ones. After a
                        // successful download, requestStickerList and fetchThemes save the field
                        // values, which here equal these arguments.
                        refreshStickersOrRequest(cacheStickerRequest);
                        refreshThemesOrRequest(cacheThemeRequest);
                        saveCheckUpdateRequest(cacheCheckUpdateRequest);
                    } else {
                        // A failed fetch falls back to the cached lists, as the timeout path does.
                        applyDefaultConfig();
                    }
                });

        // If the fetch has not completed by the timeout, the cached lists are used right away
        // and a late fetch result is ignored. If the fetch already finished, the flag is just
        // cleared.
        configTimeout.start(() -> {
            if (!remoteConfigFetched) {
                remoteConfigTimedOut = true;
                applyDefaultConfig();
                return;
            }
            remoteConfigTimedOut = false;
        });
    }

    /**
     * Passes the stored counters, so each equality check passes. A reload then happens only when
     * there is no sticker JSON or fewer than two themes in Realm.
     */
    public final void applyDefaultConfig() {
        refreshStickersOrRequest(getStickerCacheRequest());
        refreshThemesOrRequest(getThemeCacheRequest());
    }

    /**
     * When offline, the fetch and timer are skipped entirely and cached data is used.
     */
    public final void fetchConfigOrFallback() {
        if (ImageLoader.isNetworkAvailable(this)) {
            fetchRemoteConfig();
            return;
        }
        applyDefaultConfig();
    }

    /**
     * Case 1: with no cached JSON, request online, or just update the row's visibility offline.
     * Case 2: with JSON but a changed counter, for example stored 3 and remote 4, request online,
     * or load the JSON offline. Case 3: in every other case, load the JSON.
     */
    public final void refreshStickersOrRequest(int cacheStickerRequest) {
        if (TextUtils.isEmpty(getCachedStickerJson())) {
            if (ImageLoader.isNetworkAvailable(this)) {
                requestStickerList();
            } else {
                updateStickerVisibility();
            }
            return;
        }

        if (cacheStickerRequest != getStickerCacheRequest()) {
            if (ImageLoader.isNetworkAvailable(this)) {
                requestStickerList();
            } else {
                loadCachedStickers();
            }
            return;
        }

        loadCachedStickers();
    }

    /**
     * Fewer than two ThemeOnline rows in Realm counts as no cache, and the server list is then
     * added unfiltered. When rows exist but the counter changed, fetchThemes(true) filters the
     * list and marks themes whose extracted folders are complete.
     */
    public final void refreshThemesOrRequest(int cacheThemeRequest) {
        if (DatabaseHelper.getInstance().findAll(ThemeOnline.class).size() < 2) {
            if (ImageLoader.isNetworkAvailable(this)) {
                fetchThemes(false);
            } else {
                updateThemeVisibility();
            }
            return;
        }

        if (cacheThemeRequest != getThemeCacheRequest()) {
            if (ImageLoader.isNetworkAvailable(this)) {
                fetchThemes(true);
            } else {
                loadThemeListFromDb();
            }
            return;
        }

        loadThemeListFromDb();
    }

    /**
     * Does nothing when the cached JSON is empty, so visibility is left as it was. The JSON is
     * saved only when its sticker list is non-null. Stickers whose extracted folder is already
     * complete are dropped before they are added.
     */
    public final void loadCachedStickers() {
        String json = getCachedStickerJson();
        if (!TextUtils.isEmpty(json)) {
            Data data = new Gson().fromJson(json, Data.class);
            appendStickers(filterDownloadedStickers(data.getListStickers()));
            updateStickerVisibility();
        }
    }

    /**
     * The dialog gets the whole stickerList plus the tapped position. It cannot be cancelled, so
     * it closes only through its own actions. The field is kept so that a rewarded unlock can
     * retry its download and refreshStickerList can dismiss it.
     */
    public final void showStickerDownloadDialog(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER", stickerList);
        stickerDownloadDialog = DialogDownloadStickerInMenu.newInstance(bundle);
        stickerDownloadDialog.setActionListener(this);
        stickerDownloadDialog.setCancelable(false);
        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        f.add(stickerDownloadDialog, "dialogDownloadStickerInMenu");
        f.commit();
    }

    public final void requestStickerList() {
        // Requests the sticker list from a path relative to the API client's base, sending the app
        // key.
        getApiService().getListSticker("App/VideoEditor/Stickers/VideoMaker_Demo_Stickers.php", ImageLoader.getAppKey()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                AppLogger.info("HomeActivity1", "requestListStickerNew > onSuccess()");
                Data data = response.getData();
                if (data.getListStickers() != null) {
                    List<ListSticker> listSticker = data.getListStickers();
                    for (ListSticker item : listSticker) {
                        // Only stickers with a non-empty type get thumbBack rewritten to an
                        // absolute URL under the sticker image folder. Others keep their value.
                        // The JSON saved next already holds these URLs.
                        if (!TextUtils.isEmpty(item.getTypeSticker())) {
                            String urlBack = GlobalDef.API_IP + "App/VideoEditor/Stickers/Sticker_IMG_Pack/" + item.getThumbBack();
                            item.setThumbBack(urlBack);
                        }
                    }
                    data.setListStickers(listSticker);
                    String json = new Gson().toJson(data);
                    saveCachedStickerJson(json);
                    // Saves the field cacheStickerRequest rather than a value taken from the
                    // response. A later refresh with the same counter then reads the cached JSON.
                    saveStickerRequest(cacheStickerRequest);
                    appendStickers(filterDownloadedStickers(listSticker));
                    updateStickerVisibility();
                } else {
                    loadCachedStickers();
                }
            }

            @Override
            public void onFailed(NetworkError error) {
                // error may be null, so it is logged only when present. The row still falls back
                // to the cached JSON.
                if (error != null) {
                    AppLogger.warn("HomeActivity1", "MENU ERR: " + error.getMessage());
                    AppLogger.warn("HomeActivity1", "MENU ERR: " + error.getStatusCode());
                }
                loadCachedStickers();
            }
        });
    }

    /**
     * Same in-place rule as the sticker adapter: themeList must only be cleared or added to, never
     * assigned again.
     */
    public final void setupThemeAdapter() {
        if (themeAdapter == null) {
            themeList = new ArrayList<>();
            themeAdapter = new ThemeNewMenuAdapter(this, themeList);
            binding.layoutHome.recyclerThemeNew.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.layoutHome.recyclerThemeNew.setAdapter(themeAdapter);
            binding.layoutHome.recyclerThemeNew.setNestedScrollingEnabled(false);
            themeAdapter.setListener(this);
        }
    }

    /**
     * clRecycler holds the sticker row and is hidden whenever stickerList is empty.
     */
    public final void updateStickerVisibility() {
        binding.layoutHome.clRecycler.setVisibility(stickerList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The Realm query runs on the calling thread and the filter in onExecute. The list append and
     * the adapter's notify run in onComplete, on the main thread.
     */
    public final void loadThemeListFromDb() {
        // Adds the filtered rows to whatever themeList already holds; it does not replace the
        // contents.
        List<ThemeOnline> listThemeServer = DatabaseHelper.getInstance().findAll(ThemeOnline.class);
        MainThread.getInstance().execute(new MainThread.Callback() {
            List<ThemeOnline> filtered;

            @Override
            public void onExecute() {
                filtered = ThemeFilter.filter(listThemeServer, false);
            }

            @Override
            public void onComplete() {
                themeList.addAll(filtered);
                themeAdapter.notifyDataSetChanged();
                updateThemeVisibility();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Runs when the receiver gets the theme-download code. It filters the current themeList with
     * the true flag and refills the same list in place before notifying.
     */
    public final void filterThemeList() {
        List<ThemeOnline> filteredThemes = ThemeFilter.filter(themeList, true);
        themeList.clear();
        themeList.addAll(filteredThemes);
        themeAdapter.notifyDataSetChanged();
        updateThemeVisibility();
    }

    /**
     * Fetches the server themes, adds them to themeList and persists them to Realm. A response
     * whose meta is not successful changes nothing, not even the visibility. A network failure
     * falls back to the Realm rows.
     */
    public final void fetchThemes(boolean isFilterDownloadedTheme) {
        ApiService apiService = (ApiService) RestClient.getInstance(ApiService.class).getCustomService();
        apiService.getThemeServer(ImageLoader.getAppKey()).enqueue(new NetworkCallback<NetResponse<ThemeResponse>>() {

            @Override
            public void onSuccess(NetResponse<ThemeResponse> response) {
                if (response != null) {
                    if (response.getMeta().isSuccess()) {
                        final List<ThemeOnline> listThemeServer = response.getData().getListThemes();
                        // Server themes get ids in list order starting at 2: the first gets 2, the
                        // second 3, and so on. Each is reset to not downloaded before the optional
                        // filter.
                        int id = 2;
                        if (themeList != null) {
                            for (ThemeOnline item : listThemeServer) {
                                item.setDownloaded(false);
                                item.setId(id);
                                id++;
                            }

                            if (isFilterDownloadedTheme) {
                                themeList.addAll(ThemeFilter.filter(listThemeServer, false));
                            } else {
                                themeList.addAll(listThemeServer);
                            }
                        }
                        updateThemeVisibility();
                        themeAdapter.notifyDataSetChanged();
                        saveThemeRequest(cacheThemeRequest);
                        // persist the theme list in the background
                        new Thread(() -> {
                            Realm r = Realm.getDefaultInstance();
                            try {
                                r.beginTransaction();
                                RealmQuery<ThemeOnline> q = r.where(ThemeOnline.class);
                                q.equalTo("id", 1);
                                q.findAll().deleteAllFromRealm();
                                r.commitTransaction();
                                if (isFilterDownloadedTheme) {
                                    for (ThemeOnline theme : listThemeServer) {
                                        // The folder name is the thumb up to its first dot, so
                                        // "beach.jpg" maps to the folder beach under
                                        // PATH_FOLDER_EXTRACT. A theme is marked downloaded only
                                        // when that folder holds its totalFiles.
                                        String folderName = theme.getThumb().substring(0, theme.getThumb().indexOf("."));
                                        String folderExtract = GlobalDef.PATH_FOLDER_EXTRACT + "/" + folderName;
                                        if (FileUtils.isFolderComplete(folderExtract, theme.getTotalFiles())) {
                                            ThemeFilter.markDownloaded(theme);
                                        }
                                    }
                                }

                                r.beginTransaction();
                                r.copyToRealmOrUpdate(listThemeServer);
                                r.commitTransaction();
                            } finally {
                                r.close();
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onFailed(NetworkError error) {
                loadThemeListFromDb();
            }
        });
    }

    /**
     * constraintLayout holds the theme row and is hidden whenever themeList is empty.
     */
    public final void updateThemeVisibility() {
        binding.layoutHome.constraintLayout.setVisibility(themeList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The dialog receives the theme and its position, cannot be cancelled, and reports back
     * through onThemeSelected(ThemeOnline, int) or onUnlockRequested.
     */
    public final void showThemeDownloadDialog(ThemeOnline theme, int pos) {
        Bundle b = new Bundle();
        b.putParcelable("BUNDLE_THEME_DOWNLOAD_THEME", theme);
        b.putInt("BUNDLE_THEME_DOWNLOAD_POSITION", pos);
        themeDownloadDialog = DialogDownLoadThemeMenu.newInstance(b);
        themeDownloadDialog.setCancelable(false);
        themeDownloadDialog.setListener(this);
        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        f.add(themeDownloadDialog, "dialogDownLoadThemeMenu");
        f.commit();
    }

    /**
     * Loads a native ad into linearAdMenu under adTagOne, with an AdMob and a Facebook layout and
     * a 300dp height, so onDestroy can free it by tag. The listener ignores every event.
     */
    public final void loadNativeAd() {
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded(AdType adInfo) {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClicked() {
            }
        };

        AdsManager.getInstance().loadNativeAd(
                this,
                binding.layoutHome.linearAdMenu,
                AdLayoutInflater.inflateAdmobInstallMenuLeft(this),
                AdLayoutInflater.inflateFacebook300dpMenuLeft(this),
                AdHeight.HEIGHT_300DP,
                listener,
                adTagOne
        );
    }

    /**
     * registerChangerReceiver calls this first, so repeated onStart calls never leave two
     * receivers registered.
     */
    public final void unregisterChangerReceiver() {
        if (screenChangerReceiver != null) {
            this.unregisterReceiver(screenChangerReceiver);
        }
    }

    /**
     * The settings icon shows an ad through showAdThen, then opens SettingActivity whether or not
     * the ad appeared, and records the ad as shown when it did. The remaining calls size the home
     * views through the base class's By1080 helpers.
     */
    public final void setupTouchListeners() {
        if (binding.layoutHome.ivSettingHeader != null) {
            setSquareSizeBy1080(binding.layoutHome.ivSettingHeader, 64);
            ImageLoader.setOnViewClick(binding.layoutHome.ivSettingHeader, new OnViewClickListener() {
                @Override
                public void onTouch(View v, MotionEvent event) {
                    showAdThen(isShow -> {
                        if (isShow) {
                            InterstitialAdManager.getInstance().markAdShown();
                        }
                        Intent in = new Intent(HomeActivity.this, SettingActivity.class);
                        startActivity(in);
                    });
                }
            });
        }

        setSquareSizeBy1080(binding.layoutHome.imgHomeTrimmer, 72);
        setSquareSizeBy1080(binding.layoutHome.imgHomeJoiner, 72);
        setSquareSizeBy1080(binding.layoutHome.imgHomeRateUs, 72);
        setSquareSizeBy1080(binding.layoutHome.imgHomeShare, 72);
        setSquareSizeBy1080(binding.layoutHome.imgHomeMp3, 72);
        setSquareSizeBy1080(binding.layoutHome.iconMainGallery, 72);
        setSquareSizeBy1080(binding.layoutHome.iconMainHome, 72);
        setViewSizeBy1080(binding.layoutHome.linearButtonMaker, 1024, 160);
        setViewSizeBy1080(binding.layoutHome.imgName, 520, 60);
        setSquareSizeBy1080(binding.layoutHome.ivMaker, 120);
        setViewSizeBy1080(binding.layoutHome.imgCatfaceBanner, 1024, 600);
    }

    /**
     * Gives the home icon the active color and the gallery icon the inactive one;
     * updateTabColors(false) swaps them.
     */
    public final void applySelectedTabColor() {
        if (binding.layoutHome.iconMainHome != null && binding.layoutHome.iconMainGallery != null) {
            binding.layoutHome.iconMainHome.setColorFilter(Color.parseColor("#FF631F"));
            binding.layoutHome.iconMainGallery.setColorFilter(Color.parseColor("#BCBDCB"));
        }
    }

    /**
     * Starts on the middle of the three slides without animation. The off-screen limit keeps all
     * three pages built, and ViewPager2's child 0, its internal RecyclerView, has overscroll
     * turned off. The first auto-advance comes after 2 s, and every page change, swipes included,
     * pushes the next one 3 s out.
     */
    public final void setupSlider() {
        List<SlideItem> slides = new ArrayList<>();
        slides.add(new SlideItem(R.drawable.slide1));
        slides.add(new SlideItem(R.drawable.slide2));
        slides.add(new SlideItem(R.drawable.slide3));

        binding.layoutHome.viewPager.setAdapter(new SlideAdapter(slides, this));
        binding.layoutHome.viewPager.setClipToPadding(false);
        binding.layoutHome.viewPager.setClipChildren(false);
        binding.layoutHome.viewPager.setOffscreenPageLimit(3);
        binding.layoutHome.viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        binding.layoutHome.viewPager.setCurrentItem(1, false);

        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(40));
        transformer.addTransformer((page, position) -> {
            // Scale depends on distance from centre: position 0 gives 1.0, ±0.5 gives 0.925, and
            // ±1 gives 0.85, so side pages appear shorter than the centred one.
            float r = 1 - Math.abs(position);
            page.setScaleY(0.85f + r * 0.15f);
        });

        binding.layoutHome.viewPager.setPageTransformer(transformer);
        binding.layoutHome.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                slideHandler.removeCallbacks(slideRunnable);
                slideHandler.postDelayed(slideRunnable, 3000);
            }
        });
        slideHandler.postDelayed(slideRunnable, 2000);
    }

    /**
     * Besides finding the layouts that the binding does not cover, this fetches the timer and
     * config-helper singletons that fetchRemoteConfig relies on.
     */
    public final void bindViews() {
        trimmerLayout = findViewById(R.id.mllTrimmer);
        joinerLayout = findViewById(R.id.mllJoinner);
        toMp3Layout = findViewById(R.id.mllToMp3);
        rateUsLayout = findViewById(R.id.mllRateUS);
        shareAppLayout = findViewById(R.id.mllShareApp);
        homeScrollView = findViewById(R.id.rcroll_home);
        configTimeout = TimeoutTimer.getInstance();
        remoteConfigHelper = RemoteConfigHelper.getInstance(this);
    }

    /**
     * When the splash screen supplied no ad keys, ads are fully initialised here with null ad
     * info. Otherwise only the app-open ad loads and a house full ad may be shown. The rewarded ad
     * is created and loaded in both cases.
     */
    public final void initAds() {
        if (AdCommonConfigs.getInstance().isKeyParametersMissing()) {
            AppLogger.debug("HomeActivity1", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdCommonConfigs.getInstance().initAds(this);
            AdCommonConfigs.getInstance().setAdInfo(null);
            AdCommonConfigs.getInstance().initAndPreloadNetwork(this, null);
            AdCommonConfigs.getInstance().loadAppOpenAd(this);
        } else {
            AppLogger.debug("HomeActivity1", "Had ad keys > Normal AD");
            AdCommonConfigs.getInstance().loadAppOpenAd(this);
            maybeShowInterstitial();
        }
        RewardedAds rewardedAds = createAdManager();
        rewardedAds.load();
    }

    public final void maybeShowInterstitial() {
        // Launching with save_to_home_screen set to true skips the house ad.
        Bundle bundle = getIntent().getExtras();
        boolean isSaveToHomeScreen = bundle != null && bundle.getBoolean("save_to_home_screen", false);
        if (isSaveToHomeScreen) {
            return;
        }

        // The house ad appears only when ImageLoader.randomInt(0, 2) returns 0 and the ad is
        // ready. Only then is showFullAdHouse set.
        if (ImageLoader.randomInt(0, 2) == 0) {
            if (FullAdHouse.getInstance().isReady()) {
                showFullAdHouse = true;
                FullAdHouse.getInstance().show();
            }
        }
    }

    /**
     * When a house ad was already shown, the gallery opens directly. Otherwise an ad is tried
     * first, and its shown flag is passed on to showHomeFragment.
     */
    public final void openGalleryOrFallback() {
        if (showFullAdHouse) {
            showHomeFragment(false);
            return;
        }
        showAdThen(this::showHomeFragment);
    }

    /**
     * Adds MyVideoFragment over flRoot with its class name as both tag and back-stack name. The
     * home tab in onTouch looks it up by that tag to remove it.
     */
    public final void showHomeFragment(boolean isFinishedFullAd) {
        showFullAdHouse = false;
        if (isFinishedFullAd) {
            InterstitialAdManager.getInstance().markAdShown();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.flRoot, new MyVideoFragment(), MyVideoFragment.class.getName());
        ft.addToBackStack(MyVideoFragment.class.getName());
        ft.commit();
    }

    @Override
    public void onResume() {
        // The rewarded ad is told about the resume before super.onResume runs.
        RewardedAds rewardedAds = RewardedAds.getInstance();
        rewardedAds.onResume(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public final void showExitDialog() {
        exitDialog = DialogExitApp.newInstance(new Bundle());
        // Home only closes the dialog. The other button sends the task to the back, releases the
        // ad singletons and finishes, then dismisses.
        exitDialog.setListener(new DialogExitApp.DiscardListener() {
            @Override
            public void onHomeClicked() {
                dismissExitDialog();
            }

            @Override
            public void onNoDiscardClicked() {
                moveTaskToBack(true);
                exitApp();
                dismissExitDialog();
            }
        });
        exitDialog.setCancelable(false);
        exitDialog.show(getSupportFragmentManager(), "rateUsDialogFragment");
    }

    public final void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Releases the ad managers before finish() so no ad outlives the screen.
     */
    public final void exitApp() {
        AdsManager.getInstance().releaseAll();
        InterstitialAdManager.getInstance().release();
        AppOpenAdsUtils.getInstance().release();
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerChangerReceiver();
    }

    /**
     * Listens for two local actions: one reports a finished theme or sticker download, the other a
     * gallery change.
     */
    public final void registerChangerReceiver() {
        unregisterChangerReceiver();
        screenChangerReceiver = new ChangerScreenHome();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHANGER_THEME_STICKER");
        filter.addAction("ACTION_VIDEO_GALLERY");
        this.registerReceiver(screenChangerReceiver, filter);
    }

    /**
     * Returns a new list of stickers whose extracted folder does not yet hold totalImage files,
     * leaving the input as it was. refreshStickerList relies on that when it clears stickerList
     * after filtering it.
     */
    public final List<ListSticker> filterDownloadedStickers(List<ListSticker> stickers) {
        List<ListSticker> filtered = new ArrayList<>();
        for (ListSticker sticker : stickers) {
            String extractedPath = GlobalDef.PATH_FOLDER_EXTRACT + "/" + sticker.getFolder();
            if (!FileUtils.isFolderComplete(extractedPath, sticker.getTotalImage())) {
                filtered.add(sticker);
            }
        }
        return filtered;
    }

    /**
     * A null list is ignored, so the adapter is not notified.
     */
    public final void appendStickers(List<ListSticker> stickers) {
        if (stickers != null) {
            stickerList.addAll(stickers);
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops newly completed stickers from the row in place. The download dialog is dismissed
     * unless the activity is finishing.
     */
    public final void refreshStickerList() {
        List<ListSticker> filtered = filterDownloadedStickers(stickerList);
        stickerList.clear();
        stickerList.addAll(filtered);
        stickerAdapter.notifyDataSetChanged();
        if (stickerDownloadDialog != null && !isFinishing()) {
            stickerDownloadDialog.dismiss();
        }
        updateStickerVisibility();
    }

    public final void removeSelectedTheme() {
        // The bounds check keeps a stale index from throwing if themeList shrank after the tap.
        if (selectedThemePosition >= 0 && selectedThemePosition < themeList.size()) {
            themeList.remove(selectedThemePosition);
            themeAdapter.notifyItemRemoved(selectedThemePosition);
            themeAdapter.notifyDataSetChanged();
        }

        if (themeDownloadDialog != null) {
            themeDownloadDialog.dismiss();
        }

        updateThemeVisibility();
    }

    /**
     * Logs the unlock event, re-initialises the rewarded ad if needed, and shows a loading dialog
     * while the ad opens. Close, unavailable and failure each dismiss the loading dialog. A reward
     * makes the section's open download dialog retry on the main thread.
     */
    public final void requestUnlock(MenuSection section) {
        TrackingEvent event = section == MenuSection.STICKER
                ? TrackingEvent.UNLOCK_STICKER_IN_MENU
                : TrackingEvent.UNLOCK_THEME_IN_MENU;
        trackEvent(event);

        if (RewardedAds.getInstance().needsInit()) {
            createAdManager();
        }

        DialogHelper.getInstance().showLoading(this, getString(R.string.message_loading_ads));
        RewardedAds.getInstance().show(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                DialogHelper.getInstance().dismissLoading(HomeActivity.this);
            }

            @Override
            public void onAdNotAvailable() {
                DialogHelper.getInstance().dismissLoading(HomeActivity.this);
            }

            @Override
            public void onAdFailed() {
                DialogHelper.getInstance().dismissLoading(HomeActivity.this);
                // A failure also shows the busy message as a toast, posted to the main thread.
                MainThread.getInstance().post(() -> ToastUtils.show(R.string.text_video_system_busy, 1));
            }

            @Override
            public void onRewarded() {
                AppLogger.info("HomeActivity1", "UNLOCKED. DOWNLOAD STICKER");
                MainThread.getInstance().post(() -> {
                    if (section == MenuSection.STICKER) {
                        if (stickerDownloadDialog != null) {
                            stickerDownloadDialog.retryDownload();
                        }
                    } else if (section == MenuSection.THEME) {
                        if (themeDownloadDialog != null) {
                            themeDownloadDialog.retryDownload();
                        }
                    }
                });
            }
        });
    }

    public final void onVideoGalleryUpdated() {
        // the gallery broadcast needs no action on this screen
    }

    @RequiresApi
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        String permission = permissions[0];
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionResult();
            }

        } else {
            if (requestCode == 102 && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionHelper.showSettingsDialog(this, false, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Frees all three ad tags and the rewarded ad, unregisters the receiver, and removes the
        // pending slide step so it cannot touch the binding after the activity is destroyed.
        AdsManager.getInstance().destroyAds(adTagOne);
        AdsManager.getInstance().destroyAds(adTagTwo);
        AdsManager.getInstance().destroyAds(adTagThree);
        RewardedAds.getInstance().destroy(this);
        unregisterChangerReceiver();
        if (slideHandler != null && slideRunnable != null) {
            slideHandler.removeCallbacks(slideRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onMoreAppClick(int position) {
        trackEvent(TrackingEvent.DOWN_AD_HOUSE_MENU);
        // position indexes moreAppList, and the package name found there opens in the store.
        ImageLoader.openPlayStore(this, moreAppList.get(position).getPackageName());
    }

    /**
     * An inner class, so each broadcast acts on this activity's lists. The extra 2019 re-filters
     * themes. Any other value, including a missing extra read as -1, refreshes stickers.
     */
    public class ChangerScreenHome extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("ACTION_CHANGER_THEME_STICKER")) {
                    int request = intent.getIntExtra("KEY_DOWNLOAD_THEME_SUCCESS", -1);
                    if (request == 2019) {
                        filterThemeList();
                    } else {
                        refreshStickerList();
                    }
                } else if (intent.getAction().equals("ACTION_VIDEO_GALLERY")) {
                    onVideoGalleryUpdated();
                }
            }
        }
    }

    @Override
    public void onStickerMenuClick(int position) {
        showStickerDownloadDialog(position);
    }

    @Override
    public void onConfirm() {
        refreshStickerList();
    }

    @Override
    public void onUnlock() {
        requestUnlock(MenuSection.STICKER);
    }

    @Override
    public void onThemeSelected(int position) {
        if (position >= 0 && position < themeList.size()) {
            selectedThemePosition = position;
            ThemeOnline online = themeList.get(position);
            showThemeDownloadDialog(online, position);
        }
    }

    @Override
    public void onThemeSelected(ThemeOnline theme, int pos) {
        removeSelectedTheme();
    }

    @Override
    public void onUnlockRequested() {
        requestUnlock(MenuSection.THEME);
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        if (!debounceClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_main_home: {
                if (homeTabSelected) {
                    return;
                }

                homeTabSelected = true;
                updateTabColors(true);

                // The home tab removes MyVideoFragment found by tag, leaving the home views
                // underneath showing again.
                Fragment f = getSupportFragmentManager().findFragmentByTag(MyVideoFragment.class.getName());
                if (f instanceof MyVideoFragment) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(f);
                    ft.commit();
                }
                break;
            }
            case R.id.btn_main_gallery:
                if (!homeTabSelected) {
                    return;
                }

                homeTabSelected = false;
                updateTabColors(false);
                openGalleryOrFallback();
                break;
            case R.id.btnHomeLeft:
                ImageLoader.openDeveloperPage(this, "Example+Studio");
                break;
            case R.id.img_catface_banenr:
                ImageLoader.openPlayStore(this, "com.example.photoeditor.catface");
                break;
            case R.id.linear_button_maker: {
                Intent intent = new Intent(this, ListPhotoActivity.class);
                intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
                startActivity(intent);
                showFullAdHouse = false;
                break;
            }
            case R.id.mllJoinner: {
                Intent intent = new Intent(this, ListVideoJoinActivity.class);
                intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
                startActivity(intent);
                showFullAdHouse = false;
                break;
            }
            case R.id.mllRateUS:
                ImageLoader.openPlayStore(this, getPackageName());
                break;
            case R.id.mllShareApp: {
                String storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                ImageLoader.shareApp(this, getString(R.string.app_name), storeUrl);
                break;
            }
            case R.id.mllToMp3: {
                Intent intent = new Intent(this, ListVideoActivity.class);
                intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
                intent.putExtra("type", "MP3");
                startActivity(intent);
                showFullAdHouse = false;
                break;
            }
            case R.id.mllTrimmer: {
                Intent intent = new Intent(this, ListVideoActivity.class);
                intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
                intent.putExtra("type", "VIDEO");
                startActivity(intent);
                showFullAdHouse = false;
                break;
            }
        }
    }

    /**
     * true restores the home-active colors; false gives the gallery icon the active color and the
     * home icon the inactive one.
     */
    public final void updateTabColors(boolean homeSelected) {
        if (homeSelected) {
            applySelectedTabColor();
        } else {
            binding.layoutHome.iconMainHome.setColorFilter(Color.parseColor("#BCBDCB"));
            binding.layoutHome.iconMainGallery.setColorFilter(Color.parseColor("#FF631F"));
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public MenuContainerBinding inflateBinding(LayoutInflater inflater) {
        return MenuContainerBinding.inflate(inflater);
    }

    /**
     * AdEventHandler calls back with whether the ad was shown, and callers navigate in both cases.
     */
    public void showAdThen(AdEvent callback) {
        AdEventHandler.show(this, callback);
    }
}
