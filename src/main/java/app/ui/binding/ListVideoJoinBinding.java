/*
 * Binds the activity_list_video_join layout to sixteen typed child references and its
 * RelativeLayout root. Either inflate overload builds the tree from the layout resource and passes
 * it to bind, which can also take a tree inflated elsewhere. bind reads the children by id in a
 * fixed order and builds the binding only after all of them are found. The first absent one ends
 * the scan with a NullPointerException carrying its name. The binding is immutable once
 * constructed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class ListVideoJoinBinding implements ViewBinding {
    /**
     * The exact view handed to bind, cast to RelativeLayout, and the object getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView ivTakeVideo;

    @NonNull
    public final RelativeLayout layoutRecyclerFolder;

    @NonNull
    public final RelativeLayout layoutTop;

    @NonNull
    public final LinearLayout linearButtonStartJoin;

    @NonNull
    public final RelativeLayout llContent;

    @NonNull
    public final LinearLayout lnCallCamera;

    @NonNull
    public final LinearLayout lnListVideoJoinBack;

    @NonNull
    public final RecyclerView recyclerFolder;

    @NonNull
    public final RecyclerView recyclerPhotoChoose;

    @NonNull
    public final RecyclerView recyclerVideo;

    @NonNull
    public final RelativeLayout rlContainerPlease;

    @NonNull
    public final RelativeLayout rlSelectNumberVideoJoin;

    @NonNull
    public final TextView tvNameFolder;

    @NonNull
    public final TextView tvNumberVideoJoin;

    @NonNull
    public final TextView tvStartListVideoJoin;

    /**
     * Assigns each reference without validation; the NonNull annotations document the rule but do
     * not enforce it, so only bind checks that every view exists.
     */
    public ListVideoJoinBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imgBack,
            @NonNull ImageView ivTakeVideo, @NonNull RelativeLayout layoutRecyclerFolder,
            @NonNull RelativeLayout layoutTop, @NonNull LinearLayout linearButtonStartJoin,
            @NonNull RelativeLayout llContent, @NonNull LinearLayout lnCallCamera,
            @NonNull LinearLayout lnListVideoJoinBack, @NonNull RecyclerView recyclerFolder,
            @NonNull RecyclerView recyclerPhotoChoose, @NonNull RecyclerView recyclerVideo,
            @NonNull RelativeLayout rlContainerPlease,
            @NonNull RelativeLayout rlSelectNumberVideoJoin, @NonNull TextView tvNameFolder,
            @NonNull TextView tvNumberVideoJoin, @NonNull TextView tvStartListVideoJoin) {
        this.rootLayout = rootLayout;
        this.imgBack = imgBack;
        this.ivTakeVideo = ivTakeVideo;
        this.layoutRecyclerFolder = layoutRecyclerFolder;
        this.layoutTop = layoutTop;
        this.linearButtonStartJoin = linearButtonStartJoin;
        this.llContent = llContent;
        this.lnCallCamera = lnCallCamera;
        this.lnListVideoJoinBack = lnListVideoJoinBack;
        this.recyclerFolder = recyclerFolder;
        this.recyclerPhotoChoose = recyclerPhotoChoose;
        this.recyclerVideo = recyclerVideo;
        this.rlContainerPlease = rlContainerPlease;
        this.rlSelectNumberVideoJoin = rlSelectNumberVideoJoin;
        this.tvNameFolder = tvNameFolder;
        this.tvNumberVideoJoin = tvNumberVideoJoin;
        this.tvStartListVideoJoin = tvStartListVideoJoin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListVideoJoinBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the returned root is unattached and the caller must add it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListVideoJoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout params here. Attaching happens below, by
        // addView, when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_list_video_join, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Several ids looked up here are also read by ListPhotoBinding, including imgBack,
     * ln_call_camera, recyclerFolder, recyclerPhotoChoose, rlContainerPlease and tvNameFolder.
     * findViewById searches only rootView's own subtree, so each binding sees its own layout's
     * views.
     */
    @NonNull
    public static ListVideoJoinBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name first so that a missing one can be reported.
        int id;
        // missingId serves as both the String and the block label; labels live in a separate
        // namespace, so the breaks target the block.
        String missingId;
        // A failed check breaks to the throw just after this block; a full pass leaves through the
        // return inside it.
        missingId: {
            id = R.id.imgBack;
            missingId = "imgBack";
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.iv_take_video;
            // Names reported on failure follow the resource ids: a missing iv_take_video gives
            // ivTakeVideo, and a missing layout_recyclerFolder gives layoutRecyclerFolder.
            missingId = "ivTakeVideo";
            ImageView ivTakeVideo = rootView.findViewById(id);
            if (ivTakeVideo == null) {
                break missingId;
            }

            id = R.id.layout_recyclerFolder;
            missingId = "layoutRecyclerFolder";
            RelativeLayout layoutRecyclerFolder = rootView.findViewById(id);
            if (layoutRecyclerFolder == null) {
                break missingId;
            }

            // layout_top is typed here as a RelativeLayout, while ListPhotoBinding reads the same id
            // as a LinearLayout. Each layout must use the matching view type or the assignment fails.
            id = R.id.layout_top;
            missingId = "layoutTop";
            RelativeLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.linear_button_start_join;
            missingId = "linearButtonStartJoin";
            LinearLayout linearButtonStartJoin = rootView.findViewById(id);
            if (linearButtonStartJoin == null) {
                break missingId;
            }

            id = R.id.llContent;
            missingId = "llContent";
            // llContent is assigned to a RelativeLayout, so a view of another type under this id
            // throws ClassCastException here rather than reaching the missing-view error.
            RelativeLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ln_call_camera;
            missingId = "lnCallCamera";
            LinearLayout lnCallCamera = rootView.findViewById(id);
            if (lnCallCamera == null) {
                break missingId;
            }

            id = R.id.ln_list_video_join_back;
            missingId = "lnListVideoJoinBack";
            LinearLayout lnListVideoJoinBack = rootView.findViewById(id);
            if (lnListVideoJoinBack == null) {
                break missingId;
            }

            id = R.id.recyclerFolder;
            missingId = "recyclerFolder";
            RecyclerView recyclerFolder = rootView.findViewById(id);
            if (recyclerFolder == null) {
                break missingId;
            }

            id = R.id.recyclerPhotoChoose;
            missingId = "recyclerPhotoChoose";
            RecyclerView recyclerPhotoChoose = rootView.findViewById(id);
            if (recyclerPhotoChoose == null) {
                break missingId;
            }

            id = R.id.recyclerVideo;
            missingId = "recyclerVideo";
            RecyclerView recyclerVideo = rootView.findViewById(id);
            if (recyclerVideo == null) {
                break missingId;
            }

            id = R.id.rlContainerPlease;
            missingId = "rlContainerPlease";
            RelativeLayout rlContainerPlease = rootView.findViewById(id);
            if (rlContainerPlease == null) {
                break missingId;
            }

            id = R.id.rl_select_number_video_join;
            missingId = "rlSelectNumberVideoJoin";
            RelativeLayout rlSelectNumberVideoJoin = rootView.findViewById(id);
            if (rlSelectNumberVideoJoin == null) {
                break missingId;
            }

            id = R.id.tvNameFolder;
            missingId = "tvNameFolder";
            TextView tvNameFolder = rootView.findViewById(id);
            if (tvNameFolder == null) {
                break missingId;
            }

            id = R.id.tv_number_video_join;
            missingId = "tvNumberVideoJoin";
            TextView tvNumberVideoJoin = rootView.findViewById(id);
            if (tvNumberVideoJoin == null) {
                break missingId;
            }

            id = R.id.tv_start_list_video_join;
            missingId = "tvStartListVideoJoin";
            TextView tvStartListVideoJoin = rootView.findViewById(id);
            if (tvStartListVideoJoin == null) {
                break missingId;
            }

            // Reached only with all sixteen views present. The arguments must follow the
            // constructor's parameter order, because many neighbours share a type, such as the
            // three RecyclerViews, and a swap would still compile.
            return new ListVideoJoinBinding((RelativeLayout) rootView, imgBack, ivTakeVideo,
                    layoutRecyclerFolder, layoutTop, linearButtonStartJoin, llContent, lnCallCamera,
                    lnListVideoJoinBack, recyclerFolder, recyclerPhotoChoose, recyclerVideo,
                    rlContainerPlease, rlSelectNumberVideoJoin, tvNameFolder, tvNumberVideoJoin,
                    tvStartListVideoJoin);
        }
        // Example: if every view but tv_number_video_join exists, fifteen checks pass and the
        // message reads Missing required view with ID: tvNumberVideoJoin.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
