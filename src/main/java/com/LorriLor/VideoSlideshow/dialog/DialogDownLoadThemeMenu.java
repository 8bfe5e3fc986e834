/*
 * Shows a theme's name and thumbnail with a native ad, and runs the download of the theme's zip.
 * The host passes the theme and its list position as arguments, which onViewCreated reads. It
 * receives callbacks through ThemeActionListener. Clicks reach onTouch, which asks the host to
 * unlock, pauses a running download behind a continue-or-cancel prompt, restarts a failed
 * download, or hands the theme back to the host. downloadTheme drives PRDownloader through
 * downloadId. Its callbacks set downloadSuccess and downloadFailed, which onTouch then reads.
 * Every view is reached through binding, so initViews and loadAd only work after onCreateView has
 * inflated it.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.DialogHelper;
import common.util.ImageLoader;
import common.util.ToastUtils;

import app.ads.AdLayoutInflater;
import app.ui.binding.ThemeDownloadDialogBinding;
import app.effects.ViewUtils;
import app.slideshow.core.util.maker.ThemeStorage;
import app.io.zip.ZipUtils;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;
import ads.sdk.core.AdsManager;

/**
 * A {@link DialogFragment} allow user download new theme.
 */

public class DialogDownLoadThemeMenu extends DialogFragment implements OnViewClickListener {
    /**
     * Computed once when the class loads, so every instance shares it. It tags the native ad
     * loaded in loadAd so onDestroyView can destroy that same ad.
     */
    public static final String downloadTag = System.currentTimeMillis() + "001";
    public ThemeOnline theme;
    public ThemeActionListener listener;
    public int position = 0;
    /**
     * Holds the id that PRDownloader's start returned. The cancel listener resets it to 0.
     * downloadTheme and onTouch query its status to decide between pause, resume and a new
     * request.
     */
    public int downloadId;
    /**
     * Both flags are false until the first outcome, and each download callback sets them as an
     * opposite pair.
     */
    public boolean downloadSuccess = false;
    public boolean downloadFailed = false;
    public ThemeDownloadDialogBinding binding;

    // Set only by the ButterKnife binding DialogDownLoadThemeMenu_ViewBinding; the dialog reads binding.
    public ImageView imgThemeNewDone;
    public LinearLayout lnThemeNewDone;
    public ImageView ivThumbDialogTheme;
    public TextView txtNameThemeNew;
    public TextView txtTitleDownload;
    public TextView tvPercentDialogTheme;
    public ProgressBar progressPercentDialogTheme;
    public TextView tvDoneDialogTheme;
    public LinearLayout lnDownloadTheme;
    public ImageView imageIconUnlockVideo;
    public LinearLayout linearBtnUnlockTheme;
    public LinearLayout layoutAd;
    public ImageView imgSponsor;

    /**
     * The host's callbacks. Every call site checks for null, so after onDestroyView clears the
     * listener these calls are skipped.
     */
    public interface ThemeActionListener {

        void onUnlockRequested();

        void onThemeSelected(ThemeOnline theme, int position);
    }

    /**
     * Creates new instance of this dialog
     */

    public static DialogDownLoadThemeMenu newInstance(Bundle args) {
        // The arguments are expected to carry the theme parcelable and the position under the
        // GlobalDef keys that onViewCreated reads. setStyle is applied here, before the dialog
        // exists.
        DialogDownLoadThemeMenu fragment = new DialogDownLoadThemeMenu();
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return fragment;
    }

    // ============================================================
    // LIFECYCLE
    // ============================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must come first, because initViews and loadAd both read binding.
        binding = ThemeDownloadDialogBinding.inflate(inflater, container, false);
        initViews();
        loadAd();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments or a theme, the name and thumbnail keep their layout defaults.
        if (getArguments() == null) return;

        theme = getArguments().getParcelable(GlobalDef.BUNDLE_THEME_DOWNLOAD_THEME);
        position = getArguments().getInt(GlobalDef.BUNDLE_THEME_DOWNLOAD_POSITION, 0);

        if (theme == null) return;

        showThemeInfo();
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = ImageLoader.getDisplayMetrics();

        int width = dm.widthPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dialog takes 95 percent of the screen width, for example 1080 px becomes 1026 px,
        // with its height wrapping the content.
        params.width = (int) (width * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        // Assigning flags replaces any existing window flags, leaving only dim-behind, which
        // dimAmount needs to take effect.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        applyWindowParams(params);
    }

    @Override
    public void onDestroyView() {
        // Frees the ad by its tag and drops the host listener before the view goes away.
        AdsManager.getInstance().destroyAds(downloadTag);
        listener = null;
        super.onDestroyView();
    }

    /**
     * Dismisses only while the fragment is added and its activity is not finishing.
     */

