/*
 * Binds LoadingActivity's imageSlash field to the image_icon view found in a given root, and
 * clears it again on unbind; the lookup fails if that view is missing or is not an ImageView.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.imageSlash = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageSlash'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSlash = null;
  }
}
