/*
 * Shows a full-screen, dimmed choice dialog with two choice texts and a native ad area, showing a
 * local promo image until an ad arrives. onCreateView inflates the layout once, and initViews
 * sizes the views to the screen, routes taps to onTouch and starts the ad request under adTag.
 * Taps on the two texts go to the DiscardListener, and a tap on the promo image opens a store
 * page. Ads under adTag are released whether the dialog closes through dismiss or is cancelled.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.ImageLoader;

import app.ads.AdLayoutInflater;

import ads.sdk.core.AdsManager;

public class DialogExitApp extends DialogFragment implements OnViewClickListener {

    // Tag under which this dialog's ads are loaded and later released
    public final String adTag = System.currentTimeMillis() + "23";
    /**
     * Inflated once and kept, so a later onCreateView call returns this same view.
     */
    public View rootView;
    public LinearLayout backLayout;
    public ImageView adsImage;

    /**
     * May be null, in which case taps on the two choice texts do nothing.
     */
    public DiscardListener listener;

    public TextView noDiscardText;
    public TextView homeDiscardText;
    public LinearLayout adsLayout;

    /**
     * STYLE_NO_FRAME leaves all framing to the inflated layout and to the window settings in
     * onCreateDialog.
     */
    public static DialogExitApp newInstance(Bundle b) {
        DialogExitApp f = new DialogExitApp();
        f.setArguments(b);
        f.setStyle(STYLE_NO_FRAME, 0);
        return f;
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss does not throw once the activity has saved its state; any other
        // IllegalStateException is printed and swallowed, so the ads below are still released.
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        AdsManager.getInstance().destroyAds(adTag);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back and an outside tap close the dialog without dismiss(), so the ads are released here.
        super.onCancel(dialog);
        AdsManager.getInstance().destroyAds(adTag);
    }

    /**
     * Must run after rootView is inflated and before the first layout pass, because the size
     * changes below edit layout params in place without calling setLayoutParams.
     */
    public final void initViews() {
        adsLayout = rootView.findViewById(R.id.Ads_dialog);
        adsImage = rootView.findViewById(R.id.img_ads);

        noDiscardText = rootView.findViewById(R.id.tvNoDiscard);
        homeDiscardText = rootView.findViewById(R.id.tvHomeDiscard);

        backLayout = rootView.findViewById(R.id.dialog_back);
        setViewWidth(backLayout);

        resizeAdImage();

        // The promo drawable fills the ad area until onAdLoaded hides it; if no ad loads, it stays
        // visible.
        ImageLoader.loadImage(getActivity(), adsImage, R.drawable.image_catface_ads);

        ImageLoader.setOnViewClick(adsImage, this);
        ImageLoader.setOnViewClick(noDiscardText, this);
        ImageLoader.setOnViewClick(homeDiscardText, this);

        // Runs last, so adsLayout and adsImage are already set when the ad callback uses them.
        loadAds();
    }

    public final void loadAds() {
        // Both inflated 300dp layouts are passed, and the manager fills adsLayout and reports back
        // through the listener under this dialog's tag.
        AdsManager.getInstance().loadNativeAd(getActivity(), adsLayout,
                AdLayoutInflater.inflateAdmobInstall300dp(getActivity()),
                AdLayoutInflater.inflateFacebook300dp(getActivity()),
                AdHeight.HEIGHT_300DP, new AdListener() {
                    // A failed ad leaves the promo image showing, so nothing needs to change here.
                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdLoaded(AdType adType) {
                        // The loaded ad replaces the fallback promo image
                        adsImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAdClicked() {

                    }
                }, adTag);
    }

    public final void resizeAdImage() {
        // 90% of the screen width, keeping the image's 1024x600 ratio
        int adsImageWidth = (int) (0.9 * (double) ImageLoader.getDisplayMetrics().widthPixels);
        // Integer math on a 1080-pixel-wide screen: 0.9 * 1080 = 972, then 972 * 600 / 1024 =
        // 583200 / 1024 = 569 after truncation.
        int adsImageHeight = adsImageWidth * 600 / 1024;
        adsImage.getLayoutParams().width = adsImageWidth;
        adsImage.getLayoutParams().height = adsImageHeight;
    }

    public final void setViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // For example 1080 * 0.90f = 972.0, cast to 972 pixels; the height then follows the
        // content.
        params.width = (int) (ImageLoader.getDisplayMetrics().widthPixels  * 0.90f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the window to the full screen; there may be no dialog or window yet, which is
        // why both are checked.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to come before content is added to the window, which DialogFragment
        // does only after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims what is behind to 65%, and the transparent ColorDrawable (color 0) lets only the
        // layout's own background show.
        dialog.getWindow().setDimAmount(0.65F);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public void setListener(DiscardListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A second call reuses rootView, so initViews and the ad request run only once per
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_discard, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        // Only the view id is read. Nothing here dismisses the dialog, so closing it after a
        // choice is up to the listener.
        switch (view.getId()) {
            case R.id.tvNoDiscard:
                if (listener != null) {
                    listener.onNoDiscardClicked();
                }
                break;

            case R.id.tvHomeDiscard:
                if (listener != null) {
                    listener.onHomeClicked();
                }
                break;

            case R.id.img_ads:
                // Opens the store listing for the package named here.
                openStorePage(getActivity(), "com.bsoft.photoeditor.catface");
                break;

        }
    }

    public void openStorePage(Activity activity, String packageName) {
        // Any exception from this first startActivity, such as ActivityNotFoundException, leads to
        // the second attempt, whose URL is GlobalDef.BASE_GOOGLE_PLAY followed by the package
        // name.
        try {
            activity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception anfe) {
            // No store app available, fall back to the web page
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(GlobalDef.BASE_GOOGLE_PLAY + packageName)));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adds the fragment with a plain commit; if state is already saved, commit throws
            // IllegalStateException, which is printed, and the dialog simply does not appear.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Implemented by the host to react to the two choice texts.
     */
    public interface DiscardListener {

        void onNoDiscardClicked();

        void onHomeClicked();
    }
}
