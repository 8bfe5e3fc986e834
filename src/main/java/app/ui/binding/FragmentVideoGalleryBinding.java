/*
 * Binds the fragment_video_gallery layout: a ConstraintLayout root holding a RecyclerView and a
 * LinearLayout with a TextView, both named for an empty gallery. inflate does the attaching itself
 * and passes the root to bind. bind finds the three children in order, throws a
 * NullPointerException naming the first absent one, and otherwise builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class FragmentVideoGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lineNoVideo;

  @NonNull
  public final RecyclerView recyclerVideoGallery;

  @NonNull
  public final TextView txtNoVideo;

  public FragmentVideoGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lineNoVideo, @NonNull RecyclerView recyclerVideoGallery,
      @NonNull TextView txtNoVideo) {
    this.rootView = rootView;
    this.lineNoVideo = lineNoVideo;
    this.recyclerVideoGallery = recyclerVideoGallery;
    this.txtNoVideo = txtNoVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so it returns the inflated root even when
    // attaching. Attaching is then done by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoGalleryBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "lineNoVideo";
      LinearLayout lineNoVideo = rootView.findViewById(R.id.line_no_video);
      if (lineNoVideo == null) {
        break missingId;
      }

      missingId = "recyclerVideoGallery";
      RecyclerView recyclerVideoGallery = rootView.findViewById(R.id.recycler_video_gallery);
      if (recyclerVideoGallery == null) {
        break missingId;
      }

      missingId = "txtNoVideo";
      TextView txtNoVideo = rootView.findViewById(R.id.txt_no_video);
      if (txtNoVideo == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. A root of another class throws
      // ClassCastException after all three lookups have succeeded.
      return new FragmentVideoGalleryBinding((ConstraintLayout) rootView, lineNoVideo,
          recyclerVideoGallery, txtNoVideo);
    }
    // This is reached only by a break. For example, without recycler_video_gallery the message
    // ends in recyclerVideoGallery, and txt_no_video is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
