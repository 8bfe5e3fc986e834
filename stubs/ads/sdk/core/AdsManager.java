// Stand-in for the ad SDK's facade (ads.sdk.core.AdsManager). The tree also reaches it as
// AdManager / AdsManager / AdsController / BannerManager / BannerAdLoader / BannerAdManager /
// NativeAdLoader in other packages. No ad network exists in this
// build: nothing is ever shown, and every load answers the way a live SDK answers when no ad
// fills: the listener's onAdFailed().
package ads.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bazooka.networklibs.core.model.Advertisement;

import adkit.listener.OnAdLoadListener;
import ads.network.core.KeyAdParameter;
import common.AdHeight;
import common.callback.AdListener;
import common.callback.BannerAd;
import common.callback.BannerLoadListener;

public class AdsManager {
    private static final String TAG = "AdsManager";
    private static AdsManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean testMode;
    private boolean showAds;
    private boolean debugLog;
    private boolean facebookEnabled;
    private boolean admobEnabled;
    private boolean appOpenEnabled;
    private KeyAdParameter keyAdParameter;
    private Advertisement advertisement;

    public static synchronized void init() {
        if (instance == null) {
            instance = new AdsManager();
        }
    }

    public static synchronized AdsManager getInstance() {
        init();
        return instance;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void setFacebookEnabled(boolean facebookEnabled) {
        this.facebookEnabled = facebookEnabled;
    }

    public void setAdmobEnabled(boolean admobEnabled) {
        this.admobEnabled = admobEnabled;
    }

    public void setAppOpenEnabled(boolean appOpenEnabled) {
        this.appOpenEnabled = appOpenEnabled;
    }

    /**
     * False: ads may be switched on, but no ad network is available to show one.
     */
    public boolean canShowAds() {
        return false;
    }

    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
        this.keyAdParameter = keyAdParameter;
    }

    public KeyAdParameter getKeyAdParameter() {
        return keyAdParameter;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setCurrentActivity(Activity activity) {
        log("current activity: " + activity.getClass().getSimpleName());
    }

    public void preloadAdmob(Activity activity, int count) {
        log("preloadAdmob(" + count + "): no network");
    }

    public void preloadFacebook(Activity activity, int count, OnAdLoadListener listener) {
        log("preloadFacebook(" + count + "): no network");
    }

    public void loadAppOpenAd(Activity activity) {
        log("loadAppOpenAd: no network");
    }

    /**
     * Native preload for a later loadNativeAd with the same tag.
     */
    public void loadAd(String tag) {
        open(tag);
    }

    /**
     * No native ad fills: the ad views are left alone and onAdFailed() follows on the main thread.
     */
    public void loadNativeAd(Activity activity, ViewGroup container, View admobView, View facebookView,
                             AdHeight height, AdListener listener, String tag) {
        open(tag);
        mainHandler.post(() -> {
            if (listener != null) listener.onAdFailed();
        });
    }

    /**
     * No banner fills: onAdFailed() follows on the main thread.
     */
    public void loadBanner(Activity activity, ViewGroup container, AdHeight height,
                           BannerLoadListener listener, String tag) {
        open(tag);
        mainHandler.post(() -> {
            if (listener != null) listener.onAdFailed();
        });
    }

    /**
     * Puts a loaded banner's view into the container.
     */
    public static void showBanner(ViewGroup container, BannerAd banner, boolean visible) {
        View view = banner.getView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The view of the last loaded banner; none is ever loaded here.
     */
    public View getAdView() {
        return null;
    }

    /**
     * Nothing was loaded under the tag, so there is nothing to free.
     */
    public void destroyAds(String tag) {
        log("destroy " + tag);
    }

    public void releaseAll() {
        log("release all");
    }

    private void open(String tag) {
        log("ad request " + tag + ": no fill");
    }

    private void log(String message) {
        if (debugLog) Log.d(TAG, message);
    }
}
