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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdSize;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.DialogUtils;
import common.util.ImageLoader;
import common.util.ToastUtils;

import app.ads.AdLayoutInflater;
import app.ui.binding.ThemeDownloadDialogBinding;
import app.effects.ViewUtils;
import app.slideshow.editor.utils.theme.ThemeUtils;
import app.io.zip.ZipUtils;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;
import kit.ads.manager.AdManager;

/**
 * A {@link DialogFragment} allow user download new theme.
 */

public class DialogDownLoadThemeMenu extends DialogFragment implements OnViewClickListener {
    public static final String downloadTag = System.currentTimeMillis() + "001";
    public ThemeOnline theme;
    public ThemeActionListener listener;
    public int position = 0;
    public int downloadId;
    public boolean downloadSuccess = false;
    public boolean downloadFailed = false;
    public ThemeDownloadDialogBinding binding;

    public interface ThemeActionListener {

        void onUnlockRequested();

        void onThemeSelected(ThemeOnline theme, int position);
    }

    /**
     * Creates new instance of this dialog
     */

    public static DialogDownLoadThemeMenu newInstance(Bundle args) {
        DialogDownLoadThemeMenu fragment = new DialogDownLoadThemeMenu();
        fragment.m(args);
        fragment.b(DialogFragment.STYLE_NO_FRAME, 0);
        return fragment;
    }

