/*
 * Holds typed references to the views of the activity_edit_filter layout, looked up once so
 * callers can reach each child through a field. A caller either inflates the layout through one of
 * the two inflate overloads, both of which end in bind, or passes an already inflated root
 * straight to bind. bind looks up fifteen child views by resource ID in a fixed order and throws a
 * NullPointerException naming the first one that is absent. If all are found, it casts the root to
 * RelativeLayout and passes every reference to the constructor. The fields are final and set once,
 * so a binding stays tied to the view tree it was built from.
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
import androidx.viewbinding.ViewBinding;

import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomFilterView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.videomaker.videoslideshow.videoeditor.R;

public final class ActivityEditFilterBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind gets it by casting the view it was given, so it
   * is the same object the caller passed in.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomPreviewView customPreview;

  @NonNull
  public final CustomDrawView drawView;

  @NonNull
  public final ImageView imgBackFilter;

  @NonNull
  public final ImageView imgControl;

  @NonNull
  public final ImageView ivSaveFilter;

  @NonNull
  public final LinearLayout llContainerDuration;

  @NonNull
  public final CustomFilterView llContainerFilter;

  @NonNull
  public final LinearLayout lnBackFilter;

  @NonNull
  public final LinearLayout lnFilterSave;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTimeControl;

  @NonNull
  public final View viewTop;

  /**
   * Stores the references as given without checking them. The NonNull promise on the fields holds
   * only when construction goes through bind, which rejects any absent view first.
   */
  public ActivityEditFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomPreviewView customPreview, @NonNull CustomDrawView drawView,
      @NonNull ImageView imgBackFilter, @NonNull ImageView imgControl,
      @NonNull ImageView ivSaveFilter, @NonNull LinearLayout llContainerDuration,
      @NonNull CustomFilterView llContainerFilter, @NonNull LinearLayout lnBackFilter,
      @NonNull LinearLayout lnFilterSave, @NonNull RelativeLayout rlPreview,
      @NonNull RelativeLayout rlTop, @NonNull SeekBar seekBar, @NonNull TextView tvDuration,
      @NonNull TextView tvTimeControl, @NonNull View viewTop) {
    this.rootView = rootView;
    this.customPreview = customPreview;
    this.drawView = drawView;
    this.imgBackFilter = imgBackFilter;
    this.imgControl = imgControl;
    this.ivSaveFilter = ivSaveFilter;
    this.llContainerDuration = llContainerDuration;
    this.llContainerFilter = llContainerFilter;
    this.lnBackFilter = lnBackFilter;
    this.lnFilterSave = lnFilterSave;
    this.rlPreview = rlPreview;
    this.rlTop = rlTop;
    this.seekBar = seekBar;
    this.tvDuration = tvDuration;
    this.tvTimeControl = tvTimeControl;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, as for a root that will be handed to
   * setContentView. With a null parent, the inflater has no parent from which to build the root's
   * layout params.
   */
  @NonNull
  public static ActivityEditFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, and attaching is done by hand. This way bind
    // always receives the inflated root, not the parent that inflate would return when attaching.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFilterBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up. Each step sets it before its lookup, so a
    // break leaves it naming the first view that came back null.
    String missingId;
    // This labeled block ends in a return, so control reaches the throw below only through a
    // break.
    missingId: {
      missingId = "customPreview";
      CustomPreviewView customPreview = rootView.findViewById(R.id.customPreview);
      if (customPreview == null) {
        break missingId;
      }

      missingId = "drawView";
      CustomDrawView drawView = rootView.findViewById(R.id.drawView);
      if (drawView == null) {
        break missingId;
      }

      missingId = "imgBackFilter";
      // The resource ID is imgBack_filter, but the reported name is the field name. A missing view
      // is therefore reported as imgBackFilter, not by its XML ID.
      ImageView imgBackFilter = rootView.findViewById(R.id.imgBack_filter);
      if (imgBackFilter == null) {
        break missingId;
      }

      missingId = "imgControl";
      ImageView imgControl = rootView.findViewById(R.id.imgControl);
      if (imgControl == null) {
        break missingId;
      }

      missingId = "ivSaveFilter";
      ImageView ivSaveFilter = rootView.findViewById(R.id.iv_save_filter);
      if (ivSaveFilter == null) {
        break missingId;
      }

      missingId = "llContainerDuration";
      LinearLayout llContainerDuration = rootView.findViewById(R.id.llContainerDuration);
      if (llContainerDuration == null) {
        break missingId;
      }

      missingId = "llContainerFilter";
      CustomFilterView llContainerFilter = rootView.findViewById(R.id.llContainerFilter);
      if (llContainerFilter == null) {
        break missingId;
      }

      missingId = "lnBackFilter";
      LinearLayout lnBackFilter = rootView.findViewById(R.id.ln_back_filter);
      if (lnBackFilter == null) {
        break missingId;
      }

      missingId = "lnFilterSave";
      LinearLayout lnFilterSave = rootView.findViewById(R.id.ln_filter_save);
      if (lnFilterSave == null) {
        break missingId;
      }

      missingId = "rlPreview";
      RelativeLayout rlPreview = rootView.findViewById(R.id.rl_preview);
      if (rlPreview == null) {
        break missingId;
      }

      missingId = "rlTop";
      RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      missingId = "seekBar";
      SeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missingId;
      }

      missingId = "tvDuration";
      TextView tvDuration = rootView.findViewById(R.id.tvDuration);
      if (tvDuration == null) {
        break missingId;
      }

      missingId = "tvTimeControl";
      TextView tvTimeControl = rootView.findViewById(R.id.tvTimeControl);
      if (tvTimeControl == null) {
        break missingId;
      }

      missingId = "viewTop";
      View viewTop = rootView.findViewById(R.id.view_top);
      if (viewTop == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A root of another class throws ClassCastException here,
      // after every child has been found.
      return new ActivityEditFilterBinding((RelativeLayout) rootView, customPreview, drawView,
          imgBackFilter, imgControl, ivSaveFilter, llContainerDuration, llContainerFilter,
          lnBackFilter, lnFilterSave, rlPreview, rlTop, seekBar, tvDuration, tvTimeControl,
          viewTop);
    }
    // Example: if the layout lacks rl_top, the ten lookups before it succeed and missingId is
    // rlTop when the break lands here. The message then reads Missing required view with ID:
    // rlTop, and tv_duration and later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
