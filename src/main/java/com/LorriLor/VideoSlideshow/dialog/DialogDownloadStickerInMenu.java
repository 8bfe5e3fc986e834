/*
 * Shows a swipeable list of sticker packs in a dialog and lets the user unlock a locked pack by
 * downloading its zip, extracting it and marking the pack unlocked. onViewCreated reads the list
 * and start index from the arguments. From then on, currentPosition is the shared index that the
 * pager, the arrows, the pack info and the unlock layout follow. Downloads run through
 * PRDownloader and are tracked by downloadId. The download callbacks set downloaded and canRetry,
 * and onTouch reads both flags to decide whether a tap confirms, dismisses, pauses or restarts.
 * The host hears about unlock and confirm taps through a StickerActionListener passed to
 * setActionListener.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerNewFragment;
import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.bazooka.networklibs.core.model.ListSticker;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.DialogHelper;
import common.util.ImageLoader;
import common.util.ToastUtils;

import app.io.zip.ZipUtils;
import app.ui.binding.HomeStickerDialogBinding;
import app.effects.ViewUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;

import java.util.ArrayList;
import java.util.List;

public class DialogDownloadStickerInMenu extends DialogFragment implements OnViewClickListener {
    /**
     * Id returned by PRDownloader when a request starts, and reset to 0 on cancel or error.
     * onTouch queries its status to block unlocking and paging while a download is queued or
     * running.
     */
    public int downloadId;
    /**
     * Empty until onViewCreated replaces it with the argument list. It becomes null if the
     * arguments lack that key; getCount then reports 0 pages.
     */
    public List<ListSticker> stickerList;
    public HomeStickerDialogBinding binding;

    /**
     * Cleared in onDestroyView, so taps after view teardown reach no host.
     */
    public StickerActionListener actionListener;
    /**
     * Index into stickerList of the page on screen, set from the arguments and then by
     * onPageSelected.
     */
    public int currentPosition;
    /**
     * True only after a download completed and was extracted, and read by the done-button branch
     * of onTouch.
     */
    public boolean downloaded;
    /**
     * True only after onError, and makes the retry text restart the download instead of
     * confirming.
     */
    public boolean canRetry;

    // Set only by the ButterKnife binding DialogDownloadStickerInMenu_ViewBinding; the dialog reads
    // binding.
    public ImageView ivThumbDialogSticker;
    public TextView tvPercentDialogSticker;
    public TextView txt_name_sticker_new;
    public TextView total_sticker;
    public ProgressBar progressPercentDialogSticker;
    public TextView tvDoneDialogSticker;
    public ImageView imgStickerNewBack;
    public CustomViewPager viewpagerShowThumbStickerNew;
    public ImageView imgStickerNewNext;
    public LinearLayout lnDownloadSticker;
    public ImageView imageIconUnlockVideo;
    public LinearLayout linearBtnUnlockSticker;
    public LinearLayout lnStickerNewDone;
    public ImageView imgClose;
    public TextView txtTitleDownload;

    @Override
    public void dismiss() {
        // Skips dismissing entirely when the dialog is detached or the activity is finishing.
        // Otherwise the state-loss variant lets dismissal happen after the state was saved without
        // throwing.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * onUnlock fires when the unlock button is tapped with network available and no queued or
     * running download. onConfirm fires from the done controls.
     */
    public interface StickerActionListener {
        void onUnlock();

        void onConfirm();
    }

    /**
     * Theme 0 with STYLE_NO_FRAME keeps the default theme. The bundle carries the list under
     * BUNDLE_LIST_DOWNLOAD_STICKER and, optionally, the start index under
     * BUNDLE_POSITION_DOWNLOAD_STICKER.
     */
    public static DialogDownloadStickerInMenu newInstance(Bundle bundle) {
        DialogDownloadStickerInMenu dialog = new DialogDownloadStickerInMenu();
        dialog.setArguments(bundle);
        dialog.setStyle(STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public DialogDownloadStickerInMenu() {
        // Defaults let getCount and the flag checks work before the arguments are read.
        stickerList = new ArrayList<>();
        downloaded = false;
        canRetry = false;

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeStickerDialogBinding.inflate(inflater, container, false);
        setupViews();
        // With cancel disabled, back presses and outside taps do not close the dialog, so it
        // closes only through dismiss.
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(GlobalDef.BUNDLE_POSITION_DOWNLOAD_STICKER, 0);
            stickerList = getArguments().getParcelableArrayList(GlobalDef.BUNDLE_LIST_DOWNLOAD_STICKER);

            if (stickerList != null) {
                // The else-if means a one-item list (index 0 is also the last) hides only the back
                // arrow here. Otherwise, for 5 packs, index 0 hides back and index 4 hides next.
                if (currentPosition == 0) {
                    binding.imgStickerNewBack.setVisibility(View.INVISIBLE);
                } else if (currentPosition == stickerList.size() - 1) {
                    binding.imgStickerNewNext.setVisibility(View.INVISIBLE);
                }
                bindStickerInfo();
                updateUnlockState();
            }
        }

        // Keeps up to 3 thumbnail pages on each side of the current one alive.
        binding.viewpagerShowThumbStickerNew.setOffscreenPageLimit(3);
        // The adapter must be set before setCurrentItem, because ViewPager ignores the requested
        // item while it has no adapter.
        setupPager();
        binding.viewpagerShowThumbStickerNew.setCurrentItem(currentPosition);

        super.onViewCreated(view, savedInstanceState);
    }

    public void setActionListener(StickerActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Acts as a toggle on the same downloadId: running pauses it, paused resumes it, and any other
     * status starts a fresh request. A fresh request saves fileName into
     * DEFAULT_FOLDER_OUTPUT_ZIP. After a cancel or error resets downloadId to 0, the next call
     * therefore starts a new download.
     */
    public final void startDownload(String fileName) {
        // Đường dẫn tải file zip
        String url = GlobalDef.URL_ZIP_STICKER + fileName;

        if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            PRDownloader.pause(downloadId);
        } else {
            // check trạng thái paused
            if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
                PRDownloader.resume(downloadId);
            } else {
                // tạo request download và chuyền url, thư mục lưu file zip, tên file zip
                DownloadRequest request = PRDownloader.download(url, GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP, fileName)
                        .build();

                // Resetting the id means the next startDownload call builds a new request rather
                // than resuming.
                request.setOnCancelListener(() -> downloadId = 0);
                request.setOnProgressListener(progress -> {
                    // hiện % khi đang tải
                    long percent;
                    // Whole-number percent, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                    percent = progress.currentBytes * 100L / progress.totalBytes;

                    // Callbacks can arrive after the activity starts finishing, so views are
                    // updated only while it is alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        binding.progressPercentDialogSticker.setProgress((int) percent);
                        binding.tvPercentDialogSticker.setText(getString(R.string.text_download_percent, percent, "%"));
                        // Paging is locked while bytes arrive so that getSelectedSticker in
                        // onDownloadComplete still points at the pack being downloaded.
                        binding.viewpagerShowThumbStickerNew.setPagingEnabled(false);



                    }
                });
                downloadId = request.start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // nếu tải thành công, giải nén và mở khóa gói sticker
                            binding.tvDoneDialogSticker.setVisibility(View.VISIBLE);
                            binding.tvDoneDialogSticker.setText(getString(R.string.dialog_text_download_pkg_done));
                            binding.txtTitleDownload.setText(getString(R.string.text_download_success));
                            // Extraction runs before the pack is marked unlocked, and the flag is
                            // set only on the in-memory ListSticker held in stickerList.
                            ZipUtils.unzip(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP + fileName, GlobalDef.PATH_FOLDER_EXTRACT);
                            getSelectedSticker().setUnlock(true);


                            binding.viewpagerShowThumbStickerNew.setPagingEnabled(true);
                            // From here the done control confirms through the listener instead of
                            // dismissing or pausing.
                            downloaded = true;
                            canRetry = false;
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            binding.tvDoneDialogSticker.setVisibility(View.VISIBLE);
                            binding.tvPercentDialogSticker.setText(getString(R.string.text_zero_percent));
                            binding.progressPercentDialogSticker.setProgress(0);
                            binding.txtTitleDownload.setText(getString(R.string.text_check_connection));
                            binding.tvDoneDialogSticker.setText(getString(R.string.text_retry_download_pkg));
                            // The same reset as the cancel listener, so the retry path starts a
                            // new request.
                            downloadId = 0;
                            canRetry = true;
                            downloaded = false;


                            binding.viewpagerShowThumbStickerNew.setPagingEnabled(true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = ImageLoader.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Dialog width is 95% of the screen, e.g. 1080 px gives 1026 px. The new LayoutParams
        // replaces the window attributes wholesale, so only the width, height, dim and flags set
        // here apply.
        params.width = (int) (screenWidth * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        applyWindowParams(params);
    }

    public final void applyWindowParams(WindowManager.LayoutParams params) {
        // getDialog is dereferenced without a check; in onStart the dialog exists.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setAttributes(params);
        }
    }

    public final void setupViews() {
        ViewUtils.resizeSquare(binding.imgStickerNewBack, 64);
        ViewUtils.resizeSquare(binding.imgStickerNewNext, 64);
        ViewUtils.setSize(binding.linearBtnUnlockSticker, 924, 160);
        ViewUtils.resizeSquare(binding.imgStickerNewDone, 40);

        // Called from onCreateView after the binding is inflated, because the click targets are
        // views of that binding.
        setupClickListeners();
    }

    public final void setupPager() {
        // Child fragment manager, so the page fragments live and die with this dialog.
        StickerPagerAdapter adapter = new StickerPagerAdapter(getChildFragmentManager());
        binding.viewpagerShowThumbStickerNew.setAdapter(adapter);
        binding.viewpagerShowThumbStickerNew.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The single place a page change keeps the index, arrows, info and unlock layout in
            // step.
            public void onPageSelected(int position) {
                currentPosition = position;
                updateNavigationArrows();
                bindStickerInfo();
                updateUnlockState();
            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            public void onPageScrollStateChanged(int state) {}
        });
    }

    public final void setupClickListeners() {
        // Each of these views reaches onTouch, which dispatches on the view id.
        ImageLoader.setOnViewClick(binding.tvDoneDialogSticker, this);
        ImageLoader.setOnViewClick(binding.lnStickerNewDone, this);
        ImageLoader.setOnViewClick(binding.linearBtnUnlockSticker, this);
        ImageLoader.setOnViewClick(binding.lnStickerNewBack, this);
        ImageLoader.setOnViewClick(binding.lnStickerNewNext, this);
    }

    public final void updateNavigationArrows() {
        // Recomputes both arrows. For a 1-item list both are hidden; for 5 items, index 4 hides
        // next and index 0 hides back.
        if (currentPosition == stickerList.size() - 1) {
            binding.imgStickerNewNext.setVisibility(View.INVISIBLE);
        } else {
            binding.imgStickerNewNext.setVisibility(View.VISIBLE);
        }

        if (currentPosition == 0) {
            binding.imgStickerNewBack.setVisibility(View.INVISIBLE);
        } else {
            binding.imgStickerNewBack.setVisibility(View.VISIBLE);
        }
    }

    public final void bindStickerInfo() {
        // An out-of-range index leaves the previous name, count and image on screen.
        if (currentPosition >= 0 && currentPosition < stickerList.size()) {
            ListSticker sticker = stickerList.get(currentPosition);
            binding.txtNameStickerNew.setText(sticker.getName());
            binding.totalSticker.setText(getResources().getString(R.string.text_total_sticker_in_pkg, String.valueOf(sticker.getTotalImage())));

            // One drawable serves as placeholder, load error and null-URL fallback. ALL caches
            // both the source and the transformed image on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .error(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .fallback(R.drawable.icon_no_thumb_sticker_popup_sticker);

            String imageUrl = sticker.getThumbBack();

            Glide.with(getActivity())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .into(binding.ivThumbDialogSticker);
        }
    }

    /**
     * No bounds check, so currentPosition must be a valid index into a non-null stickerList.
     */
    public final ListSticker getSelectedSticker() {
        return stickerList.get(currentPosition);
    }

    public final void updateUnlockState() {
        // Unlocked packs show the progress area full at 100 and hide the unlock button and count.
        // Locked packs show the reverse with progress at 0.
        if (getSelectedSticker().isUnlock()) {
            binding.linearBtnUnlockSticker.setVisibility(View.GONE);
            binding.lnDownloadSticker.setVisibility(View.VISIBLE);
            binding.txtTitleDownload.setVisibility(View.VISIBLE);
            binding.progressPercentDialogSticker.setProgress(100);
            binding.totalSticker.setVisibility(View.GONE);
        } else {
            binding.linearBtnUnlockSticker.setVisibility(View.VISIBLE);
            binding.progressPercentDialogSticker.setProgress(0);
            binding.lnDownloadSticker.setVisibility(View.GONE);
            binding.txtTitleDownload.setVisibility(View.GONE);
            binding.totalSticker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        actionListener = null;
        super.onDestroyView();
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.linear_btn_unlock_sticker:
                // With no network a toast is shown. A queued or running download makes the tap do
                // nothing.
                if (ImageLoader.isNetworkAvailable(getActivity())) {
                    if (PRDownloader.getStatus(downloadId) != Status.QUEUED && PRDownloader.getStatus(downloadId) != Status.RUNNING) {
                        if (actionListener != null) {
                            actionListener.onUnlock();
                        }
                    }
                } else {
                    ToastUtils.show(R.string.message_network_not_available);
                }
                break;
            case R.id.ln_sticker_new_done:
                // After a finished download, a running status still leads to pause plus the
                // continue prompt; otherwise the tap confirms.
                if (downloaded) {
                    if (PRDownloader.getStatus(downloadId) == Status.RUNNING) {
                        PRDownloader.pause(downloadId);
                        showContinueDownloadDialog();
                        return;
                    }

                    if (actionListener != null) {
                        actionListener.onConfirm();
                    }

                } else {
                    AppLogger.debug("DialogDownloadStickerInMenu", "STATUS: " + PRDownloader.getStatus(downloadId).toString());
                    Status status = PRDownloader.getStatus(downloadId);

                    // With no queued, running or paused download, the tap simply closes the
                    // dialog.
                    if (status != Status.QUEUED && status != Status.RUNNING && status != Status.PAUSED) {
                        dismiss();
                        return;
                    }

                    // A queued or running download is paused and the user is asked whether to
                    // continue. An already paused one is left as is, and the dialog stays open.
                    if (status != Status.PAUSED) {
                        PRDownloader.pause(downloadId);
                        showContinueDownloadDialog();
                    }

                }
                break;
            case R.id.tv_done_dialog_sticker:
                // After an error the same text restarts the download; otherwise it confirms.
                if (canRetry) {
                    resetDownloadUi();
                } else {

                    if (actionListener != null) {
                        actionListener.onConfirm();
                    }
                }
                break;
            case R.id.ln_sticker_new_next:
                // Paging by arrow is blocked while a download is queued or running; a paused
                // download allows it. Moving the pager fires onPageSelected, which updates
                // currentPosition.
                if (PRDownloader.getStatus(downloadId) != Status.QUEUED && PRDownloader.getStatus(downloadId) != Status.RUNNING) {
                    if (binding.viewpagerShowThumbStickerNew != null && currentPosition < stickerList.size() - 1
                            && binding.viewpagerShowThumbStickerNew.getAdapter() != null) {
                        int count = binding.viewpagerShowThumbStickerNew.getAdapter().getCount();

                        // Guards against the adapter count as well as the list size, e.g. index 3
                        // of 5 moves to 4.
                        if (currentPosition + 1 > 0 && currentPosition + 1 < count) {
                            binding.viewpagerShowThumbStickerNew.setCurrentItem(currentPosition + 1);
                        }
                    }
                }
                break;
            case R.id.ln_sticker_new_back:
                if (PRDownloader.getStatus(downloadId) != Status.QUEUED && PRDownloader.getStatus(downloadId) != Status.RUNNING) {
                    if (binding.viewpagerShowThumbStickerNew != null && currentPosition > 0) {
                        binding.viewpagerShowThumbStickerNew.setCurrentItem(currentPosition - 1);
                    }
                }
                break;
        }
    }

    /**
     * Click entry of the ButterKnife binding; the same handling as a touch on the view.
     */
    public void onViewClicked(View view) {
        // Forwards with a null event, so clicks and touches share one handler.
        onTouch(view, null);
    }

    public final void showContinueDownloadDialog() {
        // Continue resumes the same downloadId. Cancel aborts the download, whose cancel listener
        // resets the id to 0, and restores the locked layout with paging re-enabled.
        DialogHelper.getInstance().showConfirmDialog(
                getActivity(),
                R.string.text_confirm_continue_download_pkg,
                getString(R.string.text_button_continue),
                getString(R.string.text_button_cancel),
                false,
                (dialogInterface, i) -> PRDownloader.resume(downloadId),
                (dialogInterface, i) -> {
                    PRDownloader.cancel(downloadId);
                    binding.linearBtnUnlockSticker.setVisibility(View.VISIBLE);
                    binding.lnDownloadSticker.setVisibility(View.GONE);
                    binding.progressPercentDialogSticker.setProgress(0);
                    binding.totalSticker.setVisibility(View.VISIBLE);
                    binding.txtTitleDownload.setVisibility(View.GONE);
                    binding.viewpagerShowThumbStickerNew.setPagingEnabled(true);
                });
    }

    /**
     * Used after an error while the progress area is still visible. Since downloadId was reset to
     * 0, startDownload builds a new request for the selected pack's zip.
     */
    public final void resetDownloadUi() {
        binding.txtTitleDownload.setText(getString(R.string.txt_download));
        binding.totalSticker.setVisibility(View.GONE);
        binding.tvDoneDialogSticker.setVisibility(View.GONE);

        startDownload(getSelectedSticker().getZipName());
    }

    /**
     * Public entry that switches to the downloading layout and starts or toggles the download for
     * the selected pack. It does nothing once the activity is gone.
     */
    public void retryDownload() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            showDownloadingState();
            startDownload(getSelectedSticker().getZipName());
        }
    }

    public final void showDownloadingState() {
        binding.linearBtnUnlockSticker.setVisibility(View.GONE);
        binding.lnDownloadSticker.setVisibility(View.VISIBLE);
        binding.txtTitleDownload.setVisibility(View.VISIBLE);
        binding.txtTitleDownload.setText(getString(R.string.txt_download));
        binding.totalSticker.setVisibility(View.GONE);
        binding.tvDoneDialogSticker.setVisibility(View.GONE);
    }

    /**
     * Reads stickerList on every call, so it reflects the list read in onViewCreated. The state
     * adapter destroys far-off page fragments and keeps their saved state.
     */
    public class StickerPagerAdapter extends FragmentStatePagerAdapter {
        public StickerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stickerList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return StickerPagerNewFragment.newInstance(stickerList.get(position));
        }

        @Override
        public int getCount() {
            return stickerList != null ? stickerList.size() : 0;
        }
    }
}
