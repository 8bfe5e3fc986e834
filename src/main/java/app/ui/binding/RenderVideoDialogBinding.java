/*
 * Gives typed access to the views of the dialog_render_video layout, rooted at a ScrollView.
 * inflate builds the tree without attaching, optionally adds it to the parent and passes the root
 * to bind. bind resolves seventeen child ids one by one and hands them to the constructor only if
 * none is absent. Two children are held as plain View, so any class at those ids is accepted,
 * while the rest must match their declared types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.videomaker.videoslideshow.videoeditor.R;

public final class RenderVideoDialogBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ImageView imageCancelRender;

    @NonNull
    public final ImageView imgEmojiAlertRender;

    @NonNull
    public final RelativeLayout layoutAlertRender;

    /**
     * Declared as View, so bind accepts whatever class the layout uses at this id, and callers get
     * only View methods.
     */
    @NonNull
    public final View layoutTransparentRender;

    @NonNull
    public final View layoutViewAlert;

    @NonNull
    public final LinearLayout linearAdRenderDialog;

    @NonNull
    public final LinearLayout linearRenderCancel;

    @NonNull
    public final LinearLayout llAlertRenderActivity;

    /**
     * Typed as a Lottie LottieAnimationView so animation calls go to it directly; a view of
     * another class at this id fails the cast in bind.
     */
    @NonNull
    public final LottieAnimationView progressPercentRender;

    @NonNull
    public final RelativeLayout rlRender;

    /**
     * Held as a LinearLayout, not a TextView, so text has to be set on its children; bind's
     * assignment throws ClassCastException if a TextView sits at this id.
     */
    @NonNull
    public final LinearLayout txtCancelRenderDialog;

    @NonNull
    public final TextView txtRenderError;

    @NonNull
    public final TextView txtRenderYourVideo;

    @NonNull
    public final TextView txtStayRendering;

    @NonNull
    public final TextView txtStayRenderingError;

    @NonNull
    public final TextView txtStillCancelRender;

    /**
     * Also typed as LinearLayout; it is looked up last, so it is named in the error only when
     * every other child was found.
     */
    @NonNull
    public final LinearLayout txtWaitRenderDialog;

    /**
     * Takes the children in the same order bind finds them and keeps them without any checks.
     */
    public RenderVideoDialogBinding(@NonNull ScrollView rootView, @NonNull ImageView imageCancelRender,
            @NonNull ImageView imgEmojiAlertRender, @NonNull RelativeLayout layoutAlertRender,
            @NonNull View layoutTransparentRender, @NonNull View layoutViewAlert,
            @NonNull LinearLayout linearAdRenderDialog, @NonNull LinearLayout linearRenderCancel,
            @NonNull LinearLayout llAlertRenderActivity,
            @NonNull LottieAnimationView progressPercentRender, @NonNull RelativeLayout rlRender,
            @NonNull LinearLayout txtCancelRenderDialog, @NonNull TextView txtRenderError,
            @NonNull TextView txtRenderYourVideo, @NonNull TextView txtStayRendering,
            @NonNull TextView txtStayRenderingError, @NonNull TextView txtStillCancelRender,
            @NonNull LinearLayout txtWaitRenderDialog) {
        this.rootView = rootView;
        this.imageCancelRender = imageCancelRender;
        this.imgEmojiAlertRender = imgEmojiAlertRender;
        this.layoutAlertRender = layoutAlertRender;
        this.layoutTransparentRender = layoutTransparentRender;
        this.layoutViewAlert = layoutViewAlert;
        this.linearAdRenderDialog = linearAdRenderDialog;
        this.linearRenderCancel = linearRenderCancel;
        this.llAlertRenderActivity = llAlertRenderActivity;
        this.progressPercentRender = progressPercentRender;
        this.rlRender = rlRender;
        this.txtCancelRenderDialog = txtCancelRenderDialog;
        this.txtRenderError = txtRenderError;
        this.txtRenderYourVideo = txtRenderYourVideo;
        this.txtStayRendering = txtStayRendering;
        this.txtStayRenderingError = txtStayRenderingError;
        this.txtStillCancelRender = txtStillCancelRender;
        this.txtWaitRenderDialog = txtWaitRenderDialog;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * A null parent is allowed only with attachToParent false, since attaching calls
     * parent.addView.
     */
    @NonNull
    public static RenderVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the ScrollView root itself, which bind needs to
        // cast; the parent still shapes its layout params.
        View root = inflater.inflate(R.layout.dialog_render_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenderVideoDialogBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by name.
        String missingId;
        // Each lookup below assigns missingId first and breaks on null, so the throw after the
        // block names the view that failed.
        missingId: {
            missingId = "imageCancelRender";
            ImageView imageCancelRender = rootView.findViewById(R.id.image_cancel_render);
            if (imageCancelRender == null) {
                break missingId;
            }

            missingId = "imgEmojiAlertRender";
            ImageView imgEmojiAlertRender = rootView.findViewById(R.id.img_emoji_alert_render);
            if (imgEmojiAlertRender == null) {
                break missingId;
            }

            missingId = "layoutAlertRender";
            RelativeLayout layoutAlertRender = rootView.findViewById(R.id.layout_alert_render);
            if (layoutAlertRender == null) {
                break missingId;
            }

            missingId = "layoutTransparentRender";
            // Assigning to View needs no narrowing, so this lookup fails only when no view carries
            // the id.
            View layoutTransparentRender = rootView.findViewById(R.id.layout_transparent_render);
            if (layoutTransparentRender == null) {
                break missingId;
            }

            missingId = "layoutViewAlert";
            View layoutViewAlert = rootView.findViewById(R.id.layout_view_alert);
            if (layoutViewAlert == null) {
                break missingId;
            }

            missingId = "linearAdRenderDialog";
            LinearLayout linearAdRenderDialog = rootView.findViewById(R.id.linear_ad_render_dialog);
            if (linearAdRenderDialog == null) {
                break missingId;
            }

            missingId = "linearRenderCancel";
            LinearLayout linearRenderCancel = rootView.findViewById(R.id.linear_render_cancel);
            if (linearRenderCancel == null) {
                break missingId;
            }

            missingId = "llAlertRenderActivity";
            LinearLayout llAlertRenderActivity = rootView.findViewById(R.id.ll_alert_render_activity);
            if (llAlertRenderActivity == null) {
                break missingId;
            }

            missingId = "progressPercentRender";
            LottieAnimationView progressPercentRender = rootView.findViewById(R.id.progress_percent_render);
            if (progressPercentRender == null) {
                break missingId;
            }

            missingId = "rlRender";
            RelativeLayout rlRender = rootView.findViewById(R.id.rl_render);
            if (rlRender == null) {
                break missingId;
            }

            missingId = "txtCancelRenderDialog";
            LinearLayout txtCancelRenderDialog = rootView.findViewById(R.id.txt_cancel_render_dialog);
            if (txtCancelRenderDialog == null) {
                break missingId;
            }

            missingId = "txtRenderError";
            TextView txtRenderError = rootView.findViewById(R.id.txt_render_error);
            if (txtRenderError == null) {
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

            missingId = "txtStayRenderingError";
            TextView txtStayRenderingError = rootView.findViewById(R.id.txt_stay_rendering_error);
            if (txtStayRenderingError == null) {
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
                break missingId;
            }

            // The cast requires the layout root to be a ScrollView; bind on a view of another
            // class throws here after all seventeen lookups succeeded.
            return new RenderVideoDialogBinding((ScrollView) rootView, imageCancelRender,
                    imgEmojiAlertRender, layoutAlertRender, layoutTransparentRender,
                    layoutViewAlert, linearAdRenderDialog, linearRenderCancel, llAlertRenderActivity,
                    progressPercentRender, rlRender, txtCancelRenderDialog, txtRenderError,
                    txtRenderYourVideo, txtStayRendering, txtStayRenderingError,
                    txtStillCancelRender, txtWaitRenderDialog);
        }
        // Example: if only txt_render_error is absent, the lookups before it pass and the message
        // ends in txtRenderError.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
