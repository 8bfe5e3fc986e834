package com.LorriLor.VideoSlideshow.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import d.b.c_2;

/**
 * Looks up the two views by id from the source view and stores them on the target.
 */
public class Intro4_ViewBinding implements Unbinder {
  @UiThread
  public Intro4_ViewBinding(Intro4 target, View source) {
    target.ivTips = c_2.c(source, R.id.indicatorTip, "field 'ivTips'", ImageView.class);
    target.tvIntroTitle = c_2.c(source, R.id.trimView, "field 'tvIntroTitle'", TextView.class);
  }

  /**
   * Does nothing, so the looked-up views stay assigned after unbind.
   */
  @Override
  public void unbind() {
  }
}
