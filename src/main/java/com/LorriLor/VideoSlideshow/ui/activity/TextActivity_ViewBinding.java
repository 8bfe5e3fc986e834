/*
 * Finds the text screen's views by id and stores them in the target activity's fields, then nulls
 * them on unbind. Every lookup is required and typed, so a missing id or a view of a different
 * class fails construction instead of leaving a field null. The target reference marks whether
 * binding is active: the first unbind clears it and a second one throws.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class TextActivity_ViewBinding implements Unbinder {
  public TextActivity target;

  /**
   * Must run on the UI thread, after the layout holding all ten ids has been inflated into source.
   */
  @UiThread
  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    // The quoted text names the field only for the error raised when the lookup or cast fails.
    target.layoutAdText = Utils.findRequiredViewAsType(source, R.id.linear_ad_filter, "field 'layoutAdText'", LinearLayout.class);
    target.llAddMoreText = Utils.findRequiredViewAsType(source, R.id.ll_container_duration_sticker, "field 'llAddMoreText'", LinearLayout.class);
    target.rlChooseText = Utils.findRequiredViewAsType(source, R.id.rlDetailMusic, "field 'rlChooseText'", RelativeLayout.class);
    // Requested as RecyclerView, so the view under this id must be a RecyclerView or a subclass of
    // it.
    target.rcChooseText = Utils.findRequiredViewAsType(source, R.id.recyclerGrayColor, "field 'rcChooseText'", RecyclerView.class);
    target.lnPlayVideoSticker = Utils.findRequiredViewAsType(source, R.id.ln_download_sticker, "field 'lnPlayVideoSticker'", LinearLayout.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.iv_choosed_sticker, "field 'mImgPlay'", ImageView.class);
    target.mTvTimeControl = Utils.findRequiredViewAsType(source, R.id.tv_new_sticker, "field 'mTvTimeControl'", TextView.class);
    // The id must point at a SeekBar in the layout, or the typed lookup throws.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.search_edit_frame, "field 'mSeekBar'", SeekBar.class);
    target.mTvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvTimeDuration'", TextView.class);
    target.llContainerDurationSticker = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContainerDurationSticker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target first lets this.target be nulled before the fields are cleared.
    TextActivity target = this.target;
    // A repeat call throws rather than clearing fields on an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so code touching them after
    // unbind fails.
    target.layoutAdText = null;
    target.llAddMoreText = null;
    target.rlChooseText = null;
    target.rcChooseText = null;
    target.lnPlayVideoSticker = null;
    target.mImgPlay = null;
    target.mTvTimeControl = null;
    target.mSeekBar = null;
    target.mTvTimeDuration = null;
    target.llContainerDurationSticker = null;
  }
}
