/*
 * Points a ListStickerNewThumbHolder's imgSticker at the ImageView with id imgNext under source;
 * unbind() clears nothing.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class ListStickerNewThumbAdapter$ListStickerNewThumbHolder_ViewBinding implements Unbinder {
  @UiThread
  public ListStickerNewThumbAdapter$ListStickerNewThumbHolder_ViewBinding(ListStickerNewThumbAdapter.ListStickerNewThumbHolder target,
      View source) {
    // Throws IllegalStateException when the imgNext view is missing or is not an ImageView.
    target.imgSticker = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
