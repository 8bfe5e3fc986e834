/*
 * Fills a TextChooseHolder's txtNameTextEdit with the TextView of id txt_dialog_down_theme_please
 * and its viewCheckText with the view of id unlabeled; unbind() leaves both set.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.text;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class TextChooseAdapter$TextChooseHolder_ViewBinding implements Unbinder {
  @UiThread
  public TextChooseAdapter$TextChooseHolder_ViewBinding(TextChooseAdapter.TextChooseHolder target, View source) {
    target.txtNameTextEdit = Utils.findRequiredViewAsType(source, R.id.txt_dialog_down_theme_please, "field 'txtNameTextEdit'", TextView.class);
    // Only the presence of the view is checked, not its type, because the field is a plain View.
    target.viewCheckText = Utils.findRequiredView(source, R.id.unlabeled, "field 'viewCheckText'");
  }

  @Override
  public void unbind() {
  }
}
