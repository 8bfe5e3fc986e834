/*
 * Sets up the ad SDK through the AdsManager singleton and keeps its ad unit ids in step with
 * remote data. initAds runs first: it loads the KeyAds ids, turns test mode off, then builds and
 * registers an AdMob plus Facebook id pair from those ids. setAdInfo later hands an Advertisement
 * to AdsManager, and updateKeyParameters swaps in any Facebook ids it carries, caching the result
 * as JSON in Prefs. initAndPreloadNetwork reads that stored Advertisement to choose which network
 * to preload.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.LorriLor.VideoSlideshow.ad.KeyAds;
import com.bazooka.networklibs.core.model.Advertisement;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import common.util.Prefs;
import common.util.ImageLoader;
import common.util.AppLogger;

import adkit.admob.AdmobInitializer;
import adkit.listener.OnAdLoadListener;
import ads.sdk.core.AdsManager;
import ads.network.core.AdmobKey;
import ads.network.core.FacebookKey;
import ads.network.core.KeyAdParameter;
import app.remote.data.parser.AdvertisementParser;

public class AdCommonConfigs {

    /**
     * Created by the first getInstance call and reused afterwards; being public, it can also be
     * set or cleared directly.
     */
    public static AdCommonConfigs instance;

    public static AdCommonConfigs getInstance() {
        if (instance == null) {
            instance = new AdCommonConfigs();
        }
        return instance;

    }

    /**
     * With a null argument the fallback is default ids from KeyAds, replaced by the advertisement
     * parsed from the cached CACHE_NAVIGATE_APP JSON when that JSON is non-empty and parses to a
     * non-null object. A JsonParseException only prints its trace and keeps the defaults. The
     * result is stored in AdsManager before updateKeyParameters reads it.
     */
    public void setAdInfo(Advertisement ads) {
        AppLogger.debug("AdCommonConfigs", "setAdInfo");
        if (null == ads) {
            ads = KeyAds.createAdvertisement();
            String json = getCachedAdvertisementJson();
            if (!ImageLoader.isEmpty(json)) {
                try {
                    Advertisement adInfo = AdvertisementParser.parse(json);
                    if (null != adInfo) {
                        ads = adInfo;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

            }
        }

        AdsManager.getInstance().setAdvertisement(ads);
        updateKeyParameters(ads);
    }

    /**
     * Order matters: KeyAds ids are loaded before buildAdKeyParameters reads them, and test mode
     * is set to false before the build checks it, so the KeyAds ids are chosen. AdMob is
     * initialised last, once the key parameters are registered.
     */
    public void initAds(Activity activity) {
        AppLogger.debug("AdCommonConfigs", "initAds");

        // Init static ids
        KeyAds.initAdIds(activity);

        AdsManager.init();
        AdsManager.getInstance().setTestMode(false);
        AdsManager.getInstance().setShowAds(true);
        AdsManager.getInstance().setDebugLog(false);

        KeyAdParameter keyAdParameter = buildAdKeyParameters();

        AdsManager.getInstance().setKeyAdParameter(keyAdParameter);

        AdsManager.getInstance().setFacebookEnabled(true);
        AdsManager.getInstance().setAdmobEnabled(true);
        AdsManager.getInstance().setAppOpenEnabled(true);

        initAdMob(activity);

    }

    /**
     * Both id sets follow the same isTestMode flag: fixed test ids in test mode, otherwise the ids
     * loaded into KeyAds. The Facebook set has one more slot, the native banner id. Each call
     * returns a new KeyAdParameter and stores nothing.
     */
    public final KeyAdParameter buildAdKeyParameters() {
        AdmobKey admobKey = new AdmobKey();
        if (AdsManager.getInstance().isTestMode()) {
            admobKey.setBannerId("ca-app-pub-3940256099942544/6300978111");
            admobKey.setInterstitialId("ca-app-pub-3940256099942544/1033173712");
            admobKey.setNativeId("ca-app-pub-3940256099942544/2247696110");
            admobKey.setRewardedId("ca-app-pub-3940256099942544/5224354917");
        } else {
            admobKey.setBannerId(KeyAds.admobBannerId);
            admobKey.setInterstitialId(KeyAds.admobFullId);
            admobKey.setNativeId(KeyAds.admobNativeId);
            admobKey.setRewardedId(KeyAds.admobRewardedId);
        }

        FacebookKey facebookKey = new FacebookKey();
        if (AdsManager.getInstance().isTestMode()) {
            facebookKey.setBannerId("YOUR_PLACEMENT_ID");
            facebookKey.setInterstitialId("YOUR_PLACEMENT_ID");
            facebookKey.setNativeId("YOUR_PLACEMENT_ID");
            facebookKey.setRewardedId("YOUR_PLACEMENT_ID");
            facebookKey.setNativeBannerId("YOUR_PLACEMENT_ID");
        } else {
            facebookKey.setBannerId(KeyAds.facebookBannerId);
            facebookKey.setInterstitialId(KeyAds.facebookFullId);
            facebookKey.setNativeId(KeyAds.facebookNativeId);
            facebookKey.setRewardedId(KeyAds.facebookRewardedId);
            facebookKey.setNativeBannerId(KeyAds.facebookNativeBannerId);
        }

        // Init with Ad Parameters
        return new KeyAdParameter(admobKey, facebookKey);
    }

    /**
     * Skipped when isAdsRemoved is true; otherwise passes 3 to AdsManager, the same count
     * preloadFacebook uses.
     */
    public final void preloadAdmob(Activity activity) {
        if (!isAdsRemoved(activity)) {
            AppLogger.debug("AdCommonConfigs", "start > preloadAdmob");
            AdsManager.getInstance().preloadAdmob(activity, 3);
        }
    }

    /**
     * An empty string means nothing is cached, which setAdInfo treats as no cache.
     */
    public final String getCachedAdvertisementJson() {
        return Prefs.getString("CACHE_NAVIGATE_APP", "");
    }

    /**
     * Choice traced: AdMob and Facebook both on with isTypeAdFirst true preloads Facebook, with it
     * false AdMob; Facebook only preloads Facebook; AdMob only, or neither flag, falls to AdMob.
     * With no advertisement in AdsManager yet, Facebook is preloaded. onAdLoadListener is passed
     * on only on the Facebook path.
     */
    public void initAndPreloadNetwork(Activity activity, OnAdLoadListener onAdLoadListener) {
        if (isAdsRemoved(activity)) {
            return;
        }

        AppLogger.debug("AdCommonConfigs", "initAndPreloadNetwork > isRemoveAd False");
        Advertisement advertisement = AdsManager.getInstance().getAdvertisement();
        if (advertisement != null) {
            if (advertisement.isAdMob() && advertisement.isFacebook()) {
                //For TWO NETWORK, user need to set Flags to know which one are first ad
                if (advertisement.isTypeAdFirst()) {
                    preloadFacebook(activity, onAdLoadListener);
                } else {
                    preloadAdmob(activity);
                }

            } else if (advertisement.isFacebook()) {
                preloadFacebook(activity, onAdLoadListener);
            } else {
                preloadAdmob(activity);
            }
        } else {
            //if null > advertisement > remote config: preload Facebook
            preloadFacebook(activity, onAdLoadListener);
        }
    }

    /**
     * Works only with a non-null advertisement outside test mode. A remote Facebook id counts as
     * changed when it is non-empty and differs from the KeyAds default, not from the id currently
     * set. Example: an empty remote banner id or one equal to KeyAds.facebookBannerId keeps the
     * stored banner id; any other value replaces it. AdMob ids are never touched here.
     */
    public final void updateKeyParameters(@Nullable Advertisement advertisement) {
        if (null != advertisement) {
            if (!AdsManager.getInstance().isTestMode()) {
                KeyAdParameter adKeyParameter = AdsManager.getInstance().getKeyAdParameter();
                if (null == adKeyParameter) {
                    AppLogger.debug("AdCommonConfigs", "setKeyChanges > KeyAdParameter: NULL");
                    //if KeyAdParameter is null, re-init it with the default ad ids
                    adKeyParameter = buildAdKeyParameters();
                    AdsManager.getInstance().setKeyAdParameter(adKeyParameter);
                }
                FacebookKey facebookKey = adKeyParameter.getFacebookKey();
                boolean banner = isValueChanged(advertisement.getFbAdsBanner(), KeyAds.facebookBannerId);
                boolean interstitial = isValueChanged(advertisement.getFbAdsFull(), KeyAds.facebookFullId);
                boolean adFacebookNative = isValueChanged(advertisement.getFbAdsNative(), KeyAds.facebookNativeId);
                boolean adFacebookRewarded = isValueChanged(advertisement.getFbAdsRewarded(), KeyAds.facebookRewardedId);
                boolean adFacebookNativeBanner = isValueChanged(advertisement.getFbAdsNativeBanner(), KeyAds.facebookNativeBannerId);

                if (banner) {
                    facebookKey.setBannerId(advertisement.getFbAdsBanner());
                }
                if (interstitial) {
                    facebookKey.setInterstitialId(advertisement.getFbAdsFull());
                }
                if (adFacebookNative) {
                    facebookKey.setNativeId(advertisement.getFbAdsNative());
                }
                if (adFacebookRewarded) {
                    facebookKey.setRewardedId(advertisement.getFbAdsRewarded());
                }
                if (adFacebookNativeBanner) {
                    facebookKey.setNativeBannerId(advertisement.getFbAdsNativeBanner());
                }

                // When any id changed, a new KeyAdParameter pairing the AdMob key with the edited
                // Facebook key is registered; in both branches the parameters end up cached under
                // CACHE_AD_PARAMETERS.
                boolean isAdChanged = banner ||
                        interstitial ||
                        adFacebookNative ||
                        adFacebookRewarded ||
                        adFacebookNativeBanner;

                AppLogger.debug("AdCommonConfigs", "isAdChanged: " + isAdChanged);
                if (isAdChanged) {
                    KeyAdParameter newKeyParameters = new KeyAdParameter(adKeyParameter.getAdmobKey(), facebookKey);
                    AdsManager.getInstance().setKeyAdParameter(newKeyParameters);
                    cacheAdParameters(newKeyParameters);
                } else {
                    cacheAdParameters(adKeyParameter);
                }

            }
        }
    }

    public final void initAdMob(Activity activity) {
        if (null == activity) return;
        if (AdsManager.getInstance().isTestMode()) {
            // Public Google test app ID.
            AdmobInitializer.initialize(activity, "ca-app-pub-3940256099942544~3347511713");
        } else {
            // Production app ID.
            AdmobInitializer.initialize(activity, KeyAds.admobAppId);
        }
    }

    /**
     * A null oldValue with a non-empty value counts as changed, because equals(null) is false.
     */
    public final boolean isValueChanged(String value, String oldValue) {
        return !ImageLoader.isEmpty(value) && !value.equals(oldValue);
    }


    public void loadAppOpenAd(Activity activity) {
        if (null != activity) {
            AdsManager.getInstance().loadAppOpenAd(activity);
        }
    }

    /**
     * Serialises with Gson and overwrites CACHE_AD_PARAMETERS; a null input leaves the earlier
     * cache in place.
     */
    public final void cacheAdParameters(KeyAdParameter value) {
        if (null != value) {
            Gson gson = new Gson();
            String json = gson.toJson(value);
            Prefs.putString("CACHE_AD_PARAMETERS", json);
        }

    }

    public final void preloadFacebook(Activity activity, OnAdLoadListener onAdLoadListener) {
        if (!isAdsRemoved(activity)) {
            AppLogger.debug("AdCommonConfigs", "start > preloadFacebook");
            AdsManager.getInstance().preloadFacebook(activity, 3, onAdLoadListener);
        }
    }

    /**
     * True when no parameters are registered or either network key inside them is null.
     */
    public boolean isKeyParametersMissing() {
        KeyAdParameter keyAdParameter = AdsManager.getInstance().getKeyAdParameter();
        return null == keyAdParameter || null == keyAdParameter.getAdmobKey() || null == keyAdParameter.getFacebookKey();
    }

    public final boolean isAdsRemoved(Context context) {
        return false;
    }
}
