/*
 * Gives the screen built from the activity_text layout typed access to its root and 26 child
 * views. Both inflate overloads end in bind, which looks up each view by ID in a fixed order. bind
 * stops at the first absent view and throws; otherwise it passes them all to the constructor. The
 * fields are final and set once, so a binding stays tied to the one tree it was built from, and
 * inflating again yields a new tree and a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTextView;
import com.videomaker.videoslideshow.videoeditor.R;

public final class TextEditBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind and returned by getRoot; the remaining fields are
   * descendants of it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOK;

  /**
   * Typed as the app's own view classes, so the layout must place that class or a subclass at this
   * ID for bind to return.
   */
  @NonNull
  public final CustomPreviewView customPreview;

  @NonNull
  public final CustomTextView customTextView;

  @NonNull
  public final CustomDrawView drawView;

  @NonNull
  public final EditText edtText;

  @NonNull
  public final ImageView imgAddSticker;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSaveFilter;

  @NonNull
  public final LinearLayout layoutEdtText;

  @NonNull
  public final LinearLayout linearAdTextScreen;

  @NonNull
  public final LinearLayout llChosenSticker;

  @NonNull
  public final LinearLayout llContainerDurationSticker;

  @NonNull
  public final LinearLayout llDurationPreviewSticker;

  @NonNull
  public final LinearLayout llNextAddText;

  @NonNull
  public final LinearLayout lnPlayVideoSticker;

  @NonNull
  public final LinearLayout lnTextBack;

  @NonNull
  public final LinearLayout lnTextEditSave;

  @NonNull
  public final RecyclerView recyclerChooseText;

  @NonNull
  public final RelativeLayout rlChooseText;

  @NonNull
  public final RelativeLayout rlPlayVideo;

  @NonNull
  public final RelativeLayout rlToolbarEditText;

  @NonNull
  public final SeekBar seekBarSticker;

  @NonNull
  public final TextView tvDurationSticker;

  @NonNull
  public final TextView tvTimeControlSticker;

  /**
   * Parameters arrive in the same order as the single call in bind. Many share a type, with nine
   * LinearLayouts alone, so swapping two of them would still compile and silently bind the wrong
   * views.
   */
  public TextEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOK, @NonNull CustomPreviewView customPreview,
      @NonNull CustomTextView customTextView, @NonNull CustomDrawView drawView,
      @NonNull EditText edtText, @NonNull ImageView imgAddSticker, @NonNull ImageView imgBack,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSaveFilter,
      @NonNull LinearLayout layoutEdtText, @NonNull LinearLayout linearAdTextScreen,
      @NonNull LinearLayout llChosenSticker, @NonNull LinearLayout llContainerDurationSticker,
      @NonNull LinearLayout llDurationPreviewSticker, @NonNull LinearLayout llNextAddText,
      @NonNull LinearLayout lnPlayVideoSticker, @NonNull LinearLayout lnTextBack,
      @NonNull LinearLayout lnTextEditSave, @NonNull RecyclerView recyclerChooseText,
      @NonNull RelativeLayout rlChooseText, @NonNull RelativeLayout rlPlayVideo,
      @NonNull RelativeLayout rlToolbarEditText, @NonNull SeekBar seekBarSticker,
      @NonNull TextView tvDurationSticker, @NonNull TextView tvTimeControlSticker) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.customPreview = customPreview;
    this.customTextView = customTextView;
    this.drawView = drawView;
    this.edtText = edtText;
    this.imgAddSticker = imgAddSticker;
    this.imgBack = imgBack;
    this.ivPlay = ivPlay;
    this.ivSaveFilter = ivSaveFilter;
    this.layoutEdtText = layoutEdtText;
    this.linearAdTextScreen = linearAdTextScreen;
    this.llChosenSticker = llChosenSticker;
    this.llContainerDurationSticker = llContainerDurationSticker;
    this.llDurationPreviewSticker = llDurationPreviewSticker;
    this.llNextAddText = llNextAddText;
    this.lnPlayVideoSticker = lnPlayVideoSticker;
    this.lnTextBack = lnTextBack;
    this.lnTextEditSave = lnTextEditSave;
    this.recyclerChooseText = recyclerChooseText;
    this.rlChooseText = rlChooseText;
    this.rlPlayVideo = rlPlayVideo;
    this.rlToolbarEditText = rlToolbarEditText;
    this.seekBarSticker = seekBarSticker;
    this.tvDurationSticker = tvDurationSticker;
    this.tvTimeControlSticker = tvTimeControlSticker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, so the parent only shapes layout params.
    // addView below does the attaching, which requires a non-null parent whenever attachToParent
    // is true; otherwise it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it holding the name of the view that was just
    // found absent.
    String missingName;
    missingId: {
      missingName = "btnCancel";
      TextView btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      missingName = "btnOK";
      TextView btnOK = rootView.findViewById(R.id.btnOK);
      if (btnOK == null) {
        break missingId;
      }

      missingName = "customPreview";
      // findViewById is generic, so the declared type is enforced by an implicit cast at this
      // assignment; a view at this ID of another class throws ClassCastException here instead of
      // failing the null check.
      CustomPreviewView customPreview = rootView.findViewById(R.id.customPreview);
      if (customPreview == null) {
        break missingId;
      }

      missingName = "customTextView";
      CustomTextView customTextView = rootView.findViewById(R.id.customTextView);
      if (customTextView == null) {
        break missingId;
      }

      missingName = "drawView";
      CustomDrawView drawView = rootView.findViewById(R.id.drawView);
      if (drawView == null) {
        break missingId;
      }

      missingName = "edtText";
      EditText edtText = rootView.findViewById(R.id.edtText);
      if (edtText == null) {
        break missingId;
      }

      missingName = "imgAddSticker";
      // The message carries the field name, not the resource name: if img_add_sticker is absent,
      // the exception reads "Missing required view with ID: imgAddSticker".
      ImageView imgAddSticker = rootView.findViewById(R.id.img_add_sticker);
      if (imgAddSticker == null) {
        break missingId;
      }

      missingName = "imgBack";
      ImageView imgBack = rootView.findViewById(R.id.imgBack);
      if (imgBack == null) {
        break missingId;
      }

      missingName = "ivPlay";
      ImageView ivPlay = rootView.findViewById(R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      missingName = "ivSaveFilter";
      ImageView ivSaveFilter = rootView.findViewById(R.id.iv_save_filter);
      if (ivSaveFilter == null) {
        break missingId;
      }

      missingName = "layoutEdtText";
      LinearLayout layoutEdtText = rootView.findViewById(R.id.layout_edtText);
      if (layoutEdtText == null) {
        break missingId;
      }

      missingName = "linearAdTextScreen";
      LinearLayout linearAdTextScreen = rootView.findViewById(R.id.linear_ad_text_screen);
      if (linearAdTextScreen == null) {
        break missingId;
      }

      missingName = "llChosenSticker";
      LinearLayout llChosenSticker = rootView.findViewById(R.id.ll_chosen_sticker);
      if (llChosenSticker == null) {
        break missingId;
      }

      missingName = "llContainerDurationSticker";
      LinearLayout llContainerDurationSticker =
          rootView.findViewById(R.id.ll_container_duration_sticker);
      if (llContainerDurationSticker == null) {
        break missingId;
      }

      missingName = "llDurationPreviewSticker";
      LinearLayout llDurationPreviewSticker =
          rootView.findViewById(R.id.ll_duration_preview_sticker);
      if (llDurationPreviewSticker == null) {
        break missingId;
      }

      missingName = "llNextAddText";
      LinearLayout llNextAddText = rootView.findViewById(R.id.ll_next_add_text);
      if (llNextAddText == null) {
        break missingId;
      }

      missingName = "lnPlayVideoSticker";
      LinearLayout lnPlayVideoSticker = rootView.findViewById(R.id.ln_play_video_sticker);
      if (lnPlayVideoSticker == null) {
        break missingId;
      }

      missingName = "lnTextBack";
      LinearLayout lnTextBack = rootView.findViewById(R.id.ln_text_back);
      if (lnTextBack == null) {
        break missingId;
      }

      missingName = "lnTextEditSave";
      LinearLayout lnTextEditSave = rootView.findViewById(R.id.ln_text_edit_save);
      if (lnTextEditSave == null) {
        break missingId;
      }

      missingName = "recyclerChooseText";
      // Only locates the list; bind attaches no adapter or layout manager to it.
      RecyclerView recyclerChooseText = rootView.findViewById(R.id.recycler_choose_text);
      if (recyclerChooseText == null) {
        break missingId;
      }

      missingName = "rlChooseText";
      RelativeLayout rlChooseText = rootView.findViewById(R.id.rl_choose_text);
      if (rlChooseText == null) {
        break missingId;
      }

      missingName = "rlPlayVideo";
      RelativeLayout rlPlayVideo = rootView.findViewById(R.id.rl_play_video);
      if (rlPlayVideo == null) {
        break missingId;
      }

      missingName = "rlToolbarEditText";
      RelativeLayout rlToolbarEditText = rootView.findViewById(R.id.rl_toolbar_edit_text);
      if (rlToolbarEditText == null) {
        break missingId;
      }

      missingName = "seekBarSticker";
      SeekBar seekBarSticker = rootView.findViewById(R.id.seek_bar_sticker);
      if (seekBarSticker == null) {
        break missingId;
      }

      missingName = "tvDurationSticker";
      TextView tvDurationSticker = rootView.findViewById(R.id.tv_duration_sticker);
      if (tvDurationSticker == null) {
        break missingId;
      }

      // Last check; reaching the return below means all 26 lookups found a view.
      missingName = "tvTimeControlSticker";
      TextView tvTimeControlSticker = rootView.findViewById(R.id.tv_time_control_sticker);
      if (tvTimeControlSticker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout. Argument order
      // must match the constructor exactly.
      return new TextEditBinding((RelativeLayout) rootView, btnCancel, btnOK, customPreview,
          customTextView, drawView, edtText, imgAddSticker, imgBack, ivPlay, ivSaveFilter,
          layoutEdtText, linearAdTextScreen, llChosenSticker, llContainerDurationSticker,
          llDurationPreviewSticker, llNextAddText, lnPlayVideoSticker, lnTextBack, lnTextEditSave,
          recyclerChooseText, rlChooseText, rlPlayVideo, rlToolbarEditText, seekBarSticker,
          tvDurationSticker, tvTimeControlSticker);
    }
    // Reached only through a break. missingName then names the first absent view in lookup order,
    // and no view after it was looked up. If btnCancel and edtText are both absent, only
    // "btnCancel" is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
