/*
 * Looks up five required views in the source view by id, checking each against its expected class,
 * and assigns them to the chooser's package fields. The target is kept so that unbind can null
 * those fields once, and the chooser's own code reads its views through its binding object instead
 * of these fields.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class ChooserSticker_ViewBinding implements Unbinder {
  public ChooserSticker target;

  @UiThread
  public ChooserSticker_ViewBinding(ChooserSticker target, View source) {
    this.target = target;

    target.tabSticker = Utils.findRequiredViewAsType(source,
        R.id.guideLineBottom, "field 'tabSticker'", NewVideoTabIconIndicator.class);
    target.iconDone = Utils.findRequiredViewAsType(source, R.id.image_app_icon, "field 'iconDone'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source,
        R.id.notification_background, "field 'viewPager'", ViewPager.class);
    target.layoutSticker = Utils.findRequiredViewAsType(source,
        R.id.linear_ad_video_maker, "field 'layoutSticker'", RelativeLayout.class);
    target.buttonDone = Utils.findRequiredViewAsType(source, R.id.linear_pick_image, "field 'buttonDone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooserSticker target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the chooser's references to these views.
    target.tabSticker = null;
    target.iconDone = null;
    target.viewPager = null;
    target.layoutSticker = null;
    target.buttonDone = null;
  }
}