    @Override
    public void dismiss() {
        // Routes dismiss to dismissAllowingStateLoss, and does nothing while the fragment is
        // detached or its activity is finishing.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;

        super.dismissAllowingStateLoss();
    }

    /**
     * Initializes all views component
     */

    public final void initViews() {

        // This placeholder image stays visible until onAdLoaded hides it.
        ImageLoader.loadImage(getActivity(), binding.imageThemeDownload, R.drawable.img_app1);
        ViewUtils.setSize(binding.imgThemeNewDone, 24, 24);

        setClickListeners();
    }

    /**
     * Sets listeners for views
     */

    public final void setClickListeners() {
        ImageLoader.setOnViewClick(binding.tvDoneDialogTheme, this);
        ImageLoader.setOnViewClick(binding.lnThemeNewDone, this);
        ImageLoader.setOnViewClick(binding.linearBtnUnlockTheme, this);
    }

    /**
     * Show theme information
     */

    public final void showThemeInfo() {
        String url =  GlobalDef.URL_THEME_THUMB + theme.getThumb();

        binding.txtNameThemeNew.setText(theme.getName());

        // The thumbnail URL is the base thumb URL followed by the theme's thumb. The drawable
        // shows when loading fails.
        ImageLoader.loadImage(getActivity(), binding.ivThumbDialogTheme, url, R.drawable.icon_no_sticker_popup_sticker, 20);
    }

    /**
     * Shows dialog to continue download theme or cancel
     */

    public final void showCancelDialog() {

        // Continue resumes the download that the caller paused. Cancel stops it, and the request's
        // cancel listener then resets downloadId to 0. The view returns to the unlock button with
        // the progress bar at zero.
        DialogHelper.getInstance().showConfirmDialog(getActivity(), R.string.text_confirm_continue_download_pkg,
                getString(R.string.text_button_continue),
                getString(R.string.text_button_cancel), false,
                (dialog, which) -> PRDownloader.resume(downloadId),
                (dialog, which) -> {
                    PRDownloader.cancel(downloadId);

                    binding.linearBtnUnlockTheme.setVisibility(View.VISIBLE);
                    binding.lnDownloadTheme.setVisibility(View.GONE);
                    binding.progressPercentDialogTheme.setProgress(0);
                    binding.txtTitleDownload.setVisibility(View.GONE);
                });
    }

    /**
     * Applies window attributes for this dialog
     *
     * @param params given {@link WindowManager.LayoutParams}
     */

    public final void applyWindowParams(WindowManager.LayoutParams params) {
        if (getDialog() == null || getDialog().getWindow() == null) return;

        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Downloads theme with given download link, or pauses/resumes a download already started
     *
     * @param link given download link, also used as the file name
     */

    public final void downloadTheme(String link) {

        // The folder name is used only when the theme has no URL.
        String fileName = ThemeStorage.getFolderName(theme);

        // With no url the zip is named after the theme folder; the file is saved and unzipped
        // under that same name.
        String zipName = theme.getUrl() != null ? link : fileName + ".zip";
        String downloadUrl = String.format(GlobalDef.URL_THEME_ZIP, zipName);

        // Repeated calls act as a toggle: a running download is paused and a paused one is
        // resumed. A new request is built only when the id is in neither state.
        if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            PRDownloader.pause(downloadId);
            return;
        } else if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }

        // The zip is saved in DEFAULT_FOLDER_OUTPUT_ZIP under zipName. The unzip below joins the
        // folder and the name without a separator, so the folder string must end with one.
        DownloadRequest downloadRequest = PRDownloader.download(downloadUrl, GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP, zipName)
                .build();

        downloadRequest.setOnCancelListener(() -> downloadId = 0);

        downloadRequest.setOnProgressListener(progress -> {
            // Multiplying before dividing keeps integer precision, for example 512 of 2048 bytes
            // gives 25.
            long progressCurrent = progress.currentBytes * 100 / progress.totalBytes;

            if (getActivity() == null || getActivity().isFinishing()) return;

            binding.progressPercentDialogTheme.setProgress((int) progressCurrent);
            binding.tvPercentDialogTheme.setText(getString(R.string.text_download_percent, progressCurrent, "%"));
        });

