/*
 * Finds four views on the join screen by id and stores them in the target activity's fields, and
 * unbind nulls them again. Each lookup is required and typed, so a missing id or a different view
 * class fails construction. The first unbind clears the target reference, and any further call
 * throws.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class VideoJoinActivity_ViewBinding implements Unbinder {
  public VideoJoinActivity target;

  /**
   * Must run on the UI thread with a source view that holds all four ids.
   */
  @UiThread
  public VideoJoinActivity_ViewBinding(VideoJoinActivity target, View source) {
    this.target = target;

    target.tvTimeControl = Utils.findRequiredViewAsType(source, R.id.tvNumberVideo, "field 'tvTimeControl'", TextView.class);
    target.seekBarTrimmer = Utils.findRequiredViewAsType(source, R.id.search_go_btn, "field 'seekBarTrimmer'", SeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.transition_position, "field 'tvDuration'", TextView.class);
    target.layoutAdBanner = Utils.findRequiredViewAsType(source, R.id.linear_ad_menu, "field 'layoutAdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoJoinActivity target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeControl = null;
    target.seekBarTrimmer = null;
    target.tvDuration = null;
    target.layoutAdBanner = null;
  }
}
