package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import d.b.c_2;

public class DialogDownLoadThemeMenu_ViewBinding implements Unbinder {
  @UiThread
  public DialogDownLoadThemeMenu_ViewBinding(DialogDownLoadThemeMenu target, View source) {
    target.imgThemeNewDone = c_2.c(source, R.id.img_save_share_more, "field 'imgThemeNewDone'", ImageView.class);
    target.lnThemeNewDone = c_2.c(source, R.id.ln_save_toolbar_back, "field 'lnThemeNewDone'", LinearLayout.class);
    target.ivThumbDialogTheme = c_2.c(source, R.id.iv_style_italic, "field 'ivThumbDialogTheme'", ImageView.class);
    target.txtNameThemeNew = c_2.c(source, R.id.txt_dialog_down_title_Sticker, "field 'txtNameThemeNew'", TextView.class);
    target.txtTitleDownload = c_2.c(source, R.id.txt_render_error, "field 'txtTitleDownload'", TextView.class);
    target.tvPercentDialogTheme = c_2.c(source, R.id.tv_done_dialog_sticker, "field 'tvPercentDialogTheme'", TextView.class);
    target.progressPercentDialogTheme = c_2.c(source, R.id.progressVolume, "field 'progressPercentDialogTheme'", ProgressBar.class);
    target.tvDoneDialogTheme = c_2.c(source, R.id.tvSkip, "field 'tvDoneDialogTheme'", TextView.class);
    target.lnDownloadTheme = c_2.c(source, R.id.lnRate, "field 'lnDownloadTheme'", LinearLayout.class);
    target.imageIconUnlockVideo = c_2.c(source, com.viewpagerindicator.R.id.image_girl, "field 'imageIconUnlockVideo'", ImageView.class);
    target.linearBtnUnlockTheme = c_2.c(source, R.id.linear_ad_render, "field 'linearBtnUnlockTheme'", LinearLayout.class);
    target.layoutAd = c_2.c(source, butterknife.R.id.line1, "field 'layoutAd'", LinearLayout.class);
    target.imgSponsor = c_2.c(source, R.id.image_icon_pick_audio, "field 'imgSponsor'", ImageView.class);
  }
}
