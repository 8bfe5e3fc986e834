/*
 * Binds views for DialogDownLoadThemeMenu by looking each one up by id in the source view and
 * assigning it to a public field of the target. Each lookup uses ButterKnife's required helper,
 * which throws if the id is missing or the view has another type. The dialog reads its views
 * through binding, not through these fields.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class DialogDownLoadThemeMenu_ViewBinding implements Unbinder {
  @UiThread
  public DialogDownLoadThemeMenu_ViewBinding(DialogDownLoadThemeMenu target, View source) {
    // The lookups run in sequence, so the first missing or wrongly typed view stops the rest and
    // the constructor throws.
    target.imgThemeNewDone = Utils.findRequiredViewAsType(source, R.id.img_save_share_more, "field 'imgThemeNewDone'", ImageView.class);
    target.lnThemeNewDone = Utils.findRequiredViewAsType(source, R.id.ln_save_toolbar_back, "field 'lnThemeNewDone'", LinearLayout.class);
    target.ivThumbDialogTheme = Utils.findRequiredViewAsType(source, R.id.iv_style_italic, "field 'ivThumbDialogTheme'", ImageView.class);
    target.txtNameThemeNew = Utils.findRequiredViewAsType(source, R.id.txt_dialog_down_title_Sticker, "field 'txtNameThemeNew'", TextView.class);
    target.txtTitleDownload = Utils.findRequiredViewAsType(source, R.id.txt_render_error, "field 'txtTitleDownload'", TextView.class);
    target.tvPercentDialogTheme = Utils.findRequiredViewAsType(source, R.id.tv_done_dialog_sticker, "field 'tvPercentDialogTheme'", TextView.class);
    target.progressPercentDialogTheme = Utils.findRequiredViewAsType(source, R.id.progressVolume, "field 'progressPercentDialogTheme'", ProgressBar.class);
    target.tvDoneDialogTheme = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvDoneDialogTheme'", TextView.class);
    target.lnDownloadTheme = Utils.findRequiredViewAsType(source, R.id.lnRate, "field 'lnDownloadTheme'", LinearLayout.class);
    target.imageIconUnlockVideo = Utils.findRequiredViewAsType(source, R.id.image_girl, "field 'imageIconUnlockVideo'", ImageView.class);
    target.linearBtnUnlockTheme = Utils.findRequiredViewAsType(source, R.id.linear_ad_render, "field 'linearBtnUnlockTheme'", LinearLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.line1, "field 'layoutAd'", LinearLayout.class);
    target.imgSponsor = Utils.findRequiredViewAsType(source, R.id.image_icon_pick_audio, "field 'imgSponsor'", ImageView.class);
  }

  /**
   * Does nothing, so the target's fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
