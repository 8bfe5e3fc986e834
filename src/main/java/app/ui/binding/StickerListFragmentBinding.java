/*
 * Binds the fragment_list_sticker layout, whose RelativeLayout root holds a GridView, a progress
 * bar and several other views, to eight final fields. inflate creates the tree detached, adds it
 * to the parent when asked and delegates to bind. bind looks each id up in turn and throws naming
 * the first absent view; otherwise it builds the binding. Several ids here, such as
 * image_icon_unlock_video and progress_percent_dialog_sticker, are also looked up by
 * HomeStickerDialogBinding, but each binding searches only beneath the root it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class StickerListFragmentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * A second RelativeLayout inside the root, separate from rootView and found by its own id.
     */
    @NonNull
    public final RelativeLayout frameRootUnlock;

    /**
     * Typed as GridView so adapter calls go straight through; another class at this id fails the
     * cast in bind.
     */
    @NonNull
    public final GridView gridStickerImage;

    @NonNull
    public final ImageView imageIconUnlockVideo;

    @NonNull
    public final LinearLayout linearBtnUnlockSticker;

    @NonNull
    public final LinearLayout lnDownloadSticker;

    @NonNull
    public final ProgressBar progressPercentDialogSticker;

    @NonNull
    public final TextView tvDoneDialogSticker;

    @NonNull
    public final TextView tvPercentDialogSticker;

    public StickerListFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout frameRootUnlock, @NonNull GridView gridStickerImage,
            @NonNull ImageView imageIconUnlockVideo, @NonNull LinearLayout linearBtnUnlockSticker,
            @NonNull LinearLayout lnDownloadSticker,
            @NonNull ProgressBar progressPercentDialogSticker,
            @NonNull TextView tvDoneDialogSticker, @NonNull TextView tvPercentDialogSticker) {
        this.rootView = rootView;
        this.frameRootUnlock = frameRootUnlock;
        this.gridStickerImage = gridStickerImage;
        this.imageIconUnlockVideo = imageIconUnlockVideo;
        this.linearBtnUnlockSticker = linearBtnUnlockSticker;
        this.lnDownloadSticker = lnDownloadSticker;
        this.progressPercentDialogSticker = progressPercentDialogSticker;
        this.tvDoneDialogSticker = tvDoneDialogSticker;
        this.tvPercentDialogSticker = tvPercentDialogSticker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because the view is then added with
     * parent.addView.
     */
    @NonNull
    public static StickerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so the returned view is the RelativeLayout root rather than
        // parent.
        View root = inflater.inflate(R.layout.fragment_list_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerListFragmentBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by name.
        String missingId;
        // Lookups run in field order, and the first null breaks out with missingId naming it.
        missingId: {
            missingId = "frameRootUnlock";
            RelativeLayout frameRootUnlock = rootView.findViewById(R.id.frame_root_unlock);
            if (frameRootUnlock == null) {
                break missingId;
            }

            missingId = "gridStickerImage";
            GridView gridStickerImage = rootView.findViewById(R.id.grid_sticker_image);
            if (gridStickerImage == null) {
                break missingId;
            }

            missingId = "imageIconUnlockVideo";
            ImageView imageIconUnlockVideo = rootView.findViewById(R.id.image_icon_unlock_video);
            if (imageIconUnlockVideo == null) {
                break missingId;
            }

            missingId = "linearBtnUnlockSticker";
            LinearLayout linearBtnUnlockSticker = rootView.findViewById(R.id.linear_btn_unlock_sticker);
            if (linearBtnUnlockSticker == null) {
                break missingId;
            }

            missingId = "lnDownloadSticker";
            LinearLayout lnDownloadSticker = rootView.findViewById(R.id.ln_download_sticker);
            if (lnDownloadSticker == null) {
                break missingId;
            }

            missingId = "progressPercentDialogSticker";
            ProgressBar progressPercentDialogSticker = rootView.findViewById(R.id.progress_percent_dialog_sticker);
            if (progressPercentDialogSticker == null) {
                break missingId;
            }

            missingId = "tvDoneDialogSticker";
            TextView tvDoneDialogSticker = rootView.findViewById(R.id.tv_done_dialog_sticker);
            if (tvDoneDialogSticker == null) {
                break missingId;
            }

            missingId = "tvPercentDialogSticker";
            TextView tvPercentDialogSticker = rootView.findViewById(R.id.tv_percent_dialog_sticker);
            if (tvPercentDialogSticker == null) {
                break missingId;
            }

            // The root cast demands a RelativeLayout; a different root class throws
            // ClassCastException even when all eight children exist.
            return new StickerListFragmentBinding((RelativeLayout) rootView, frameRootUnlock,
                    gridStickerImage, imageIconUnlockVideo, linearBtnUnlockSticker,
                    lnDownloadSticker, progressPercentDialogSticker, tvDoneDialogSticker,
                    tvPercentDialogSticker);
        }
        // Only a break gets here; for example, an absent grid_sticker_image with frame_root_unlock
        // present yields Missing required view with ID: gridStickerImage.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
