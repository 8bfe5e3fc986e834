package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

/**
 * Assigns the view with id imgSticker in source to imgSticker. unbind() does nothing, so the field
 * stays set afterwards.
 */
public class ListStickerNewAdapter$ListStickerNewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ListStickerNewAdapter$ListStickerNewHolder_ViewBinding(ListStickerNewAdapter.ListStickerNewHolder target,
      View source) {
    target.imgSticker = Utils.findRequiredViewAsType(source, R.id.imgSticker, "field 'imgSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
