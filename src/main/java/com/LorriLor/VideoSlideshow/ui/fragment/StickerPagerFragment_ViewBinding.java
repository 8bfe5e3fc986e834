package com.LorriLor.VideoSlideshow.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import d.b.b;
import d.b.c_2;

/**
 * Binds the dialog and unlock views into the sticker fragment and routes the unlock button's click
 * to its download flow.
 */
public class StickerPagerFragment_ViewBinding implements Unbinder {
  public View unlockButtonView;

  @UiThread
  public StickerPagerFragment_ViewBinding(final StickerPagerFragment target, View source) {
    target.tvPercentDialogSticker = c_2.c(source, R.id.tv_add_text, "field 'tvPercentDialogSticker'", TextView.class);
    target.progressPercentDialogSticker = c_2.c(source, R.id.pro_download_theme, "field 'progressPercentDialogSticker'", ProgressBar.class);
    target.tvDoneDialogSticker = c_2.c(source, R.id.tvSave, "field 'tvDoneDialogSticker'", TextView.class);
    target.lnDownloadSticker = c_2.c(source, R.id.lnPolicy, "field 'lnDownloadSticker'", LinearLayout.class);
    target.mGridStickers = c_2.c(source, androidx.constraintlayout.widget.R.id.gone, "field 'mGridStickers'", GridView.class);
    target.rootUnlock = c_2.c(source, R.id.frameHeader, "field 'rootUnlock'", RelativeLayout.class);
    // The unlock view must exist; it carries both the field and the click handler, and is kept in
    // unlockButtonView.
    View view = c_2.a(source, R.id.linear_ad_pick_img, "field 'btnUnlockSticker' and method 'onUnlockSticker'");
    target.btnUnlockSticker = c_2.a(view, R.id.linear_ad_pick_img, "field 'btnUnlockSticker'", LinearLayout.class);
    unlockButtonView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
          // Clicking the unlock button starts the same network check and download dialog as the
          // touch handler set on the binding.
          target.onDownloadClicked();
      }
    });
    target.iconUnlock = c_2.c(source, com.viewpagerindicator.R.id.image_girl, "field 'iconUnlock'", ImageView.class);
  }
}
