/*
 * Wires a DialogDownloadStickerInMenu to its views: each field is assigned by looking up the
 * required view in source by id and casting it to the field's type. It then attaches debounced
 * click listeners to two further views, and each of those forwards the clicked view to
 * target.onViewClicked. Field assignment must finish during construction because the lookups throw
 * if a view is missing or has the wrong type.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogDownloadStickerInMenu_ViewBinding implements Unbinder {
    /**
     * Holds the two views given click listeners, so they stay reachable after construction.
     */
    public View viewShareMore;
    public View viewShareMessage;

    @UiThread
    public DialogDownloadStickerInMenu_ViewBinding(
        DialogDownloadStickerInMenu target,
        View source
    ) {
        // findRequiredViewAsType throws when the id is absent or the view is not the requested
        // class. The quoted text names the field in that error message.
        target.ivThumbDialogSticker = Utils
            .findRequiredViewAsType(source, R.id.iv_style_bold_italic, "field 'ivThumbDialogSticker'", ImageView
                    .class
            );
        target.tvPercentDialogSticker = Utils
            .findRequiredViewAsType(source, R.id.tv_add_text, "field 'tvPercentDialogSticker'", TextView.class);
        target.txt_name_sticker_new = Utils
            .findRequiredViewAsType(source, R.id.txt_dialog_down_theme, "field 'txt_name_sticker_new'", TextView.class
            );
        target.total_sticker = Utils
            .findRequiredViewAsType(source, R.id.toast_icon, "field 'total_sticker'", TextView.class);
        target.progressPercentDialogSticker = Utils
            .findRequiredViewAsType(
                source,
                R.id.pro_download_theme,
                "field 'progressPercentDialogSticker'",
                ProgressBar.class
            );
        target.tvDoneDialogSticker = Utils
            .findRequiredViewAsType(source, R.id.tvSave, "field 'tvDoneDialogSticker'", TextView.class);
        target.imgStickerNewBack = Utils
            .findRequiredViewAsType(source, R.id.img_save_share_google, "field 'imgStickerNewBack'", ImageView.class);
        // Cast to CustomViewPager, the type whose setPagingEnabled the dialog calls during
        // downloads.
        target.viewpagerShowThumbStickerNew = Utils
            .findRequiredViewAsType(
                source,
                R.id.view_music,
                "field 'viewpagerShowThumbStickerNew'",
                CustomViewPager.class
            );
        target.imgStickerNewNext = Utils
            .findRequiredViewAsType(
                source,
                R.id.img_save_share_messenger,
                "field 'imgStickerNewNext'",
                ImageView.class
            );
        target.lnDownloadSticker = Utils
            .findRequiredViewAsType(source, R.id.lnPolicy, "field 'lnDownloadSticker'", LinearLayout.class);
        target.imageIconUnlockVideo = Utils
            .findRequiredViewAsType(
                source,
                R.id.image_girl,
                "field 'imageIconUnlockVideo'",
                ImageView.class
            );
        target.linearBtnUnlockSticker = Utils
            .findRequiredViewAsType(
                source,
                R.id.linear_ad_pick_img,
                "field 'linearBtnUnlockSticker'",
                LinearLayout.class
            );
        target.lnStickerNewDone = Utils
            .findRequiredViewAsType(
                source,
                R.id.ln_save_share_messenger,
                "field 'lnStickerNewDone'",
                LinearLayout.class
            );
        target.imgClose = Utils
            .findRequiredViewAsType(source, R.id.img_save_share_instagram, "field 'imgClose'", ImageView.class);
        target.txtTitleDownload = Utils
            .findRequiredViewAsType(source, R.id.txt_render_error, "field 'txtTitleDownload'", TextView.class);
        // Looked up with the plain required-view check, since only a click target is needed and
        // not a typed field.
        View view = Utils.findRequiredView(source, R.id.ln_save_share_more, "method 'onViewClicked'");
        this.viewShareMore = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_save_share_message, "method 'onViewClicked'");
        this.viewShareMessage = view;
        // The same debounced forwarding as above; the dialog tells the two views apart by their
        // ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
