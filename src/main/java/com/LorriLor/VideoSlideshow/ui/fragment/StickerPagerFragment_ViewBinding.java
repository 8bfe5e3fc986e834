/*
 * Binds StickerPagerFragment's package-private view fields to views found by id in a source view,
 * and gives the unlock button a debounced click that calls onDownloadClicked. unbind nulls those
 * fields, detaches the click listener and clears target, so a second unbind throws.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StickerPagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is what marks the bindings as cleared.
   */
  public StickerPagerFragment target;
  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View unlockButtonView;

  @UiThread
  public StickerPagerFragment_ViewBinding(final StickerPagerFragment target, View source) {
    this.target = target;

    target.tvPercentDialogSticker = Utils.findRequiredViewAsType(source, R.id.tv_add_text, "field 'tvPercentDialogSticker'", TextView.class);
    target.progressPercentDialogSticker = Utils.findRequiredViewAsType(source, R.id.pro_download_theme, "field 'progressPercentDialogSticker'", ProgressBar.class);
    target.tvDoneDialogSticker = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvDoneDialogSticker'", TextView.class);
    target.lnDownloadSticker = Utils.findRequiredViewAsType(source, R.id.lnPolicy, "field 'lnDownloadSticker'", LinearLayout.class);
    target.mGridStickers = Utils.findRequiredViewAsType(source, R.id.gone, "field 'mGridStickers'", GridView.class);
    target.rootUnlock = Utils.findRequiredViewAsType(source, R.id.frameHeader, "field 'rootUnlock'", RelativeLayout.class);
    // The view is found once and then both cast into the field and given the click handler.
    View view = Utils.findRequiredView(source, R.id.linear_ad_pick_img, "field 'btnUnlockSticker' and method 'onUnlockSticker'");
    target.btnUnlockSticker = Utils.castView(view, R.id.linear_ad_pick_img, "field 'btnUnlockSticker'", LinearLayout.class);
    unlockButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps opens the
    // download flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.onDownloadClicked();
      }
    });
    target.iconUnlock = Utils.findRequiredViewAsType(source, R.id.image_girl, "field 'iconUnlock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerPagerFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPercentDialogSticker = null;
    target.progressPercentDialogSticker = null;
    target.tvDoneDialogSticker = null;
    target.lnDownloadSticker = null;
    target.mGridStickers = null;
    target.rootUnlock = null;
    target.btnUnlockSticker = null;
    target.iconUnlock = null;
    // Detaching the listener stops a click reaching onDownloadClicked after unbind.
    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
  }
}
