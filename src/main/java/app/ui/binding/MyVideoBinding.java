/*
 * Inflates the activity_my_video layout and gathers its LinearLayout root and ten of its
 * descendants into one immutable holder. Both inflate overloads end in bind. bind finds each child
 * by resource ID in a fixed order and calls the constructor only after every lookup succeeds, so
 * an instance made through bind holds a non-null reference for each view. If a lookup returns
 * null, bind throws a NullPointerException naming the field of the first missing view, and no
 * instance is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

public final class MyVideoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackMyVideo;

  @NonNull
  public final LinearLayout layoutTitleMp3;

  @NonNull
  public final LinearLayout layoutTitleVideo;

  @NonNull
  public final LinearLayout lnAdsBanner;

  @NonNull
  public final LinearLayout lnBackGallery;

  @NonNull
  public final RelativeLayout rlToolbarGallery;

  @NonNull
  public final TabLayout tabsGallery;

  @NonNull
  public final TextView textTitleMp3;

  @NonNull
  public final TextView textTitleVideo;

  @NonNull
  public final ViewPager viewpagerVideo;

  /**
   * Stores each argument as given and checks nothing itself; bind is the path that confirms every
   * view exists before calling this.
   */
  public MyVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackMyVideo,
      @NonNull LinearLayout layoutTitleMp3, @NonNull LinearLayout layoutTitleVideo,
      @NonNull LinearLayout lnAdsBanner, @NonNull LinearLayout lnBackGallery,
      @NonNull RelativeLayout rlToolbarGallery, @NonNull TabLayout tabsGallery,
      @NonNull TextView textTitleMp3, @NonNull TextView textTitleVideo,
      @NonNull ViewPager viewpagerVideo) {
    this.rootView = rootView;
    this.ivBackMyVideo = ivBackMyVideo;
    this.layoutTitleMp3 = layoutTitleMp3;
    this.layoutTitleVideo = layoutTitleVideo;
    this.lnAdsBanner = lnAdsBanner;
    this.lnBackGallery = lnBackGallery;
    this.rlToolbarGallery = rlToolbarGallery;
    this.tabsGallery = tabsGallery;
    this.textTitleMp3 = textTitleMp3;
    this.textTitleVideo = textTitleVideo;
    this.viewpagerVideo = viewpagerVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, so the caller must place getRoot into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only shapes the root's
    // layout parameters. Attaching happens just below, once, and only when asked.
    View root = inflater.inflate(R.layout.activity_my_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVideoBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // Each failed lookup breaks out of this labeled block, skips the return and lands on the
    // throw, while missingId keeps the name set just before that lookup. Example: if the first six
    // views are found and R.id.tabs_gallery is absent, missingId is "tabsGallery" and the message
    // reads Missing required view with ID: tabsGallery. The message gives the Java field name, not
    // the XML ID.
    missing: {
      missingId = "ivBackMyVideo";
      ImageView ivBackMyVideo = rootView.findViewById(R.id.iv_back_my_video);
      if (ivBackMyVideo == null) {
        break missing;
      }

      missingId = "layoutTitleMp3";
      LinearLayout layoutTitleMp3 = rootView.findViewById(R.id.layout_title_mp3);
      if (layoutTitleMp3 == null) {
        break missing;
      }

      missingId = "layoutTitleVideo";
      LinearLayout layoutTitleVideo = rootView.findViewById(R.id.layout_title_video);
      if (layoutTitleVideo == null) {
        break missing;
      }

      missingId = "lnAdsBanner";
      LinearLayout lnAdsBanner = rootView.findViewById(R.id.lnAdsBanner);
      if (lnAdsBanner == null) {
        break missing;
      }

      missingId = "lnBackGallery";
      LinearLayout lnBackGallery = rootView.findViewById(R.id.ln_back_gallery);
      if (lnBackGallery == null) {
        break missing;
      }

      missingId = "rlToolbarGallery";
      RelativeLayout rlToolbarGallery = rootView.findViewById(R.id.rl_toolbar_gallery);
      if (rlToolbarGallery == null) {
        break missing;
      }

      missingId = "tabsGallery";
      TabLayout tabsGallery = rootView.findViewById(R.id.tabs_gallery);
      if (tabsGallery == null) {
        break missing;
      }

      missingId = "textTitleMp3";
      TextView textTitleMp3 = rootView.findViewById(R.id.text_title_mp3);
      if (textTitleMp3 == null) {
        break missing;
      }

      missingId = "textTitleVideo";
      TextView textTitleVideo = rootView.findViewById(R.id.text_title_video);
      if (textTitleVideo == null) {
        break missing;
      }

      missingId = "viewpagerVideo";
      ViewPager viewpagerVideo = rootView.findViewById(R.id.viewpagerVideo);
      if (viewpagerVideo == null) {
        break missing;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new MyVideoBinding((LinearLayout) rootView, ivBackMyVideo, layoutTitleMp3,
          layoutTitleVideo, lnAdsBanner, lnBackGallery, rlToolbarGallery, tabsGallery, textTitleMp3,
          textTitleVideo, viewpagerVideo);
    }
    // Reachable only through a break, so missingId always names the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
