/*
 * Finds three required views in a fragment's inflated view by id and assigns them to the
 * fragment's recycler, text and layout fields, each checked against its expected class; unbind is
 * empty, so the fields keep their views afterwards.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class Mp3GalleryFragment_ViewBinding implements Unbinder {
  @UiThread
  public Mp3GalleryFragment_ViewBinding(Mp3GalleryFragment target, View source) {
    // The quoted field text is used only in the exception message raised when a view is missing or
    // is of the wrong class.
    target.recyclerMp3Gallery = Utils.findRequiredViewAsType(source,
        R.id.recyclerTheme, "field 'recyclerMp3Gallery'", RecyclerView.class);
    target.txtNoMp3 = Utils.findRequiredViewAsType(source, R.id.txt_image_tab_icon, "field 'txtNoMp3'", TextView.class);
    target.lineNoMp3 = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'lineNoMp3'",
        LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