        // Storing the returned id lets later status, pause, resume and cancel calls reach this
        // request.
        downloadId = downloadRequest.start(new OnDownloadListener() {

            @Override
            public void onDownloadComplete() {

                // Only the view updates are skipped when the activity is gone. Unzipping and
                // saving the theme still run.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    binding.tvDoneDialogTheme.setVisibility(View.VISIBLE);
                    binding.tvDoneDialogTheme.setText(getString(R.string.dialog_text_download_pkg_done));
                    binding.txtTitleDownload.setText(getString(R.string.text_download_success));
                }
                ZipUtils.unzip(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP + zipName, GlobalDef.PATH_FOLDER_EXTRACT);
                downloadSuccess = true;
                downloadFailed = false;
                theme.setDownloaded(true);
                // Persists the downloaded flag so the theme is recorded as available.
                ThemeStorage.save(theme);
            }

            @Override
            public void onError(Error error) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    binding.tvDoneDialogTheme.setVisibility(View.VISIBLE);
                    binding.tvPercentDialogTheme.setText(getString(R.string.text_zero_percent));
                    binding.progressPercentDialogTheme.setProgress(0);
                    // After an error the done button shows a retry label, and onTouch turns a tap
                    // on it into restartDownload while downloadFailed is true.
                    binding.txtTitleDownload.setText(getString(R.string.text_check_connection));
                    binding.tvDoneDialogTheme.setText(getString(R.string.text_retry_download_pkg));
                }
                downloadFailed = true;
                downloadSuccess = false;
            }
        });
    }

    /**
     * Shows the downloading state and starts the download
     */

    public void retryDownload() {

        // Swaps to the progress layout before starting, so the first progress callback lands on
        // visible views.
        if (getActivity() == null || getActivity().isFinishing()) return;

        showDownloadingState();

        downloadTheme(theme.getUrl());
    }

    /**
     * Restart download
     */

    public final void restartDownload() {

        // Used after a failure, and unlike retryDownload it does not touch the unlock button or
        // the progress area.
        binding.txtTitleDownload.setText(getString(R.string.txt_download));
        binding.tvDoneDialogTheme.setVisibility(View.GONE);

        downloadTheme(theme.getUrl());
    }

    /**
     * Show downloading state
     */

    public final void showDownloadingState() {

        // Hides the unlock button and shows the progress area and title. The done button stays
        // hidden until a download callback reveals it.
        binding.linearBtnUnlockTheme.setVisibility(View.GONE);
        binding.lnDownloadTheme.setVisibility(View.VISIBLE);
        binding.txtTitleDownload.setVisibility(View.VISIBLE);
        binding.txtTitleDownload.setText(getString(R.string.txt_download));
        binding.tvDoneDialogTheme.setVisibility(View.GONE);
    }

    /**
     * Load ads
     */

    public final void loadAd() {
        // Loads one native ad into linearAdDownloadTheme, passing an AdMob layout and a Facebook
        // layout. The ad is tagged with downloadTag.
        AdsManager.getInstance().loadNativeAd(getActivity(), binding.linearAdDownloadTheme,
                AdLayoutInflater.inflateAdmobInstall300dp(getActivity()),
                AdLayoutInflater.inflateFacebook300dp(getActivity()),
                AdHeight.HEIGHT_300DP,
                new AdListener() {

                    @Override
                    public void onAdLoaded(AdType type) {

                        binding.imageThemeDownload.setVisibility(View.GONE);

                        // Only AdMob ads get an explicit container height, converted from the
                        // AdHeight dp value to pixels. The cast requires the container's parent to
                        // be a FrameLayout.
                        if (type == AdType.ADMOB) {
                            int heightInPx = (int) ImageLoader.dpToPx(AdHeight.HEIGHT_300DP.getDp(), getActivity());

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.linearAdDownloadTheme.getLayoutParams();
                            layoutParams.height = heightInPx;

                            binding.linearAdDownloadTheme.setLayoutParams(layoutParams);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                }, downloadTag);
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {

        // Handles the three views registered in setClickListeners. Any other id falls through to
        // default and is ignored.
        switch (view.getId()) {

            case R.id.linear_btn_unlock_theme:

                // Unlocking needs a network connection, and without one only a toast is shown.
                if (ImageLoader.isNetworkAvailable(getActivity())) {
                    if (listener != null) listener.onUnlockRequested();
                } else {
                    ToastUtils.show(R.string.message_network_not_available);
                }

                break;

            case R.id.ln_theme_new_done:

                // Whatever the outcome, a running download is paused and the continue-or-cancel
                // prompt appears. Otherwise a successful download selects the theme, and any other
                // state dismisses the dialog.
                if (downloadSuccess) {

                    if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {

                        PRDownloader.pause(downloadId);

                        showCancelDialog();

                    } else {
                        if (listener != null) listener.onThemeSelected(theme, position);
                    }

                } else {

                    if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
                        PRDownloader.pause(downloadId);

                        showCancelDialog();
                    } else dismiss();

                }

                break;

            case R.id.tv_done_dialog_theme:
                // The done button is visible only after a complete or error callback. So this
                // either restarts the failed download or hands the finished theme to the host.
                if (downloadFailed) {
                    restartDownload();
                } else {
                    if (listener != null) listener.onThemeSelected(theme, position);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The host must call this, otherwise unlock and select taps have no effect.
     */
    public void setListener(ThemeActionListener listener) {
        this.listener = listener;
    }
}
