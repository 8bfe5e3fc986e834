/*
 * Wraps the views of the activity_video_maker layout in one object, so callers reach each widget
 * through a final field instead of repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind, and bind can also be called directly on a tree inflated elsewhere.
 * bind looks up every required child by resource ID in a fixed order, stops at the first one that
 * is absent and throws, and otherwise passes all of them to the constructor. Once built, the
 * object holds no changing state, since every field is final and set exactly once.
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

import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.airbnb.lottie.LottieAnimationView;
import com.videomaker.videoslideshow.videoeditor.R;

/**
 * When an instance comes from bind, it is made only after all forty lookups succeed, so code
 * holding such a binding can use any field without a null check.
 */
public final class VideoMakerBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot; bind fills it by casting the view it was
     * given, so that view must itself be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Each field after rootView holds a child that bind found under its R.id; a field name is the
     * camel-case form of its ID, so btnSave1080 comes from R.id.btn_save_1080, while imgBack
     * matches R.id.imgBack unchanged.
     */
    @NonNull
    public final LinearLayout btnSave1080;

    @NonNull
    public final LinearLayout btnSave480;

    @NonNull
    public final LinearLayout btnSave720;

    @NonNull
    public final LottieAnimationView chart;

    @NonNull
    public final CustomCategoryView customCategory;

    @NonNull
    public final CustomPreviewView customPreview;

    @NonNull
    public final CustomDrawView drawView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgBackRendering;

    @NonNull
    public final ImageView imgControl;

    @NonNull
    public final ImageView imgEmojiAlertRender;

    @NonNull
    public final ImageView ivSaveVideo;

    @NonNull
    public final RelativeLayout layoutAlertRender;

    @NonNull
    public final LinearLayout layoutDialog;

    @NonNull
    public final LinearLayout layoutExportVideo;

    @NonNull
    public final RelativeLayout layoutSaveVideo;

    @NonNull
    public final View layoutTransparentRender;

    @NonNull
    public final RelativeLayout lineMedia;

    @NonNull
    public final RelativeLayout lineTopDialog;

    @NonNull
    public final LinearLayout linearAdRender;

    @NonNull
    public final LinearLayout linearSaveVideo;

    @NonNull
    public final LinearLayout llAlertRenderActivity;

    @NonNull
    public final LinearLayout llContainerDuration;

    @NonNull
    public final LinearLayout llVideoMaker;

    @NonNull
    public final LinearLayout lnCancelRender;

    @NonNull
    public final LinearLayout lnVideoMakerBack;

    @NonNull
    public final RelativeLayout rlRender;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final CustomTrimView trimView;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvOK;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTimeControl;

    @NonNull
    public final TextView tvVideoMaker;

    @NonNull
    public final LinearLayout txtCancelRenderDialog;

    @NonNull
    public final TextView txtChart;

    @NonNull
    public final TextView txtRenderYourVideo;

    @NonNull
    public final TextView txtStayRendering;

    @NonNull
    public final TextView txtStillCancelRender;

    @NonNull
    public final LinearLayout txtWaitRenderDialog;

    /**
     * Stores each argument in the field of the same name and does no checking of its own, so the
     * fields are non-null only as far as the caller makes them; bind passes only views it has
     * already checked.
     */
    public VideoMakerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnSave1080,
            @NonNull LinearLayout btnSave480, @NonNull LinearLayout btnSave720,
            @NonNull LottieAnimationView chart, @NonNull CustomCategoryView customCategory,
            @NonNull CustomPreviewView customPreview, @NonNull CustomDrawView drawView,
            @NonNull ImageView imgBack, @NonNull ImageView imgBackRendering,
            @NonNull ImageView imgControl, @NonNull ImageView imgEmojiAlertRender,
            @NonNull ImageView ivSaveVideo, @NonNull RelativeLayout layoutAlertRender,
            @NonNull LinearLayout layoutDialog, @NonNull LinearLayout layoutExportVideo,
            @NonNull RelativeLayout layoutSaveVideo, @NonNull View layoutTransparentRender,
            @NonNull RelativeLayout lineMedia, @NonNull RelativeLayout lineTopDialog,
            @NonNull LinearLayout linearAdRender, @NonNull LinearLayout linearSaveVideo,
            @NonNull LinearLayout llAlertRenderActivity, @NonNull LinearLayout llContainerDuration,
            @NonNull LinearLayout llVideoMaker, @NonNull LinearLayout lnCancelRender,
            @NonNull LinearLayout lnVideoMakerBack, @NonNull RelativeLayout rlRender,
            @NonNull SeekBar seekBar, @NonNull CustomTrimView trimView,
            @NonNull TextView tvDuration, @NonNull TextView tvOK, @NonNull TextView tvSave,
            @NonNull TextView tvTimeControl, @NonNull TextView tvVideoMaker,
            @NonNull LinearLayout txtCancelRenderDialog, @NonNull TextView txtChart,
            @NonNull TextView txtRenderYourVideo, @NonNull TextView txtStayRendering,
            @NonNull TextView txtStillCancelRender, @NonNull LinearLayout txtWaitRenderDialog) {
        // Fields keep references to the very views in the tree, so a change made through a field
        // shows on the screen that displays the tree.
        this.rootView = rootView;
        this.btnSave1080 = btnSave1080;
        this.btnSave480 = btnSave480;
        this.btnSave720 = btnSave720;
        this.chart = chart;
        this.customCategory = customCategory;
        this.customPreview = customPreview;
        this.drawView = drawView;
        this.imgBack = imgBack;
        this.imgBackRendering = imgBackRendering;
        this.imgControl = imgControl;
        this.imgEmojiAlertRender = imgEmojiAlertRender;
        this.ivSaveVideo = ivSaveVideo;
        this.layoutAlertRender = layoutAlertRender;
        this.layoutDialog = layoutDialog;
        this.layoutExportVideo = layoutExportVideo;
        this.layoutSaveVideo = layoutSaveVideo;
        this.layoutTransparentRender = layoutTransparentRender;
        this.lineMedia = lineMedia;
        this.lineTopDialog = lineTopDialog;
        this.linearAdRender = linearAdRender;
        this.linearSaveVideo = linearSaveVideo;
        this.llAlertRenderActivity = llAlertRenderActivity;
        this.llContainerDuration = llContainerDuration;
        this.llVideoMaker = llVideoMaker;
        this.lnCancelRender = lnCancelRender;
        this.lnVideoMakerBack = lnVideoMakerBack;
        this.rlRender = rlRender;
        this.seekBar = seekBar;
        this.trimView = trimView;
        this.tvDuration = tvDuration;
        this.tvOK = tvOK;
        this.tvSave = tvSave;
        this.tvTimeControl = tvTimeControl;
        this.tvVideoMaker = tvVideoMaker;
        this.txtCancelRenderDialog = txtCancelRenderDialog;
        this.txtChart = txtChart;
        this.txtRenderYourVideo = txtRenderYourVideo;
        this.txtStayRendering = txtStayRendering;
        this.txtStillCancelRender = txtStillCancelRender;
        this.txtWaitRenderDialog = txtWaitRenderDialog;
    }

    /**
     * Returns the same RelativeLayout that bind received, so placing it in a window or parent
     * shows every bound widget.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * unattached.
     */
    @NonNull
    public static VideoMakerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater build layout params for the root that suit parent's type,
     * even when the root is not attached; attachToParent set to true needs a non-null parent,
     * because parent.addView is called on it.
     */
    @NonNull
    public static VideoMakerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the new root itself rather
        // than parent; attaching, when asked, is done separately just below.
        View root = inflater.inflate(R.layout.activity_video_maker, parent, false);
        if (attachToParent) {
            // Adding the view by hand after inflating keeps root pointing at the layout's own top
            // view, which bind needs, instead of at parent.
            parent.addView(root);
        }
        // A freshly inflated tree goes through the same lookups as one passed in from outside, so
        // a layout that lacks a required ID fails here with the same exception.
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout and must contain every required ID, either on itself or on
     * a descendant, because findViewById searches the whole subtree below the view it is called
     * on.
     */
    @NonNull
    public static VideoMakerBinding bind(@NonNull View rootView) {
        // Name of the first required view that is absent, reported in the exception
        String missingId;
        // Labeled block used as a single exit: any break jumps past the return to the throw at the
        // end, so the constructor is never reached with a view missing.
        missingId: {
            // missingId is always set before its lookup, so at a break it already names the view
            // that failed; it holds the field name, not the resource name, for example
            // imgBackRendering rather than img_back_rendering.
            missingId = "btnSave1080";
            LinearLayout btnSave1080 = rootView.findViewById(R.id.btn_save_1080);
            if (btnSave1080 == null) {
                // Checks run in a fixed order and stop at the first gap: if both chart and seekBar
                // were absent, the message would name only chart, and seekBar would be reported
                // only once chart was present.
                break missingId;
            }

            missingId = "btnSave480";
            LinearLayout btnSave480 = rootView.findViewById(R.id.btn_save_480);
            if (btnSave480 == null) {
                break missingId;
            }

            missingId = "btnSave720";
            LinearLayout btnSave720 = rootView.findViewById(R.id.btn_save_720);
            if (btnSave720 == null) {
                break missingId;
            }

            missingId = "chart";
            // The type is checked when the result is assigned, so a view under R.id.chart that is
            // not a LottieAnimationView throws ClassCastException here rather than the
            // missing-view exception.
            LottieAnimationView chart = rootView.findViewById(R.id.chart);
            if (chart == null) {
                break missingId;
            }

            missingId = "customCategory";
            CustomCategoryView customCategory = rootView.findViewById(R.id.customCategory);
            if (customCategory == null) {
                break missingId;
            }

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

            missingId = "imgBack";
            ImageView imgBack = rootView.findViewById(R.id.imgBack);
            if (imgBack == null) {
                break missingId;
            }

            missingId = "imgBackRendering";
            ImageView imgBackRendering = rootView.findViewById(R.id.img_back_rendering);
            if (imgBackRendering == null) {
                break missingId;
            }

            missingId = "imgControl";
            ImageView imgControl = rootView.findViewById(R.id.imgControl);
            if (imgControl == null) {
                break missingId;
            }

            missingId = "imgEmojiAlertRender";
            ImageView imgEmojiAlertRender = rootView.findViewById(R.id.img_emoji_alert_render);
            if (imgEmojiAlertRender == null) {
                break missingId;
            }

            missingId = "ivSaveVideo";
            ImageView ivSaveVideo = rootView.findViewById(R.id.iv_save_video);
            if (ivSaveVideo == null) {
                break missingId;
            }

            missingId = "layoutAlertRender";
            RelativeLayout layoutAlertRender = rootView.findViewById(R.id.layout_alert_render);
            if (layoutAlertRender == null) {
                break missingId;
            }

            missingId = "layoutDialog";
            LinearLayout layoutDialog = rootView.findViewById(R.id.layout_dialog);
            if (layoutDialog == null) {
                break missingId;
            }

            missingId = "layoutExportVideo";
            LinearLayout layoutExportVideo = rootView.findViewById(R.id.layout_export_video);
            if (layoutExportVideo == null) {
                break missingId;
            }

            missingId = "layoutSaveVideo";
            RelativeLayout layoutSaveVideo = rootView.findViewById(R.id.layout_save_video);
            if (layoutSaveVideo == null) {
                break missingId;
            }

            missingId = "layoutTransparentRender";
            // Declared as a plain View, so any widget type under R.id.layout_transparent_render is
            // accepted here.
            View layoutTransparentRender = rootView.findViewById(R.id.layout_transparent_render);
            if (layoutTransparentRender == null) {
                break missingId;
            }

            missingId = "lineMedia";
            RelativeLayout lineMedia = rootView.findViewById(R.id.line_media);
            if (lineMedia == null) {
                break missingId;
            }

            missingId = "lineTopDialog";
            RelativeLayout lineTopDialog = rootView.findViewById(R.id.line_top_dialog);
            if (lineTopDialog == null) {
                break missingId;
            }

            missingId = "linearAdRender";
            LinearLayout linearAdRender = rootView.findViewById(R.id.linear_ad_render);
            if (linearAdRender == null) {
                break missingId;
            }

            missingId = "linearSaveVideo";
            LinearLayout linearSaveVideo = rootView.findViewById(R.id.linear_save_video);
            if (linearSaveVideo == null) {
                break missingId;
            }

            missingId = "llAlertRenderActivity";
            LinearLayout llAlertRenderActivity = rootView.findViewById(R.id.ll_alert_render_activity);
            if (llAlertRenderActivity == null) {
                break missingId;
            }

            missingId = "llContainerDuration";
            LinearLayout llContainerDuration = rootView.findViewById(R.id.llContainerDuration);
            if (llContainerDuration == null) {
                break missingId;
            }

            missingId = "llVideoMaker";
            LinearLayout llVideoMaker = rootView.findViewById(R.id.ll_video_maker);
            if (llVideoMaker == null) {
                break missingId;
            }

            missingId = "lnCancelRender";
            LinearLayout lnCancelRender = rootView.findViewById(R.id.ln_cancel_render);
            if (lnCancelRender == null) {
                break missingId;
            }

            missingId = "lnVideoMakerBack";
            LinearLayout lnVideoMakerBack = rootView.findViewById(R.id.ln_video_maker_back);
            if (lnVideoMakerBack == null) {
                break missingId;
            }

            missingId = "rlRender";
            RelativeLayout rlRender = rootView.findViewById(R.id.rl_render);
            if (rlRender == null) {
                break missingId;
            }

            missingId = "seekBar";
            SeekBar seekBar = rootView.findViewById(R.id.seekBar);
            if (seekBar == null) {
                break missingId;
            }

            missingId = "trimView";
            // VideoTrimmerBinding looks up the same R.id.trimView as a CustomTimeLineTrimView;
            // each bind searches only its own tree, so the shared ID does not clash.
            CustomTrimView trimView = rootView.findViewById(R.id.trimView);
            if (trimView == null) {
                break missingId;
            }

            missingId = "tvDuration";
            TextView tvDuration = rootView.findViewById(R.id.tvDuration);
            if (tvDuration == null) {
                break missingId;
            }

            missingId = "tvOK";
            TextView tvOK = rootView.findViewById(R.id.tvOK);
            if (tvOK == null) {
                break missingId;
            }

            missingId = "tvSave";
            TextView tvSave = rootView.findViewById(R.id.tvSave);
            if (tvSave == null) {
                break missingId;
            }

            missingId = "tvTimeControl";
            TextView tvTimeControl = rootView.findViewById(R.id.tvTimeControl);
            if (tvTimeControl == null) {
                break missingId;
            }

            missingId = "tvVideoMaker";
            TextView tvVideoMaker = rootView.findViewById(R.id.tv_video_maker);
            if (tvVideoMaker == null) {
                break missingId;
            }

            missingId = "txtCancelRenderDialog";
            LinearLayout txtCancelRenderDialog = rootView.findViewById(R.id.txt_cancel_render_dialog);
            if (txtCancelRenderDialog == null) {
                break missingId;
            }

            missingId = "txtChart";
            TextView txtChart = rootView.findViewById(R.id.txt_chart);
            if (txtChart == null) {
                break missingId;
            }

            missingId = "txtRenderYourVideo";
            TextView txtRenderYourVideo = rootView.findViewById(R.id.txt_render_your_video);
            if (txtRenderYourVideo == null) {
                break missingId;
            }

            missingId = "txtStayRendering";
            TextView txtStayRendering = rootView.findViewById(R.id.txt_stay_rendering);
            if (txtStayRendering == null) {
                break missingId;
            }

            missingId = "txtStillCancelRender";
            TextView txtStillCancelRender = rootView.findViewById(R.id.txt_still_cancel_render);
            if (txtStillCancelRender == null) {
                break missingId;
            }

            missingId = "txtWaitRenderDialog";
            LinearLayout txtWaitRenderDialog = rootView.findViewById(R.id.txt_wait_render_dialog);
            if (txtWaitRenderDialog == null) {
                // This is the last check, so getting past it means all forty required views were
                // found.
                break missingId;
            }

            // The cast needs rootView to be a RelativeLayout; a root of any other type throws
            // ClassCastException here, after every lookup has passed.
            return new VideoMakerBinding((RelativeLayout) rootView, btnSave1080, btnSave480,
                    btnSave720, chart, customCategory, customPreview, drawView, imgBack,
                    imgBackRendering, imgControl, imgEmojiAlertRender, ivSaveVideo,
                    layoutAlertRender, layoutDialog, layoutExportVideo, layoutSaveVideo,
                    layoutTransparentRender, lineMedia, lineTopDialog, linearAdRender,
                    linearSaveVideo, llAlertRenderActivity, llContainerDuration, llVideoMaker,
                    lnCancelRender, lnVideoMakerBack, rlRender, seekBar, trimView, tvDuration, tvOK,
                    tvSave, tvTimeControl, tvVideoMaker, txtCancelRenderDialog, txtChart,
                    txtRenderYourVideo, txtStayRendering, txtStillCancelRender,
                    txtWaitRenderDialog);
        }
        // Reached only through a break, so bind never returns null; for a missing tvOK, for
        // example, the message reads Missing required view with ID: tvOK.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
