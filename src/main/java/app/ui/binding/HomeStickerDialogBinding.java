/*
 * Wraps the custom_dialog_home_sticker2 layout so callers reach its nineteen child views through
 * final fields instead of repeated lookups. inflate builds the view tree and hands its root to
 * bind. bind finds each child by id and stops at the first one absent; if all are present it
 * passes them with the root to the constructor. The constructor only stores references, so any
 * instance built through bind has every field set. The root must be a ConstraintLayout or the cast
 * in bind fails, and all fields point into the same tree that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.videomaker.videoslideshow.videoeditor.R;

/**
 * Implementing ViewBinding lets code that only needs the top-level view use getRoot without
 * knowing this class's fields.
 */
public final class HomeStickerDialogBinding implements ViewBinding {
    /**
     * The layout's top-level view, held as a ConstraintLayout because bind casts to that type;
     * getRoot returns this same reference.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up first in bind, so when several views are absent this is the name reported before
     * any other.
     */
    @NonNull
    public final Guideline guidLine;

    @NonNull
    public final ImageView imageIconUnlockVideo;

    @NonNull
    public final ImageView imgStickerNewBack;

    @NonNull
    public final ImageView imgStickerNewDone;

    @NonNull
    public final ImageView imgStickerNewNext;

    @NonNull
    public final ImageView ivThumbDialogSticker;

    @NonNull
    public final LinearLayout linearBtnUnlockSticker;

    @NonNull
    public final LinearLayout lnDownloadSticker;

    @NonNull
    public final LinearLayout lnStickerNewBack;

    @NonNull
    public final LinearLayout lnStickerNewDone;

    @NonNull
    public final LinearLayout lnStickerNewNext;

    @NonNull
    public final ProgressBar progressPercentDialogSticker;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final TextView totalSticker;

    @NonNull
    public final TextView tvDoneDialogSticker;

    @NonNull
    public final TextView tvPercentDialogSticker;

    @NonNull
    public final TextView txtNameStickerNew;

    @NonNull
    public final TextView txtTitleDownload;

    /**
     * Typed as the app's CustomViewPager; if a view of another class carries this id, the typed
     * assignment in bind throws ClassCastException instead of reporting it as missing.
     */
    @NonNull
    public final CustomViewPager viewpagerShowThumbStickerNew;

