/*
 * Holds typed references to the thirty child views of the activity_edit_sticker layout plus its
 * RelativeLayout root, so code driving the sticker editor reaches each one through a field instead
 * of a lookup. Both inflate overloads end in bind, which can also be called on a root inflated
 * elsewhere. bind walks the thirty IDs in field order, stops at the first one not found, and
 * throws a NullPointerException carrying that field's name. Only when all are present does it cast
 * the root and call the constructor. The references are final, so one binding always points at one
 * view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimmerSticker;
import com.videomaker.videoslideshow.videoeditor.R;

public final class ActivityEditStickerBinding implements ViewBinding {
  /**
   * The layout's root, also returned by getRoot. It is the exact view passed to bind, narrowed by
   * a cast.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ChooserSticker chooserSticker;

  @NonNull
  public final CustomPreviewView customPreview;

  @NonNull
  public final CustomDrawView drawView;

  @NonNull
  public final ImageView icStickersTxt;

  @NonNull
  public final ImageView imgAddSticker;

  @NonNull
  public final ImageView imgBackSticker;

  @NonNull
  public final ImageView imgControl;

  @NonNull
  public final ImageView ivAddSticker;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSaveSticker;

  @NonNull
  public final LinearLayout linearAdEditSticker;

  @NonNull
  public final LinearLayout llAddSticker;

  @NonNull
  public final LinearLayout llChosenSticker;

  @NonNull
  public final LinearLayout llContainerDurationSticker;

  @NonNull
  public final LinearLayout llContainerEditor;

  /**
   * Its type here is CustomTrimmerSticker, while the field of the same name in the edit-filter
   * binding is a CustomFilterView. If the view under R.id.llContainerFilter in this layout is of
   * another class, the assignment in bind throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final CustomTrimmerSticker llContainerFilter;

  @NonNull
  public final LinearLayout llDurationPreviewSticker;

  @NonNull
  public final LinearLayout llEffectSticker;

  @NonNull
  public final LinearLayout llNextAddSticker;

  @NonNull
  public final LinearLayout lnPlayVideoSticker;

  @NonNull
  public final LinearLayout lnStickerBack;

  @NonNull
  public final LinearLayout lnStickerSave;

  /**
   * The binding hands over only the view objects. Adapters and layout managers for the two
   * RecyclerView fields are never set here and are left to the code that uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerChosenSticker;

  @NonNull
  public final RecyclerView recyclerEffectSticker;

  @NonNull
  public final RelativeLayout rlChooseSticker;

  @NonNull
  public final RelativeLayout rlDetailSticker;

  @NonNull
  public final SeekBar seekBarSticker;

  @NonNull
  public final CustomTimeLineTrimView trimView;

  @NonNull
  public final TextView tvDurationSticker;

  @NonNull
  public final TextView tvTimeControlSticker;

  /**
   * Assigns the thirty-one references without checking them. The non-null guarantee on the fields
   * comes only from bind, which refuses to reach this constructor while any lookup has returned
   * null.
   */
  public ActivityEditStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ChooserSticker chooserSticker, @NonNull CustomPreviewView customPreview,
      @NonNull CustomDrawView drawView, @NonNull ImageView icStickersTxt,
      @NonNull ImageView imgAddSticker, @NonNull ImageView imgBackSticker,
      @NonNull ImageView imgControl, @NonNull ImageView ivAddSticker, @NonNull ImageView ivPlay,
      @NonNull ImageView ivSaveSticker, @NonNull LinearLayout linearAdEditSticker,
      @NonNull LinearLayout llAddSticker, @NonNull LinearLayout llChosenSticker,
      @NonNull LinearLayout llContainerDurationSticker, @NonNull LinearLayout llContainerEditor,
      @NonNull CustomTrimmerSticker llContainerFilter,
      @NonNull LinearLayout llDurationPreviewSticker, @NonNull LinearLayout llEffectSticker,
      @NonNull LinearLayout llNextAddSticker, @NonNull LinearLayout lnPlayVideoSticker,
      @NonNull LinearLayout lnStickerBack, @NonNull LinearLayout lnStickerSave,
      @NonNull RecyclerView recyclerChosenSticker, @NonNull RecyclerView recyclerEffectSticker,
      @NonNull RelativeLayout rlChooseSticker, @NonNull RelativeLayout rlDetailSticker,
      @NonNull SeekBar seekBarSticker, @NonNull CustomTimeLineTrimView trimView,
      @NonNull TextView tvDurationSticker, @NonNull TextView tvTimeControlSticker) {
    this.rootView = rootView;
    this.chooserSticker = chooserSticker;
    this.customPreview = customPreview;
    this.drawView = drawView;
    this.icStickersTxt = icStickersTxt;
    this.imgAddSticker = imgAddSticker;
    this.imgBackSticker = imgBackSticker;
    this.imgControl = imgControl;
    this.ivAddSticker = ivAddSticker;
    this.ivPlay = ivPlay;
    this.ivSaveSticker = ivSaveSticker;
    this.linearAdEditSticker = linearAdEditSticker;
    this.llAddSticker = llAddSticker;
    this.llChosenSticker = llChosenSticker;
    this.llContainerDurationSticker = llContainerDurationSticker;
    this.llContainerEditor = llContainerEditor;
    this.llContainerFilter = llContainerFilter;
    this.llDurationPreviewSticker = llDurationPreviewSticker;
    this.llEffectSticker = llEffectSticker;
    this.llNextAddSticker = llNextAddSticker;
    this.lnPlayVideoSticker = lnPlayVideoSticker;
    this.lnStickerBack = lnStickerBack;
    this.lnStickerSave = lnStickerSave;
    this.recyclerChosenSticker = recyclerChosenSticker;
    this.recyclerEffectSticker = recyclerEffectSticker;
    this.rlChooseSticker = rlChooseSticker;
    this.rlDetailSticker = rlDetailSticker;
    this.seekBarSticker = seekBarSticker;
    this.trimView = trimView;
    this.tvDurationSticker = tvDurationSticker;
    this.tvTimeControlSticker = tvTimeControlSticker;
  }

  /**
   * Returns the same RelativeLayout that bind cast, declared with a narrower type than the View
   * that the ViewBinding interface requires, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Always passes a null parent and false, so the parent.addView branch of the three-argument
   * overload is never taken from here. The root's layout params are not resolved against any
   * parent.
   */
  @NonNull
  public static ActivityEditStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the inflated root itself. That root is added
    // to the parent by hand when attachToParent is true, which requires a non-null parent, and is
    // then passed to bind.
    View root = inflater.inflate(R.layout.activity_edit_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditStickerBinding bind(@NonNull View rootView) {
    // Names the field whose lookup runs next. It is reassigned before every findViewById, so after
    // a break it holds the first view that was not found.
    String missingId;
    // This labeled block ends in a return, so the throw after it is reached only by one of the
    // breaks.
    missingId: {
      missingId = "chooserSticker";
      // The first lookup. Its resource ID is chooser_sticker in snake case, but the error text
      // uses the field name chooserSticker. Many IDs below follow the same split between XML name
      // and reported name.
      ChooserSticker chooserSticker = rootView.findViewById(R.id.chooser_sticker);
      if (chooserSticker == null) {
        break missingId;
      }

      missingId = "customPreview";
      // customPreview, drawView, imgControl and llContainerFilter use the same IDs as the
      // edit-filter binding. findViewById searches only this root and its descendants, so here
      // they resolve within this layout alone.
      CustomPreviewView customPreview = rootView.findViewById(R.id.customPreview);
      if (customPreview == null) {
        break missingId;
      }

      missingId = "drawView";
      CustomDrawView drawView = rootView.findViewById(R.id.drawView);
      if (drawView == null) {
        break missingId;
      }

      missingId = "icStickersTxt";
      ImageView icStickersTxt = rootView.findViewById(R.id.ic_stickers_txt);
      if (icStickersTxt == null) {
        break missingId;
      }

      missingId = "imgAddSticker";
      ImageView imgAddSticker = rootView.findViewById(R.id.img_add_sticker);
      if (imgAddSticker == null) {
        break missingId;
      }

      missingId = "imgBackSticker";
      ImageView imgBackSticker = rootView.findViewById(R.id.imgBack_sticker);
      if (imgBackSticker == null) {
        break missingId;
      }

      missingId = "imgControl";
      ImageView imgControl = rootView.findViewById(R.id.imgControl);
      if (imgControl == null) {
        break missingId;
      }

      missingId = "ivAddSticker";
      ImageView ivAddSticker = rootView.findViewById(R.id.iv_add_sticker);
      if (ivAddSticker == null) {
        break missingId;
      }

      missingId = "ivPlay";
      ImageView ivPlay = rootView.findViewById(R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      missingId = "ivSaveSticker";
      ImageView ivSaveSticker = rootView.findViewById(R.id.iv_save_sticker);
      if (ivSaveSticker == null) {
        break missingId;
      }

      missingId = "linearAdEditSticker";
      LinearLayout linearAdEditSticker = rootView.findViewById(R.id.linear_ad_edit_sticker);
      if (linearAdEditSticker == null) {
        break missingId;
      }

      missingId = "llAddSticker";
      LinearLayout llAddSticker = rootView.findViewById(R.id.ll_add_sticker);
      if (llAddSticker == null) {
        break missingId;
      }

      missingId = "llChosenSticker";
      LinearLayout llChosenSticker = rootView.findViewById(R.id.ll_chosen_sticker);
      if (llChosenSticker == null) {
        break missingId;
      }

      missingId = "llContainerDurationSticker";
      LinearLayout llContainerDurationSticker = rootView.findViewById(R.id.ll_container_duration_sticker);
      if (llContainerDurationSticker == null) {
        break missingId;
      }

      missingId = "llContainerEditor";
      LinearLayout llContainerEditor = rootView.findViewById(R.id.ll_container_editor);
      if (llContainerEditor == null) {
        break missingId;
      }

      missingId = "llContainerFilter";
      // findViewById is generic, so this assignment checks the found view against
      // CustomTrimmerSticker. A view of another class under this ID fails with ClassCastException
      // here.
      CustomTrimmerSticker llContainerFilter = rootView.findViewById(R.id.llContainerFilter);
      if (llContainerFilter == null) {
        break missingId;
      }

      missingId = "llDurationPreviewSticker";
      LinearLayout llDurationPreviewSticker = rootView.findViewById(R.id.ll_duration_preview_sticker);
      if (llDurationPreviewSticker == null) {
        break missingId;
      }

      missingId = "llEffectSticker";
      LinearLayout llEffectSticker = rootView.findViewById(R.id.ll_effect_sticker);
      if (llEffectSticker == null) {
        break missingId;
      }

      missingId = "llNextAddSticker";
      LinearLayout llNextAddSticker = rootView.findViewById(R.id.ll_next_add_sticker);
      if (llNextAddSticker == null) {
        break missingId;
      }

      missingId = "lnPlayVideoSticker";
      LinearLayout lnPlayVideoSticker = rootView.findViewById(R.id.ln_play_video_sticker);
      if (lnPlayVideoSticker == null) {
        break missingId;
      }

      missingId = "lnStickerBack";
      LinearLayout lnStickerBack = rootView.findViewById(R.id.ln_sticker_back);
      if (lnStickerBack == null) {
        break missingId;
      }

      missingId = "lnStickerSave";
      LinearLayout lnStickerSave = rootView.findViewById(R.id.ln_sticker_save);
      if (lnStickerSave == null) {
        break missingId;
      }

      missingId = "recyclerChosenSticker";
      RecyclerView recyclerChosenSticker = rootView.findViewById(R.id.recycler_chosen_sticker);
      if (recyclerChosenSticker == null) {
        break missingId;
      }

      missingId = "recyclerEffectSticker";
      RecyclerView recyclerEffectSticker = rootView.findViewById(R.id.recycler_effect_sticker);
      if (recyclerEffectSticker == null) {
        break missingId;
      }

      missingId = "rlChooseSticker";
      RelativeLayout rlChooseSticker = rootView.findViewById(R.id.rl_choose_sticker);
      if (rlChooseSticker == null) {
        break missingId;
      }

      missingId = "rlDetailSticker";
      RelativeLayout rlDetailSticker = rootView.findViewById(R.id.rl_detail_sticker);
      if (rlDetailSticker == null) {
        break missingId;
      }

      missingId = "seekBarSticker";
      SeekBar seekBarSticker = rootView.findViewById(R.id.seek_bar_sticker);
      if (seekBarSticker == null) {
        break missingId;
      }

      missingId = "trimView";
      // As with the other custom views, the declared CustomTimeLineTrimView type must match the
      // class inflated for R.id.trimView, or this assignment throws ClassCastException.
      CustomTimeLineTrimView trimView = rootView.findViewById(R.id.trimView);
      if (trimView == null) {
        break missingId;
      }

      missingId = "tvDurationSticker";
      TextView tvDurationSticker = rootView.findViewById(R.id.tv_duration_sticker);
      if (tvDurationSticker == null) {
        break missingId;
      }

      missingId = "tvTimeControlSticker";
      TextView tvTimeControlSticker = rootView.findViewById(R.id.tv_time_control_sticker);
      if (tvTimeControlSticker == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many neighbours share a
      // type, such as the run of LinearLayout parameters, so swapping two of them would still
      // compile and silently store the wrong views in each other's fields.
      return new ActivityEditStickerBinding((RelativeLayout) rootView, chooserSticker, customPreview,
          drawView, icStickersTxt, imgAddSticker, imgBackSticker, imgControl, ivAddSticker, ivPlay,
          ivSaveSticker, linearAdEditSticker, llAddSticker, llChosenSticker,
          llContainerDurationSticker, llContainerEditor, llContainerFilter, llDurationPreviewSticker,
          llEffectSticker, llNextAddSticker, lnPlayVideoSticker, lnStickerBack, lnStickerSave,
          recyclerChosenSticker, recyclerEffectSticker, rlChooseSticker, rlDetailSticker,
          seekBarSticker, trimView, tvDurationSticker, tvTimeControlSticker);
    }
    // Example: if ll_effect_sticker is absent, the seventeen lookups before it succeed and
    // missingId becomes llEffectSticker. The break lands here, and the exception reads Missing
    // required view with ID: llEffectSticker. The twelve views after it are not looked up at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
