/*
 * Holds typed references to the views of the activity_list_photo layout so callers can reach them
 * without their own lookups. Either inflate overload turns the layout into a view tree and passes
 * its root to bind, and bind can also be called directly on a tree that is already inflated. bind
 * looks up fifteen child views by id, one after another, and constructs the binding only when
 * every one is present. The first absent view stops the scan and raises a NullPointerException
 * that names it. All fields are final, so a binding never changes after construction.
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

public final class ListPhotoBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns this same object.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgPhotograph;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout linearAdPickImg;

    @NonNull
    public final LinearLayout linearButtonStart;

    @NonNull
    public final LinearLayout lnCallCamera;

    @NonNull
    public final LinearLayout lnListPhotoBack;

    @NonNull
    public final RecyclerView recyclerFolder;

    @NonNull
    public final RecyclerView recyclerPhoto;

    @NonNull
    public final RecyclerView recyclerPhotoChoose;

    @NonNull
    public final RelativeLayout rlContainerPlease;

    @NonNull
    public final RelativeLayout rlSelectNumber;

    @NonNull
    public final TextView tvNameFolder;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvStarListPhoto;

    /**
     * Stores the given references as they are, without checking them. NonNull annotations are not
     * enforced at run time, so bind is the path that makes sure each one was actually found.
     */
    public ListPhotoBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imgBack,
            @NonNull ImageView imgPhotograph, @NonNull LinearLayout layoutTop,
            @NonNull LinearLayout linearAdPickImg, @NonNull LinearLayout linearButtonStart,
            @NonNull LinearLayout lnCallCamera, @NonNull LinearLayout lnListPhotoBack,
            @NonNull RecyclerView recyclerFolder, @NonNull RecyclerView recyclerPhoto,
            @NonNull RecyclerView recyclerPhotoChoose, @NonNull RelativeLayout rlContainerPlease,
            @NonNull RelativeLayout rlSelectNumber, @NonNull TextView tvNameFolder,
            @NonNull TextView tvNumber, @NonNull TextView tvStarListPhoto) {
        this.rootLayout = rootLayout;
        this.imgBack = imgBack;
        this.imgPhotograph = imgPhotograph;
        this.layoutTop = layoutTop;
        this.linearAdPickImg = linearAdPickImg;
        this.linearButtonStart = linearButtonStart;
        this.lnCallCamera = lnCallCamera;
        this.lnListPhotoBack = lnListPhotoBack;
        this.recyclerFolder = recyclerFolder;
        this.recyclerPhoto = recyclerPhoto;
        this.recyclerPhotoChoose = recyclerPhotoChoose;
        this.rlContainerPlease = rlContainerPlease;
        this.rlSelectNumber = rlSelectNumber;
        this.tvNameFolder = tvNameFolder;
        this.tvNumber = tvNumber;
        this.tvStarListPhoto = tvStarListPhoto;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root is not placed in any container and
        // gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is never left to the inflater: the addView below does it, and only when
        // attachToParent is true. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_list_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, and findViewById searches rootView and its descendants. The
     * cast of rootView to RelativeLayout happens only after every lookup succeeds, so a root of
     * another type with all children present fails with ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public static ListPhotoBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name first so that a missing one can be reported.
        int id;
        // The name missingId is both this String and the block label below. Java keeps labels and
        // variables in separate namespaces, so each break targets the block.
        String missingId;
        // Every break jumps past the end of this block straight to the throw; the only way out
        // without throwing is the return at its end.
        missingId: {
            id = R.id.imgBack;
            missingId = "imgBack";
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.iv_Photograph;
            // The reported name follows the resource id, not the field. If R.id.iv_Photograph is
            // missing, the message ends with ivPhotograph, although the field is imgPhotograph.
            missingId = "ivPhotograph";
            ImageView imgPhotograph = rootView.findViewById(id);
            if (imgPhotograph == null) {
                break missingId;
            }

            id = R.id.layout_top;
            missingId = "layoutTop";
            LinearLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.linear_ad_pick_img;
            missingId = "linearAdPickImg";
            LinearLayout linearAdPickImg = rootView.findViewById(id);
            if (linearAdPickImg == null) {
                break missingId;
            }

            id = R.id.linear_button_start;
            missingId = "linearButtonStart";
            LinearLayout linearButtonStart = rootView.findViewById(id);
            if (linearButtonStart == null) {
                break missingId;
            }

            id = R.id.ln_call_camera;
            missingId = "lnCallCamera";
            LinearLayout lnCallCamera = rootView.findViewById(id);
            if (lnCallCamera == null) {
                break missingId;
            }

            id = R.id.ln_list_photo_back;
            missingId = "lnListPhotoBack";
            LinearLayout lnListPhotoBack = rootView.findViewById(id);
            if (lnListPhotoBack == null) {
                break missingId;
            }

            id = R.id.recyclerFolder;
            missingId = "recyclerFolder";
            RecyclerView recyclerFolder = rootView.findViewById(id);
            if (recyclerFolder == null) {
                break missingId;
            }

            id = R.id.recyclerPhoto;
            missingId = "recyclerPhoto";
            RecyclerView recyclerPhoto = rootView.findViewById(id);
            if (recyclerPhoto == null) {
                break missingId;
            }

            id = R.id.recyclerPhotoChoose;
            missingId = "recyclerPhotoChoose";
            RecyclerView recyclerPhotoChoose = rootView.findViewById(id);
            if (recyclerPhotoChoose == null) {
                break missingId;
            }

            id = R.id.rlContainerPlease;
            missingId = "rlContainerPlease";
            RelativeLayout rlContainerPlease = rootView.findViewById(id);
            if (rlContainerPlease == null) {
                break missingId;
            }

            id = R.id.rl_select_number;
            missingId = "rlSelectNumber";
            RelativeLayout rlSelectNumber = rootView.findViewById(id);
            if (rlSelectNumber == null) {
                break missingId;
            }

            id = R.id.tvNameFolder;
            missingId = "tvNameFolder";
            TextView tvNameFolder = rootView.findViewById(id);
            if (tvNameFolder == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            missingId = "tvNumber";
            TextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_star_list_photo;
            missingId = "tvStarListPhoto";
            TextView tvStarListPhoto = rootView.findViewById(id);
            if (tvStarListPhoto == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned views. The argument order must match
            // the constructor's parameters, since several neighbours share a type and a swap would
            // still compile.
            return new ListPhotoBinding((RelativeLayout) rootView, imgBack, imgPhotograph,
                    layoutTop, linearAdPickImg, linearButtonStart, lnCallCamera, lnListPhotoBack,
                    recyclerFolder, recyclerPhoto, recyclerPhotoChoose, rlContainerPlease,
                    rlSelectNumber, tvNameFolder, tvNumber, tvStarListPhoto);
        }
        // Example: with imgBack and iv_Photograph present but layout_top absent, the third check
        // breaks out and the message reads Missing required view with ID: layoutTop.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