    public HomeStickerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidLine,
            @NonNull ImageView imageIconUnlockVideo, @NonNull ImageView imgStickerNewBack,
            @NonNull ImageView imgStickerNewDone, @NonNull ImageView imgStickerNewNext,
            @NonNull ImageView ivThumbDialogSticker, @NonNull LinearLayout linearBtnUnlockSticker,
            @NonNull LinearLayout lnDownloadSticker, @NonNull LinearLayout lnStickerNewBack,
            @NonNull LinearLayout lnStickerNewDone, @NonNull LinearLayout lnStickerNewNext,
            @NonNull ProgressBar progressPercentDialogSticker, @NonNull RelativeLayout rlHeader,
            @NonNull TextView totalSticker, @NonNull TextView tvDoneDialogSticker,
            @NonNull TextView tvPercentDialogSticker, @NonNull TextView txtNameStickerNew,
            @NonNull TextView txtTitleDownload, @NonNull CustomViewPager viewpagerShowThumbStickerNew) {
        this.rootView = rootView;
        this.guidLine = guidLine;
        this.imageIconUnlockVideo = imageIconUnlockVideo;
        this.imgStickerNewBack = imgStickerNewBack;
        this.imgStickerNewDone = imgStickerNewDone;
        this.imgStickerNewNext = imgStickerNewNext;
        this.ivThumbDialogSticker = ivThumbDialogSticker;
        this.linearBtnUnlockSticker = linearBtnUnlockSticker;
        this.lnDownloadSticker = lnDownloadSticker;
        this.lnStickerNewBack = lnStickerNewBack;
        this.lnStickerNewDone = lnStickerNewDone;
        this.lnStickerNewNext = lnStickerNewNext;
        this.progressPercentDialogSticker = progressPercentDialogSticker;
        this.rlHeader = rlHeader;
        this.totalSticker = totalSticker;
        this.tvDoneDialogSticker = tvDoneDialogSticker;
        this.tvPercentDialogSticker = tvPercentDialogSticker;
        this.txtNameStickerNew = txtNameStickerNew;
        this.txtTitleDownload = txtTitleDownload;
        this.viewpagerShowThumbStickerNew = viewpagerShowThumbStickerNew;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // For an instance made by inflate this is the freshly inflated view, whether or not it was
        // added to a parent.
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; with true, parent.addView is called on
     * it and a null parent throws NullPointerException.
     */
    @NonNull
    public static HomeStickerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching so LayoutInflater returns the layout's own root rather
        // than parent, which bind needs; passing parent still lets the inflater build layout
        // params suited to it.
        View root = inflater.inflate(R.layout.custom_dialog_home_sticker2, parent, false);
        if (attachToParent) {
            // Adding the view here has the same end result as inflating attached, but root keeps
            // pointing at the inflated view.
            parent.addView(root);
        }
        // Any absent child makes bind throw, so inflate never returns a partly filled binding.
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout, including one a caller made without
     * inflate; it only reads ids beneath rootView and inflates nothing.
     */
    @NonNull
    public static HomeStickerDialogBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by name.
        String missingId;
        // The labeled block lets each failed lookup jump straight to the throw below; only a full
        // run of lookups reaches the return inside it, so control past the block means one view
        // was null.
        missingId: {
            // missingId is set before each lookup so that a break carries the name of the view
            // that just failed; for example, a missing R.id.guidLine gives the message Missing
            // required view with ID: guidLine.
            missingId = "guidLine";
            // findViewById is generic, so the result is cast to Guideline on assignment; a view of
            // another class under this id throws ClassCastException instead of breaking.
            Guideline guidLine = rootView.findViewById(R.id.guidLine);
            if (guidLine == null) {
                break missingId;
            }

            missingId = "imageIconUnlockVideo";
            ImageView imageIconUnlockVideo = rootView.findViewById(R.id.image_icon_unlock_video);
            if (imageIconUnlockVideo == null) {
                break missingId;
            }

            missingId = "imgStickerNewBack";
            ImageView imgStickerNewBack = rootView.findViewById(R.id.img_sticker_new_back);
            if (imgStickerNewBack == null) {
                break missingId;
            }

            missingId = "imgStickerNewDone";
            ImageView imgStickerNewDone = rootView.findViewById(R.id.img_sticker_new_done);
            if (imgStickerNewDone == null) {
                break missingId;
            }

            missingId = "imgStickerNewNext";
            ImageView imgStickerNewNext = rootView.findViewById(R.id.img_sticker_new_next);
            if (imgStickerNewNext == null) {
                break missingId;
            }

            missingId = "ivThumbDialogSticker";
            ImageView ivThumbDialogSticker = rootView.findViewById(R.id.iv_thumb_dialog_sticker);
            if (ivThumbDialogSticker == null) {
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

            missingId = "lnStickerNewBack";
            LinearLayout lnStickerNewBack = rootView.findViewById(R.id.ln_sticker_new_back);
            if (lnStickerNewBack == null) {
                break missingId;
            }

            missingId = "lnStickerNewDone";
            LinearLayout lnStickerNewDone = rootView.findViewById(R.id.ln_sticker_new_done);
            if (lnStickerNewDone == null) {
                break missingId;
            }

            missingId = "lnStickerNewNext";
            LinearLayout lnStickerNewNext = rootView.findViewById(R.id.ln_sticker_new_next);
            if (lnStickerNewNext == null) {
                break missingId;
            }

            missingId = "progressPercentDialogSticker";
            ProgressBar progressPercentDialogSticker = rootView.findViewById(R.id.progress_percent_dialog_sticker);
            if (progressPercentDialogSticker == null) {
                break missingId;
            }

            missingId = "rlHeader";
            RelativeLayout rlHeader = rootView.findViewById(R.id.rlHeader);
            if (rlHeader == null) {
                break missingId;
            }

            missingId = "totalSticker";
            TextView totalSticker = rootView.findViewById(R.id.total_sticker);
            if (totalSticker == null) {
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

            missingId = "txtNameStickerNew";
            TextView txtNameStickerNew = rootView.findViewById(R.id.txt_name_sticker_new);
            if (txtNameStickerNew == null) {
                break missingId;
            }

            missingId = "txtTitleDownload";
            TextView txtTitleDownload = rootView.findViewById(R.id.txt_title_download);
            if (txtTitleDownload == null) {
                break missingId;
            }

            missingId = "viewpagerShowThumbStickerNew";
            CustomViewPager viewpagerShowThumbStickerNew = rootView.findViewById(R.id.viewpager_show_thumb_sticker_new);
            if (viewpagerShowThumbStickerNew == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root class
            // throws ClassCastException here, after all children were found.
            return new HomeStickerDialogBinding((ConstraintLayout) rootView, guidLine,
                    imageIconUnlockVideo, imgStickerNewBack, imgStickerNewDone, imgStickerNewNext,
                    ivThumbDialogSticker, linearBtnUnlockSticker, lnDownloadSticker,
                    lnStickerNewBack, lnStickerNewDone, lnStickerNewNext,
                    progressPercentDialogSticker, rlHeader, totalSticker, tvDoneDialogSticker,
                    tvPercentDialogSticker, txtNameStickerNew, txtTitleDownload,
                    viewpagerShowThumbStickerNew);
        }
        // Reached only through a break, so missingId holds the name set just before the failing
        // lookup; the lookup order above decides which name wins when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
