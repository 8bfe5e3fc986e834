/*
 * Fills Intro1's ivTips and tvIntroTitle from source by resource id. Each lookup uses
 * findRequiredViewAsType, which fails if the view is missing or not of the requested type.
 */
package com.LorriLor.VideoSlideshow.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class Intro1_ViewBinding implements Unbinder {
  @UiThread
  public Intro1_ViewBinding(Intro1 target, View source) {
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.indicatorTip, "field 'ivTips'", ImageView.class);
    target.tvIntroTitle = Utils.findRequiredViewAsType(source, R.id.trimView, "field 'tvIntroTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
