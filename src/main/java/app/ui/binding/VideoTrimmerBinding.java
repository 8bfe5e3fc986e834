/*
 * Wraps the views of the activity_video_trimmer layout, whose root is a LinearLayout, behind final
 * fields. Both inflate overloads build the tree and pass its root to bind, which looks up each
 * required child in a fixed order and throws at the first one that is absent. The duration_video
 * child is not stored as a view; it is handed to LayoutDurationVideoBinding.bind, and that nested
 * binding is kept in the duration field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.videomaker.videoslideshow.videoeditor.R;

public final class VideoTrimmerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds a nested binding rather than a view; its own root and children come from the
     * duration_video subtree.
     */
    @NonNull
    public final LayoutDurationVideoBinding duration;

    @NonNull
    public final ImageView imgMp3;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final ImageView ivTrimmerBack;

    @NonNull
    public final ImageView ivTrimmerFilter;

    /**
     * Some field names differ from their IDs: adLayout is found under
     * R.id.linear_ad_video_trimmer, and recyclerTimeLine, rlTimeLine and rlToolbar each drop the
     * video_trimmer part of theirs.
     */
    @NonNull
    public final LinearLayout adLayout;

    @NonNull
    public final LinearLayout lnTrimmerBack;

    @NonNull
    public final LinearLayout lnTrimmerSave;

    @NonNull
    public final RecyclerView recyclerTimeLine;

    @NonNull
    public final RelativeLayout rlContainerVideo;

    @NonNull
    public final RelativeLayout rlTimeLine;

    @NonNull
    public final RelativeLayout rlToolbar;

    @NonNull
    public final CustomTimeLineTrimView trimView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final VideoView videoView;

    /**
     * Assigns each argument unchanged and checks nothing, so the fields are non-null only as far
     * as the caller makes them; bind passes only views it has already checked.
     */
    public VideoTrimmerBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutDurationVideoBinding duration, @NonNull ImageView imgMp3,
            @NonNull ImageView imgPlay, @NonNull ImageView ivTrimmerBack,
            @NonNull ImageView ivTrimmerFilter, @NonNull LinearLayout adLayout,
            @NonNull LinearLayout lnTrimmerBack, @NonNull LinearLayout lnTrimmerSave,
            @NonNull RecyclerView recyclerTimeLine, @NonNull RelativeLayout rlContainerVideo,
            @NonNull RelativeLayout rlTimeLine, @NonNull RelativeLayout rlToolbar,
            @NonNull CustomTimeLineTrimView trimView, @NonNull TextView tvTitle,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.duration = duration;
        this.imgMp3 = imgMp3;
        this.imgPlay = imgPlay;
        this.ivTrimmerBack = ivTrimmerBack;
        this.ivTrimmerFilter = ivTrimmerFilter;
        this.adLayout = adLayout;
        this.lnTrimmerBack = lnTrimmerBack;
        this.lnTrimmerSave = lnTrimmerSave;
        this.recyclerTimeLine = recyclerTimeLine;
        this.rlContainerVideo = rlContainerVideo;
        this.rlTimeLine = rlTimeLine;
        this.rlToolbar = rlToolbar;
        this.trimView = trimView;
        this.tvTitle = tvTitle;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, since parent.addView is called on it;
     * when given, parent also shapes the root's layout params even if the root is not attached.
     */
    @NonNull
    public static VideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout root, not parent, which
        // is what bind must receive.
        View root = inflater.inflate(R.layout.activity_video_trimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoTrimmerBinding bind(@NonNull View rootView) {
        // Name of the first required view that is absent, reported in the exception
        String missingId;
        // Single-exit block, as in VideoMakerBinding: a break skips the return and reaches the
        // throw, with missingId naming the lookup that failed.
        missingId: {
            // The reported name is durationVideo, although the field that ends up holding this
            // subtree's binding is duration.
            missingId = "durationVideo";
            View durationVideo = rootView.findViewById(R.id.duration_video);
            if (durationVideo == null) {
                break missingId;
            }
            // The duration_video subtree is bound by LayoutDurationVideoBinding.bind, which can throw on
            // its own. That exception then names a view inside the subtree rather than
            // durationVideo.
            LayoutDurationVideoBinding duration = LayoutDurationVideoBinding.bind(durationVideo);

            missingId = "imgMp3";
            ImageView imgMp3 = rootView.findViewById(R.id.imgMp3);
            if (imgMp3 == null) {
                break missingId;
            }

            missingId = "imgPlay";
            ImageView imgPlay = rootView.findViewById(R.id.imgPlay);
            if (imgPlay == null) {
                break missingId;
            }

            missingId = "ivTrimmerBack";
            ImageView ivTrimmerBack = rootView.findViewById(R.id.iv_trimmer_back);
            if (ivTrimmerBack == null) {
                break missingId;
            }

            missingId = "ivTrimmerFilter";
            ImageView ivTrimmerFilter = rootView.findViewById(R.id.iv_trimmer_filter);
            if (ivTrimmerFilter == null) {
                break missingId;
            }

            // From here the reported names follow the resource IDs rather than the fields, so a
            // message naming linearAdVideoTrimmer points to the adLayout field.
            missingId = "linearAdVideoTrimmer";
            LinearLayout adLayout = rootView.findViewById(R.id.linear_ad_video_trimmer);
            if (adLayout == null) {
                break missingId;
            }

            missingId = "lnTrimmerBack";
            LinearLayout lnTrimmerBack = rootView.findViewById(R.id.ln_trimmer_back);
            if (lnTrimmerBack == null) {
                break missingId;
            }

            missingId = "lnTrimmerSave";
            LinearLayout lnTrimmerSave = rootView.findViewById(R.id.ln_trimmer_save);
            if (lnTrimmerSave == null) {
                break missingId;
            }

            missingId = "recyclerTimeLineVideoTrimmer";
            RecyclerView recyclerTimeLine = rootView.findViewById(R.id.recycler_time_line_video_trimmer);
            if (recyclerTimeLine == null) {
                break missingId;
            }

            missingId = "rlContainerVideo";
            RelativeLayout rlContainerVideo = rootView.findViewById(R.id.rlContainerVideo);
            if (rlContainerVideo == null) {
                break missingId;
            }

            missingId = "rlTimeLineVideoTrimmer";
            RelativeLayout rlTimeLine = rootView.findViewById(R.id.rl_time_line_video_trimmer);
            if (rlTimeLine == null) {
                break missingId;
            }

            missingId = "rlToolbarVideoTrimmer";
            RelativeLayout rlToolbar = rootView.findViewById(R.id.rl_toolbar_video_trimmer);
            if (rlToolbar == null) {
                break missingId;
            }

            missingId = "trimView";
            // VideoMakerBinding looks up the same R.id.trimView as a CustomTrimView; here it must
            // be a CustomTimeLineTrimView, or the assignment throws ClassCastException.
            CustomTimeLineTrimView trimView = rootView.findViewById(R.id.trimView);
            if (trimView == null) {
                break missingId;
            }

            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            missingId = "videoView";
            VideoView videoView = rootView.findViewById(R.id.videoView);
            if (videoView == null) {
                break missingId;
            }

            // The cast requires the given root to be a LinearLayout; a root of any other type
            // fails here, after every lookup has passed.
            return new VideoTrimmerBinding((LinearLayout) rootView, duration, imgMp3, imgPlay,
                    ivTrimmerBack, ivTrimmerFilter, adLayout, lnTrimmerBack, lnTrimmerSave,
                    recyclerTimeLine, rlContainerVideo, rlTimeLine, rlToolbar, trimView, tvTitle,
                    videoView);
        }
        // Reached only through a break; for example, a missing recycler gives a message ending in
        // recyclerTimeLineVideoTrimmer, the name set just before that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
