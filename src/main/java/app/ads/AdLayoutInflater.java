/*
 * Each inflate method refreshes the shared inflater when it is unset or came from a different
 * activity, then inflates one fixed ad layout with no parent and casts its root to the view type
 * the caller gets.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videomaker.videoslideshow.videoeditor.R;

/**
 * Inflates ad layouts through one static LayoutInflater, created again whenever another activity
 * asks, so each ad view gets the context and theme of the activity that shows it.
 */
public class AdLayoutInflater {

    /**
     * Obtained from the last activity that inflated an ad, and held until another one inflates.
     */
    public static LayoutInflater inflater;

    /**
     * Replaces the shared inflater with the system service of the given context; setupInflater
     * below only delegates here.
     */
    public static void initInflater(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static void setupInflater(Context context) {
        initInflater(context);
    }

    public static UnifiedNativeAdView inflateAdmobInstallMenuLeft(Activity activity) {
        // The comparison is by reference, so any other activity instance, even a recreated one of
        // the same class, triggers a refresh.
        if (null == inflater || inflater.getContext() != activity) {
            initInflater(activity);
        }
        // With a null parent the layout root's own layout_ attributes are not applied; the cast
        // throws ClassCastException if the root is not a UnifiedNativeAdView.
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }

    public static RelativeLayout inflateFacebookNative(Activity activity) {
        if (null == inflater || inflater.getContext() != activity) {
            initInflater(activity);
        }
        // Inflates through LayoutInflater.from(activity) rather than the shared field, though the
        // shared inflater is still refreshed above.
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_native, null);
    }

    public static RelativeLayout inflateFacebook300dp(Activity activity) {
        if (null == inflater || inflater.getContext() != activity) {
            initInflater(activity);
        }
        return (RelativeLayout) inflater.inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }

    public static RelativeLayout inflateFacebook300dpMenuLeft(Activity activity) {
        if (null == inflater || inflater.getContext() != activity) {
            initInflater(activity);
        }
        return (RelativeLayout) inflater.inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall100dp(Activity activity) {
        if (null == inflater || inflater.getContext() != activity) {
            initInflater(activity);
        }
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall300dp(Activity activity) {
        if (null == inflater || inflater.getContext() != activity) {
            initInflater(activity);
        }
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }
}
