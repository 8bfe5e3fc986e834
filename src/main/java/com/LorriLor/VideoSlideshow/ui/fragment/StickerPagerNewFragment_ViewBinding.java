/*
 * Assigns the fragment's recyclerView from a required view found in source; unbind does nothing,
 * so the field stays set afterward.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class StickerPagerNewFragment_ViewBinding implements Unbinder {
  @UiThread
  public StickerPagerNewFragment_ViewBinding(StickerPagerNewFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTransition, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
