/*
 * Finds the gallery's required recycler and empty-state layout views by id in the inflated view
 * and assigns them to the fragment's fields; a missing view or a view of another class ends in an
 * exception, and unbind clears nothing.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class VideoGalleryFragment_ViewBinding implements Unbinder {
  @UiThread
  public VideoGalleryFragment_ViewBinding(VideoGalleryFragment target, View source) {
    target.recyclerVideoGallery = Utils.findRequiredViewAsType(source,
        R.id.recycler_effect_sticker, "field 'recyclerVideoGallery'", RecyclerView.class);
    target.lineNoVideo = Utils.findRequiredViewAsType(source, R.id.layout_transparent_render, "field 'lineNoVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
