package com.LorriLor.VideoSlideshow.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerNewFragment;
import com.bazooka.networklibs.core.model.ListSticker;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.utils.DialogUtils;
import common.util.ImageLoader;
import common.util.ToastUtils;

import app.archive.util.ZipUtils;
import app.ui.binding.HomeStickerDialogBinding;
import app.effects.ViewUtils;
import g.f.a.n.o.j_2;
import g.f.a.r.f_2;
import g.g.g_2;
import g.g.k_2;
import g.g.q.a;

import java.util.ArrayList;
import java.util.List;

public class DialogDownloadStickerInMenu extends DialogFragment implements OnViewClickListener {
    public int downloadId;
    public List<ListSticker> stickerList;
    public HomeStickerDialogBinding binding;

    public StickerActionListener actionListener;
    public int currentPosition;
    public boolean downloaded;
    public boolean canRetry;

    @Override
    public void A0() {
        if (Q() && getActivity() != null && !getActivity().isFinishing()) {
            super.B0();
        }
    }

    public interface StickerActionListener {
        void onUnlock();

        void onConfirm();
    }

    public static DialogDownloadStickerInMenu newInstance(Bundle bundle) {
        DialogDownloadStickerInMenu dialog = new DialogDownloadStickerInMenu();
        dialog.m(bundle);
        dialog.setStyle(STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    public DialogDownloadStickerInMenu() {
        stickerList = new ArrayList<>();
        downloaded = false;
        canRetry = false;

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeStickerDialogBinding.inflate(inflater, container, false);
        setupViews();
        j(false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("position", 0);
            stickerList = getArguments().getParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER");
            getArguments().getBoolean("BUNDLE_CHECK_DOWNLOAD_STICKER", false);

            if (stickerList != null) {
                if (currentPosition == 0) {
                    binding.backImage.setVisibility(View.INVISIBLE);
                } else if (currentPosition == stickerList.size() - 1) {
                    binding.nextImage.setVisibility(View.INVISIBLE);
                }
                bindStickerInfo();
            }
        }

        binding.viewPager.setOffscreenPageLimit(3);
        setupPager();
        binding.viewPager.setCurrentItem(currentPosition);

        super.onViewCreated(view, savedInstanceState);
    }

    public void setActionListener(StickerActionListener listener) {
        this.actionListener = listener;
    }

    public final void startDownload(String fileName) {
        // Đường dẫn tải file zip
        String url = "http://203.0.113.10/App/VideoEditor/Stickers/Sticker_Zip/" + fileName;

        if (k_2.RUNNING == g_2.b(downloadId)) {
            g_2.c(downloadId);
        } else {
            // check trạng thái paused
            if (k_2.PAUSED == g_2.b(downloadId)) {
                g_2.d(downloadId);
            } else {
                // tạo request download và chuyền url, thư mục lưu file zip, tên file zip
                a request = g_2.a(url, GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP, fileName)
                        .a();

                request.a(() -> downloadId = 0);
                request.a(progress -> {
                    // hiện % khi đang tải
                    long percent;
                    percent = progress.b * 100L / progress.c;

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        binding.progressBar.setProgress((int) percent);
                        binding.percentText.setText(getString(R.string.text_download_percent, percent, "%"));
                        binding.viewPager.setPagingEnabled(false);



                    }
                });
                downloadId = request.a(new g.g.c_2() {
                    @Override
                    public void a() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // nếu tải thành công, giải nén và mở khóa gói sticker
                            binding.doneText.setVisibility(View.VISIBLE);
                            binding.doneText.setText(c(R.string.dialog_text_download_pkg_done));
                            binding.titleText.setText(c(R.string.text_download_success));
                            ZipUtils.unzip(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP + fileName, GlobalDef.PATH_FOLDER_EXTRACT);
                            getSelectedSticker().setUnlock(true);


                            binding.viewPager.setPagingEnabled(true);
                            downloaded = true;
                            canRetry = false;
                        }
                    }

                    @Override
                    public void a(g.g.a downloadTask) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            binding.doneText.setVisibility(View.VISIBLE);
                            binding.percentText.setText(c(R.string.text_zero_percent));
                            binding.progressBar.setProgress(0);
                            binding.titleText.setText(c(R.string.text_check_connection));
                            binding.doneText.setText(c(R.string.text_retry_download_pkg));
                            downloadId = 0;
                            canRetry = true;
                            downloaded = false;


                            binding.viewPager.setPagingEnabled(true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void i0() {
        super.i0();
        DisplayMetrics displayMetrics = ImageLoader.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = (int) (screenWidth * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        applyWindowParams(params);
    }

    public final void applyWindowParams(WindowManager.LayoutParams params) {
        if (C0().getWindow() != null) {
            C0().getWindow().setAttributes(params);
        }
    }

    public final void setupViews() {
        ViewUtils.resizeSquare(binding.backImage, 64);
        ViewUtils.resizeSquare(binding.nextImage, 64);
        ViewUtils.resizeSquare(binding.closeImage, 64);
        ViewUtils.resize(binding.unlockButton, 924, 160);
        ViewUtils.resizeSquare(binding.doneImage, 40);

        setupClickListeners();
    }

    public final void setupPager() {
        StickerPagerAdapter adapter = new StickerPagerAdapter(q());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.a(new ViewPager.OnPageChangeListener() {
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
        ImageLoader.setTouchListener(binding.doneText, this);
        ImageLoader.setTouchListenerWithFeedback(binding.doneLayout, this);
        ImageLoader.setTouchListener(binding.unlockButton, this);
        ImageLoader.setTouchListenerWithFeedback(binding.backLayout, this);
        ImageLoader.setTouchListener(binding.nextLayout, this);
    }

    public final void updateNavigationArrows() {
        if (currentPosition == stickerList.size() - 1) {
            binding.nextImage.setVisibility(View.INVISIBLE);
        } else {
            binding.nextImage.setVisibility(View.VISIBLE);
        }

        if (currentPosition == 0) {
            binding.backImage.setVisibility(View.INVISIBLE);
        } else {
            binding.backImage.setVisibility(View.VISIBLE);
        }
    }

    public final void bindStickerInfo() {
        if (currentPosition >= 0 && currentPosition < stickerList.size()) {
            ListSticker sticker = stickerList.get(currentPosition);
            binding.nameText.setText(sticker.getName());
            binding.totalText.setText(E().getString(R.string.text_total_sticker_in_pkg, String.valueOf(sticker.getTotalImage())));

            f_2 requestOptions = (f_2) new f_2()
                    .a(j_2.a_4)
                    .e()
                    .d(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .b(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .a(R.drawable.icon_no_thumb_sticker_popup_sticker);

            String imageUrl = sticker.getThumbBack();

            g.f.a.c_2.a(getActivity())
                    .a(imageUrl)
                    .a(requestOptions)
                    .a(g.f.a.b.b(com.viewpagerindicator.R.anim.anim_fade_in))
                    .a(binding.thumbImage);
        }
    }

    public final ListSticker getSelectedSticker() {
        return stickerList.get(currentPosition);
    }

    public final void updateUnlockState() {
        if (getSelectedSticker().isUnlock()) {
            binding.unlockButton.setVisibility(View.GONE);
            binding.downloadLayout.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(100);
            binding.totalText.setVisibility(View.GONE);
        } else {
            binding.unlockButton.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(0);
            binding.downloadLayout.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.totalText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void f0() {
        actionListener = null;
        super.f0();
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.linear_btn_unlock_sticker:
                if (ImageLoader.isNetworkAvailable(getActivity())) {
                    if (g_2.b(downloadId) != k_2.QUEUED && g_2.b(downloadId) != k_2.RUNNING) {
                        if (actionListener != null) {
                            actionListener.onUnlock();
                        }
                    }
                } else {
                    ToastUtils.show(R.string.message_network_not_available);
                }
                break;
            case R.id.ln_sticker_new_done:
                if (downloaded) {
                    if (g_2.b(downloadId) == k_2.RUNNING) {
                        g_2.c(downloadId);
                        showContinueDownloadDialog();
                        return;
                    }

                    if (actionListener != null) {
                        actionListener.onConfirm();
                    }

                } else {
                    AppLogger.log("DialogDownloadStickerInMenu", "STATUS: " + g_2.b(downloadId).toString());
                    k_2 status = g_2.b(downloadId);

                    if (status != k_2.QUEUED && status != k_2.RUNNING && status != k_2.PAUSED) {
                        A0();
                        return;
                    }

                    if (status != k_2.PAUSED) {
                        g_2.c(downloadId);
                        showContinueDownloadDialog();
                    }

                }
                break;
            case R.id.tv_done_dialog_sticker:
                if (canRetry) {
                    resetDownloadUi();
                } else {

                    if (actionListener != null) {
                        actionListener.onConfirm();
                    }
                }
                break;
            case R.id.ln_sticker_new_next:
                if (g_2.b(downloadId) != k_2.QUEUED && g_2.b(downloadId) != k_2.RUNNING) {
                    if (binding.viewPager != null && currentPosition < stickerList.size() - 1
                            && binding.viewPager.getAdapter() != null) {
                        int count = ((StickerPagerAdapter) binding.viewPager.getAdapter()).getCount();

                        if (currentPosition + 1 > 0 && currentPosition + 1 < count) {
                            binding.viewPager.setCurrentItem(currentPosition + 1);
                        }
                    }
                }
                break;
            case R.id.ln_sticker_new_back:
                if (g_2.b(downloadId) != k_2.QUEUED && g_2.b(downloadId) != k_2.RUNNING) {
                    if (binding.viewPager != null && currentPosition > 0) {
                        binding.viewPager.setCurrentItem(currentPosition - 1);
                    }
                }
                break;
        }
    }

    public final void showContinueDownloadDialog() {
        DialogUtils.getInstance().showConfirmDialog(
                getActivity(),
                R.string.text_confirm_continue_download_pkg,
                c(com.viewpagerindicator.R.string.text_button_continue),
                c(com.viewpagerindicator.R.string.text_button_cancel),
                false,
                (dialogInterface, i) -> g_2.d(downloadId),
                (dialogInterface, i) -> {
                    g_2.a(downloadId);
                    binding.unlockButton.setVisibility(View.VISIBLE);
                    binding.downloadLayout.setVisibility(View.GONE);
                    binding.progressBar.setProgress(0);
                    binding.totalText.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.viewPager.setPagingEnabled(true);
                });
    }

    public final void resetDownloadUi() {
        binding.titleText.setText(c(R.string.txt_download));
        binding.totalText.setVisibility(View.GONE);
        binding.doneText.setVisibility(View.GONE);

        startDownload(getSelectedSticker().getZipName());
    }

    public void retryDownload() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            showDownloadingState();
            startDownload(getSelectedSticker().getZipName());
        }
    }

    public final void showDownloadingState() {
        binding.unlockButton.setVisibility(View.GONE);
        binding.downloadLayout.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(c(R.string.txt_download));
        binding.totalText.setVisibility(View.GONE);
        binding.doneText.setVisibility(View.GONE);
    }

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
