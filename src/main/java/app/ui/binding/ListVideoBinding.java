/*
 * Binds the activity_list_video layout to seven typed child references plus its LinearLayout root.
 * inflate creates the tree and hands it to bind, which fetches the children by id in a fixed
 * order. bind returns a binding only if all seven are found; otherwise it throws a
 * NullPointerException naming the first absent view. The binding's fields are final and never
 * change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class ListVideoBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, narrowed to LinearLayout; a layout whose root is
     * another type fails the cast in bind.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgPhotographVideo;

    @NonNull
    public final LinearLayout lnCallCamera;

    @NonNull
    public final LinearLayout lnListVideoBack;

    @NonNull
    public final RecyclerView recyclerFolder;

    @NonNull
    public final RecyclerView recyclerVideo;

    @NonNull
    public final TextView tvNameFolder;

    public ListVideoBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imgBack,
            @NonNull ImageView imgPhotographVideo, @NonNull LinearLayout lnCallCamera,
            @NonNull LinearLayout lnListVideoBack, @NonNull RecyclerView recyclerFolder,
            @NonNull RecyclerView recyclerVideo, @NonNull TextView tvNameFolder) {
        this.rootLayout = rootLayout;
        this.imgBack = imgBack;
        this.imgPhotographVideo = imgPhotographVideo;
        this.lnCallCamera = lnCallCamera;
        this.lnListVideoBack = lnListVideoBack;
        this.recyclerFolder = recyclerFolder;
        this.recyclerVideo = recyclerVideo;
        this.tvNameFolder = tvNameFolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done by hand afterwards, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_list_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListVideoBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name first so that a missing one can be reported.
        int id;
        String missingId;
        // A break from any check lands on the throw after this block; on success the method leaves
        // only through the return.
        missingId: {
            id = R.id.imgBack;
            missingId = "imgBack";
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.iv_Photograph_video;
            // The reported name ivPhotographVideo mirrors the resource id iv_Photograph_video, not
            // the field name imgPhotographVideo.
            missingId = "ivPhotographVideo";
            ImageView imgPhotographVideo = rootView.findViewById(id);
            if (imgPhotographVideo == null) {
                break missingId;
            }

            id = R.id.ln_call_camera;
            missingId = "lnCallCamera";
            LinearLayout lnCallCamera = rootView.findViewById(id);
            if (lnCallCamera == null) {
                break missingId;
            }

            id = R.id.ln_list_video_back;
            missingId = "lnListVideoBack";
            LinearLayout lnListVideoBack = rootView.findViewById(id);
            if (lnListVideoBack == null) {
                break missingId;
            }

            id = R.id.recyclerFolder;
            missingId = "recyclerFolder";
            RecyclerView recyclerFolder = rootView.findViewById(id);
            if (recyclerFolder == null) {
                break missingId;
            }

            id = R.id.recyclerVideo;
            missingId = "recyclerVideo";
            RecyclerView recyclerVideo = rootView.findViewById(id);
            if (recyclerVideo == null) {
                break missingId;
            }

            id = R.id.tvNameFolder;
            missingId = "tvNameFolder";
            TextView tvNameFolder = rootView.findViewById(id);
            if (tvNameFolder == null) {
                break missingId;
            }

            // The cast runs after the children are found. A root that is not a LinearLayout, with
            // every child present, throws ClassCastException rather than the missing-view error.
            return new ListVideoBinding((LinearLayout) rootView, imgBack, imgPhotographVideo,
                    lnCallCamera, lnListVideoBack, recyclerFolder, recyclerVideo, tvNameFolder);
        }
        // With only recyclerVideo absent, six checks pass and the seventh breaks out, giving
        // Missing required view with ID: recyclerVideo.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
