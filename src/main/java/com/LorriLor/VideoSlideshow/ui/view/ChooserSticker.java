/*
 * Builds a sticker picker panel: a header of tab icons over a ViewPager with one fragment page per
 * sticker category, plus a done button that notifies an OnDoneListener. After inflation the list
 * starts with three bundled asset categories and is then extended from a JSON cache in Prefs or
 * from the server. A Firebase Remote Config counter, compared with the counter saved at the last
 * fetch, decides whether the cache is stale, and a timer falls back to the cache if that check is
 * slow. Every load path ends in setupViewPager, which builds the pages from the shared
 * stickerList.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.global.FirebaseConstants;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.activity.EditStickerActivity;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.model.ListSticker;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.google.gson.Gson;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.Prefs;
import common.util.ImageLoader;
import common.util.AppLogger;

import app.ui.binding.StickerScreenBinding;
import app.remote.config.RemoteConfigHelper;
import app.remote.config.RemoteConfigSettings;
import app.remote.config.TimeoutTimer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooserSticker extends RelativeLayout implements OnViewClickListener,
        NewVideoTabIconIndicator.TabSelectionListener {

    public EditStickerActivity activity;
    public StickerScreenBinding binding;
    public OnDoneListener doneListener;

    /**
     * Categories shown as pages, in order; created by loadDefaultStickers, which must run before
     * any path appends cached or server entries.
     */
    public List<ListSticker> stickerList;
    /**
     * Counter last read from remote config, starting at 1; stored as the cache stamp after a
     * successful server fetch.
     */
    public int remoteRequestCount = 1;

    public TimeoutTimer timeoutTimer;
    /**
     * timedOut and completed record whether the timer or the remote config reply came first; each
     * path checks the other's flag so that only the first one loads stickers.
     */
    public boolean timedOut = false;
    public boolean completed = false;
    public RemoteConfigHelper remoteConfig;

    // Assigned by ChooserSticker_ViewBinding; the chooser itself reads these views from binding.
    NewVideoTabIconIndicator tabSticker;
    ImageView iconDone;
    ViewPager viewPager;
    RelativeLayout layoutSticker;
    RelativeLayout buttonDone;

    public ChooserSticker(Context context) {
        super(context);
        init(context);
    }

    public ChooserSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooserSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // The cast throws ClassCastException unless the view is created with an
        // EditStickerActivity context, which supplies the API service and fragment manager.
        activity = (EditStickerActivity) context;

        // Inflated without attaching, so that the root can be added explicitly below.
        binding = StickerScreenBinding.inflate(LayoutInflater.from(context), this, false);

        timeoutTimer = TimeoutTimer.getInstance();
        remoteConfig = RemoteConfigHelper.getInstance(activity);

        addView(binding.getRoot());
    }

    public final void loadStickers() {
        // Reads the cached server response; an empty string means nothing has been cached yet.
        String strListSticker = Prefs.getString("SHARE_CACHE_STICKER_NEW", "");

        if (TextUtils.isEmpty(strListSticker)) {
            if (ImageLoader.isNetworkAvailable(activity)) {
                fetchStickersFromServer();
            } else {
                // Offline with no cache, the pager shows only the bundled categories.
                setupViewPager();
            }
        } else {
            //Initialize cached stickers
            AppLogger.debug("ChooserSticker", "LOAD [STICKERS] FROM CACHED");
            Data data = new Gson().fromJson(strListSticker, Data.class);
            // Appends to the list built by loadDefaultStickers, so cached categories follow the
            // three bundled ones.
            stickerList.addAll(data.getListStickers());
            setupViewPager();
        }
    }

    public final void loadDefaultStickers() {
        stickerList = new ArrayList<>();

        // Bundled categories are flagged as asset files, so their tab icons come from app assets
        // instead of the server.
        ListSticker alphabet = new ListSticker("Alphabet", "Alphabet", "icon_Alphabet.png", 35, "ARTWORK");
        alphabet.setAssetFile(true);
        ListSticker progress = new ListSticker("Progress", "Progress", "icon_Progress.png", 35, "ARTWORK");
        progress.setAssetFile(true);
        ListSticker time = new ListSticker("Time", "Time", "icon_Time.png", 24, "ARTWORK");
        time.setAssetFile(true);

        stickerList.add(alphabet);
        stickerList.add(progress);
        stickerList.add(time);

        //Initialize default data then checking remote configs
        initStickerSource();
    }

    public final void initStickerSource() {
        String strListSticker = getListStickerFromCached();
        // No cache means a fetch when online, or only the bundled categories when offline; with a
        // cache, checkRemoteStickers decides whether it is stale.
        if (TextUtils.isEmpty(strListSticker)) {
            if (ImageLoader.isNetworkAvailable(activity)) {
                //FORCE REQUEST NEW STICKER BECAUSE OF NO CACHED DATA
                saveLastCached(1);
                fetchStickersFromServer();
            } else {
                setupViewPager();
            }
        } else {
            //Fetching remote configs:
            checkRemoteStickers();
        }
    }

    public void registerPageListener() {
        binding.pagerSticker.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem on a FragmentPagerAdapter returns the page's existing fragment
                // when it has already been added, so the selected page refreshes its download
                // state.
                if (binding.pagerSticker.getAdapter() != null) {
                    ((StickerPagerFragment) binding.pagerSticker.getAdapter().instantiateItem(binding.pagerSticker, binding.pagerSticker.getCurrentItem())).updateDownloadState();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void fetchStickersFromServer() {
        // The request goes through the activity's API service with a relative script path and the
        // app key; both callbacks end in setupViewPager.
        activity.getApiService()
                .getListSticker("App/VideoEditor/Stickers/VideoMaker_Example_Stickers.php", ImageLoader.getAppKey())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        Data data = response.getData();

                        stickerList.addAll(data.getListStickers());

                        // The whole response is cached as JSON together with the current counter,
                        // so the next open with an unchanged remote counter reads this cache
                        // instead of refetching.
                        String json = new Gson().toJson(data);
                        saveStickerCache(json);
                        saveLastCached(remoteRequestCount);

                        setupViewPager();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        // On failure the last cached response, if any, is used; otherwise only the
                        // bundled categories are shown.
                        String strListSticker = Prefs.getString("SHARE_CACHE_STICKER_NEW", "");
                        if (!TextUtils.isEmpty(strListSticker)) {
                            Data data = new Gson().fromJson(strListSticker, Data.class);
                            stickerList.addAll(data.getListStickers());
                            setupViewPager();
                        } else {
                            setupViewPager();
                        }
                    }
                });
    }

    /**
     * set header size and do button size
     */
    public final void resizeTabs() {
        int height = ImageLoader.getDisplayMetrics().heightPixels;
        // The header scales from a 1280-pixel-tall reference; on a 1920-pixel screen it gets 135.
        int headerHeight = height * 90 / 1280;

        RelativeLayout.LayoutParams layoutParamsHeader = (RelativeLayout.LayoutParams) binding.headerTabSticker.getLayoutParams();
        layoutParamsHeader.height = headerHeight;
        binding.headerTabSticker.setLayoutParams(layoutParamsHeader);
        // The done image is made square, its side equal to the header height.
        binding.imageDoneSticker.getLayoutParams().width = headerHeight;
        binding.imageDoneSticker.getLayoutParams().height = headerHeight;
    }

    public final void setupViewPager() {
        // Nothing is built for a missing or empty list; after loadDefaultStickers the list holds
        // at least the three bundled categories.
        if (stickerList == null || stickerList.isEmpty()) {
            return;
        }
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(activity.getSupportFragmentManager());
        binding.pagerSticker.setAdapter(pagerAdapter);

        // The header reads its pages from the pager, so the adapter must be set first; the icons
        // come from the same list in the same order.
        binding.headerTabSticker.setViewPager(binding.pagerSticker);
        binding.headerTabSticker.setTabIcons(getStickerTabIcon());
        binding.headerTabSticker.setVisibility(View.VISIBLE);
        binding.headerTabSticker.refreshTabs();

        // Registered after the adapter is set, since the listener casts the adapter's items to
        // StickerPagerFragment.
        registerPageListener();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the constructor has created binding, so every step can reach its views;
        // loading starts last, in initViews.
        resizeTabs();
        setupDoneButton();
        initViews();
    }

    public void setDoneChooseSticker(OnDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    public final void initViews() {
        // Keeps three pages on each side of the current one alive, so swiping back does not
        // recreate nearby sticker pages.
        binding.pagerSticker.setOffscreenPageLimit(3);

        loadDefaultStickers();
    }

    public final void setupDoneButton() {
        // The chooser receives touch callbacks for the done area through onTouch.
        ImageLoader.setOnViewClick(binding.linearStickerDone, this);
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.linear_sticker_done) {
            //Only click on DONE mode
            if (doneListener != null) {
                doneListener.onDone();
            }
        }
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabClicked(int position) {

    }

    public interface OnDoneListener {

        void onDone();
    }

    /**
     * Returns one tab icon address per category, in list order: a bundled pack's icon asset
     * (named by its thumb), or the server's tab icon for the category name; entries with an empty
     * thumb or name are skipped, so the count can be less than the pager's page count.
     */
    private List<String> getStickerTabIcon() {
        List<String> stickerTabIcon = new ArrayList<>();
        for (ListSticker sticker : stickerList) {
            if (sticker.isAssetFile()) {
                String path = sticker.getThumb();
                if (!TextUtils.isEmpty(path)) {
                    String url = sticker.getTypeSticker().equals("ARTWORK") ?
                            GlobalDef.URL_TAB_STICKER_ICON_ARTWORK_ASSET :
                            "file:///android_asset/stickers/Sticker_Icon/%s";
                    stickerTabIcon.add(String.format(Locale.getDefault(), url, path));
                }
            } else if (!TextUtils.isEmpty(sticker.getName())) {
                String url = GlobalDef.API_IP + "App/VideoEditor/Stickers/Sticker_Tab_Icon/" + sticker.getName();
                stickerTabIcon.add(url);
            }
        }
        return stickerTabIcon;
    }

    /**==========================        UTILS         ==========================*/

    private int getLastCached() {
        // Defaults to 1, matching the starting value of remoteRequestCount.
        return Prefs.getInt("RELOAD_LIST_STICKER", 1);
    }

    public final void saveLastCached(int count) {
        Prefs.putInt("RELOAD_LIST_STICKER", count);
    }

    private String getListStickerFromCached() {
        return Prefs.getString("SHARE_CACHE_STICKER_NEW", "");
    }

    public final void saveStickerCache(String stickerCache) {
        Prefs.putString("SHARE_CACHE_STICKER_NEW", stickerCache);
    }

    public final void checkRemoteStickers() {
        timedOut = false;
        completed = false;
        // Example: a saved counter of 3 and a remote value of 4 trigger a server fetch, which
        // saves 4; on the next open both are 4 and the cache is reused.
        int lastCached = getLastCached();
        AppLogger.debug("ChooserSticker", "KEY: VIDEO_MAKER_REQUEST_LIST_STICKER");
        AppLogger.debug("ChooserSticker", "LAST CHANGED: " + lastCached);
        // Uses the default values from FirebaseConstants for keys the fetch does not supply.
        final FirebaseRemoteConfig firebaseConfig = remoteConfig.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        firebaseConfig.fetch(RemoteConfigSettings.CACHE_EXPIRATION)
                .addOnCompleteListener(activity, task -> {
                    // A reply arriving after the timeout is dropped, since the timer has already
                    // loaded the cache.
                    if (!timedOut) {
                        completed = true;
                        firebaseConfig.activate();

                        if (task.isSuccessful()) {
                            // The long is narrowed to int; this counter is compared with the stamp
                            // saved at the last successful fetch.
                            remoteRequestCount = (int) firebaseConfig.getLong("VIDEO_MAKER_REQUEST_LIST_STICKER");
                            AppLogger.debug("ChooserSticker", "TIMES CHANGED: " + remoteRequestCount);
                            if (remoteRequestCount != lastCached) {
                                AppLogger.debug("ChooserSticker", ">> REQUEST NEW...");
                                fetchStickersFromServer();
                            } else {
                                loadStickers();
                            }
                        } else {
                            // If the fetch failed, the existing cache is used without checking
                            // whether it is stale.
                            AppLogger.debug("ChooserSticker", "Task UNSUCCESSFUL: ");
                            loadStickers();
                        }
                    }
                });

        // Falls back to the cached list if the remote config does not answer in time
        timeoutTimer.start(() -> {
            // If the reply has not come when the timer fires, the cached list is loaded and the
            // later reply is ignored through timedOut.
            if (!completed) {
                timedOut = true;
                AppLogger.debug("ChooserSticker", "TIMES OUT");
                loadStickers();
            } else {
                timedOut = false;
            }
        });
    }

    /**=============== ADAPTER =================*/

    public class StickerPagerAdapter extends FragmentPagerAdapter {
        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Counts pages from the live list, one page per category including the bundled ones.
            return stickerList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stickerList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new StickerPagerFragment for the category at that index;
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            return StickerPagerFragment.newInstance(stickerList.get(position));
        }
    }
}