    // ============================================================
    // LIFECYCLE
    // ============================================================

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = ThemeDownloadDialogBinding.inflate(inflater, container, false);
        initViews();
        loadAd();
        return binding.getRoot();
    }

    @Override
    public void a(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        if (p() == null) return;

        theme = p().getParcelable("BUNDLE_THEME_DOWNLOAD_THEME");
        position = p().getInt("BUNDLE_THEME_DOWNLOAD_POSITION", 0);

        if (theme == null) return;

        showThemeInfo();
    }

    @Override
    public void i0() {
        super.i0();

        DisplayMetrics dm = ImageLoader.getDisplayMetrics();

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = (int) (width * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        applyWindowParams(params);
    }

    @Override
    public void f0() {
        AdManager.getInstance().destroyAd(downloadTag);
        listener = null;
        super.f0();
    }

    /**
     * Dismisses only while the fragment is added and its activity is not finishing.
     */

    @Override
    public void A0() {
        if (!Q() || g() == null || g().isFinishing()) return;

        super.B0();
    }

    /**
     * Initializes all views component
     */

    public final void initViews() {

        ImageLoader.loadDrawable(g(), binding.themeDownloadImage, R.drawable.img_app1);
        ViewUtils.setViewSize(binding.doneImage, 24, 24);

        setClickListeners();
    }

    /**
     * Sets listeners for views
     */

    public final void setClickListeners() {
        ImageLoader.setClickListener(binding.doneText, this);
        ImageLoader.setClickListener(binding.doneLayout, this);
        ImageLoader.setClickListener(binding.unlockButton, this);
    }

    /**
     * Show theme information
     */

    public final void showThemeInfo() {
        String url =  "http://203.0.113.10/App/VideoEditor/Themes/Thumb/" + theme.getThumb();

        binding.nameText.setText(theme.getName());

        ImageLoader.loadImage(g(), binding.thumbImage, url, R.drawable.icon_no_sticker_popup_sticker, 20);
    }

    /**
     * Shows dialog to continue download theme or cancel
     */

    public final void showCancelDialog() {

        DialogUtils.getInstance().showConfirmDialog(g(), R.string.text_confirm_continue_download_pkg,
                c(com.viewpagerindicator.R.string.text_button_continue),
                c(com.viewpagerindicator.R.string.text_button_cancel), false,
                (dialog, which) -> PRDownloader.resume(downloadId),
                (dialog, which) -> {
                    PRDownloader.cancel(downloadId);

                    binding.unlockButton.setVisibility(View.VISIBLE);
                    binding.downloadLayout.setVisibility(View.GONE);
                    binding.progressBar.setProgress(0);
                    binding.titleText.setVisibility(View.GONE);
                });
    }

    /**
     * Applies window attributes for this dialog
     *
     * @param params given {@link WindowManager.LayoutParams}
     */

    public final void applyWindowParams(WindowManager.LayoutParams params) {
        if (C0() == null || C0().getWindow() == null) return;

        C0().getWindow().setAttributes(params);
        C0().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Downloads theme with given download link, or pauses/resumes a download already started
     *
     * @param link given download link, also used as the file name
     */

    public final void downloadTheme(String link) {

        String fileName = ThemeUtils.getZipName(theme);

        String downloadUrl = theme.getUrl() != null ?
                String.format("http://203.0.113.10/App/VideoEditor/Themes/Source/%s", link)
                : String.format("http://203.0.113.10/App/VideoEditor/Themes/Source/%s", fileName + ".zip");

        if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            PRDownloader.pause(downloadId);
            return;
        } else if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }

        DownloadRequest downloadRequest = PRDownloader.download(downloadUrl, GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP, link)
                .build();

        downloadRequest.setOnCancelListener(() -> downloadId = 0);

        downloadRequest.setOnProgressListener(progress -> {
            long progressCurrent = progress.currentBytes * 100 / progress.totalBytes;

            if (g() == null || g().isFinishing()) return;

            binding.progressBar.setProgress((int) progressCurrent);
            binding.percentText.setText(a(R.string.text_download_percent, progressCurrent, "%"));
        });

        downloadId = downloadRequest.start(new OnDownloadListener() {

            @Override
            public void onDownloadComplete() {

                if (g() != null && !g().isFinishing()) {
                    binding.doneText.setVisibility(View.VISIBLE);
                    binding.doneText.setText(c(R.string.dialog_text_download_pkg_done));
                    binding.titleText.setText(c(R.string.text_download_success));
                }
                ZipUtils.unzip(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP + link, GlobalDef.PATH_FOLDER_EXTRACT);
                downloadSuccess = true;
                downloadFailed = false;
                ThemeUtils.onThemeUnzipped(theme);
                theme.setDownloaded(true);
                ThemeUtils.onThemeSaved(theme);
            }

            @Override
            public void onError(Error error) {

                if (g() != null && !g().isFinishing()) {

                    binding.doneText.setVisibility(View.VISIBLE);
                    binding.percentText.setText(c(R.string.text_zero_percent));
                    binding.progressBar.setProgress(0);
                    binding.titleText.setText(c(R.string.text_check_connection));
                    binding.doneText.setText(c(R.string.text_retry_download_pkg));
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

        if (g() == null || g().isFinishing()) return;

        showDownloadingState();

        downloadTheme(theme.getUrl());
    }

    /**
     * Restart download
     */

    public final void restartDownload() {

        binding.titleText.setText(c(R.string.txt_download));
        binding.doneText.setVisibility(View.GONE);

        downloadTheme(theme.getUrl());
    }

    /**
     * Show downloading state
     */

    public final void showDownloadingState() {

        binding.unlockButton.setVisibility(View.GONE);
        binding.downloadLayout.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(c(R.string.txt_download));
        binding.doneText.setVisibility(View.GONE);
    }

    /**
     * Load ads
     */

    public final void loadAd() {
        AdManager.getInstance().load(g(), binding.adDownloadLayout,
                AdLayoutInflater.setupInflater(g()),
                AdLayoutInflater.inflateFacebook300dp(g()),
                AdSize.HEIGHT_300DP,
                new AdListener() {

                    @Override
                    public void onAdLoaded(AdType type) {

                        binding.themeDownloadImage.setVisibility(View.GONE);

                        if (type == AdType.ADMOB) {
                            int heightInPx = (int) ImageLoader.dpToPx(AdSize.HEIGHT_300DP.getDp(), g());

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.adDownloadLayout.getLayoutParams();
                            layoutParams.height = heightInPx;

                            binding.adDownloadLayout.setLayoutParams(layoutParams);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdDismissed() {
                    }
                }, downloadTag);
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {

        switch (view.getId()) {

            case R.id.linear_btn_unlock_theme:

                if (ImageLoader.isNetworkAvailable(g())) {
                    if (listener != null) listener.onUnlockRequested();
                } else {
                    ToastUtils.showToast(R.string.message_network_not_available);
                }

                break;

            case R.id.ln_theme_new_done:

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
                    } else A0();

                }

                break;

            case R.id.tv_done_dialog_theme:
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

    public void setListener(ThemeActionListener listener) {
        this.listener = listener;
    }
}
