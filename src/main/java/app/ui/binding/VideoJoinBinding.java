/*
 * Binds the activity_video_join layout, whose root is a LinearLayout, to typed fields through the
 * same inflate-then-bind path. The view at layoutDuration is not kept as a plain View. bind wraps
 * it with LayoutDurationVideoBinding.bind, and callers reach that section through its binding
 * object. bind throws NullPointerException naming the first absent view; otherwise it passes all
 * thirteen references and the root to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.videomaker.videoslideshow.videoeditor.R;

public final class VideoJoinBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind and returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imgMp3;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView ivJoinBack;

  @NonNull
  public final ImageView ivSaveJoiner;

  /**
   * A nested binding rather than a view; it was built from the view found under
   * R.id.layoutDuration.
   */
  @NonNull
  public final LayoutDurationVideoBinding layoutDuration;

  @NonNull
  public final LinearLayout linearAdVideoJoin;

  @NonNull
  public final LinearLayout lnJoinBack;

  @NonNull
  public final LinearLayout lnJoinerSave;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlContainerVideo;

  @NonNull
  public final RelativeLayout rlToolbarVideoJoin;

  @NonNull
  public final CustomTrimView trimView;

  @NonNull
  public final VideoView videoView;

  public VideoJoinBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMp3,
      @NonNull ImageView imgPlay, @NonNull ImageView ivJoinBack, @NonNull ImageView ivSaveJoiner,
      @NonNull LayoutDurationVideoBinding layoutDuration, @NonNull LinearLayout linearAdVideoJoin,
      @NonNull LinearLayout lnJoinBack, @NonNull LinearLayout lnJoinerSave,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout rlContainerVideo,
      @NonNull RelativeLayout rlToolbarVideoJoin, @NonNull CustomTrimView trimView,
      @NonNull VideoView videoView) {
    this.root = rootView;
    this.imgMp3 = imgMp3;
    this.imgPlay = imgPlay;
    this.ivJoinBack = ivJoinBack;
    this.ivSaveJoiner = ivSaveJoiner;
    this.layoutDuration = layoutDuration;
    this.linearAdVideoJoin = linearAdVideoJoin;
    this.lnJoinBack = lnJoinBack;
    this.lnJoinerSave = lnJoinerSave;
    this.recycler = recycler;
    this.rlContainerVideo = rlContainerVideo;
    this.rlToolbarVideoJoin = rlToolbarVideoJoin;
    this.trimView = trimView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only supplies layout params; the manual
    // addView requires a non-null parent when attachToParent is true, or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoJoinBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception at the end names the view whose check failed.
    String missingName;
    missingId: {
      missingName = "imgMp3";
      ImageView imgMp3 = rootView.findViewById(R.id.imgMp3);
      if (imgMp3 == null) {
        break missingId;
      }

      missingName = "imgPlay";
      ImageView imgPlay = rootView.findViewById(R.id.imgPlay);
      if (imgPlay == null) {
        break missingId;
      }

      missingName = "ivJoinBack";
      ImageView ivJoinBack = rootView.findViewById(R.id.iv_join_back);
      if (ivJoinBack == null) {
        break missingId;
      }

      missingName = "ivSaveJoiner";
      ImageView ivSaveJoiner = rootView.findViewById(R.id.iv_save_joiner);
      if (ivSaveJoiner == null) {
        break missingId;
      }

      missingName = "layoutDuration";
      // Fetched as a plain View because this method only checks that it exists; any checks on its
      // children belong to LayoutDurationVideoBinding.bind, not to missingName.
      View layoutDuration = rootView.findViewById(R.id.layoutDuration);
      if (layoutDuration == null) {
        break missingId;
      }
      // Runs before the later lookups, so the nested binding is built even if a view checked after
      // it is absent and the method then throws.
      LayoutDurationVideoBinding binding_layoutDuration = LayoutDurationVideoBinding.bind(layoutDuration);

      missingName = "linearAdVideoJoin";
      LinearLayout linearAdVideoJoin = rootView.findViewById(R.id.linear_ad_video_join);
      if (linearAdVideoJoin == null) {
        break missingId;
      }

      missingName = "lnJoinBack";
      LinearLayout lnJoinBack = rootView.findViewById(R.id.ln_join_back);
      if (lnJoinBack == null) {
        break missingId;
      }

      missingName = "lnJoinerSave";
      LinearLayout lnJoinerSave = rootView.findViewById(R.id.ln_joiner_save);
      if (lnJoinerSave == null) {
        break missingId;
      }

      missingName = "recycler";
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      missingName = "rlContainerVideo";
      RelativeLayout rlContainerVideo = rootView.findViewById(R.id.rlContainerVideo);
      if (rlContainerVideo == null) {
        break missingId;
      }

      missingName = "rlToolbarVideoJoin";
      RelativeLayout rlToolbarVideoJoin = rootView.findViewById(R.id.rl_toolbar_video_join);
      if (rlToolbarVideoJoin == null) {
        break missingId;
      }

      missingName = "trimView";
      // The implicit cast from the generic findViewById throws ClassCastException if the view at
      // this ID is not a CustomTrimView.
      CustomTrimView trimView = rootView.findViewById(R.id.trimView);
      if (trimView == null) {
        break missingId;
      }

      missingName = "videoView";
      VideoView videoView = rootView.findViewById(R.id.videoView);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout. The nested binding,
      // not the raw layoutDuration view, goes into the constructor.
      return new VideoJoinBinding((LinearLayout) rootView, imgMp3, imgPlay, ivJoinBack,
          ivSaveJoiner, binding_layoutDuration, linearAdVideoJoin, lnJoinBack, lnJoinerSave,
          recycler, rlContainerVideo, rlToolbarVideoJoin, trimView, videoView);
    }
    // Reached only by a break. If recycler is the first absent view, the message is "Missing
    // required view with ID: recycler", and the views after it were never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
