/*
 * Fills MyVideoActivity's view fields by looking each one up in a source view and casting it, and
 * sends clicks on one view to the activity's onClick. The constructor must run before those fields
 * are read. unbind clears the fields and detaches the click listener, and it may run only once.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

public class MyVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  public MyVideoActivity target;

  public View clickView;

  @UiThread
  public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the view is missing or of the wrong type, naming the field in its
    // message, so a layout mismatch fails here and not at first use.
    target.ivBackMyVideo = Utils.findRequiredViewAsType(source, R.id.iv_Photograph_video, "field 'ivBackMyVideo'", ImageView.class);
    target.rlToolbarGallery = Utils.findRequiredViewAsType(source, R.id.rl_rate_us, "field 'rlToolbarGallery'", RelativeLayout.class);
    target.tabGallery = Utils.findRequiredViewAsType(source, R.id.status_bar_latest_event_content, "field 'tabGallery'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
    target.textTitleVideo = Utils.findRequiredViewAsType(source, R.id.text_input_end_icon, "field 'textTitleVideo'", TextView.class);
    target.textTitleMp3 = Utils.findRequiredViewAsType(source, R.id.text_dialog_suggest_title, "field 'textTitleMp3'", TextView.class);
    target.layoutTitleVideo = Utils.findRequiredViewAsType(source, R.id.layout_iv_style_underline, "field 'layoutTitleVideo'", LinearLayout.class);
    target.layoutTitleMp3 = Utils.findRequiredViewAsType(source, R.id.layout_iv_style_strike_click, "field 'layoutTitleMp3'", LinearLayout.class);
    clickView = Utils.findRequiredView(source, R.id.lnCurrentVersion, "method 'onClick'");
    // The debouncing listener ignores quick repeated taps, so onClick runs once per burst.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackMyVideo = null;
    target.rlToolbarGallery = null;
    target.tabGallery = null;
    target.viewpager = null;
    target.textTitleVideo = null;
    target.textTitleMp3 = null;
    target.layoutTitleVideo = null;
    target.layoutTitleMp3 = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
