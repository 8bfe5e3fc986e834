/*
 * Shows a full-screen rendering dialog with a Lottie progress animation, a native ad area and a
 * cancel flow. onCreateView inflates the binding, sizes the cancel icon, picks the title from the
 * arguments and routes taps to onTouch; onViewCreated then requests the ad, and onDestroyView
 * releases it. The host reports progress through updateProgress. A cancel tap either shows a
 * confirmation overlay or, with dismissOnCancel set, closes at once; from the overlay, waiting
 * hides it again and confirming calls the RenderCancelListener.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.airbnb.lottie.LottieAnimationView;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.ImageLoader;
import common.util.AppLogger;

import app.ads.AdLayoutInflater;
import app.ui.binding.RenderVideoDialogBinding;

import ads.sdk.core.AdsManager;

public class DialogRenderVideo extends DialogFragment implements OnViewClickListener {

    // Tag under which this dialog's ads are loaded and later released
    public static final String adTag = System.currentTimeMillis() + "2331";
    public RenderVideoDialogBinding binding;
    public RenderCancelListener cancelListener;
    /**
     * False by default, so a cancel tap first asks for confirmation.
     */
    public Boolean dismissOnCancel = false;
    /**
     * -1 means no progress applied yet, so the first update, even 0, differs and is applied.
     */
    public int progress = -1;
    // Views assigned by DialogRenderVideo_ViewBinding
    public TextView txtStayRenderingError;
    public TextView txtRenderYourVideo;
    public LottieAnimationView progressPercentRender;
    public TextView txtStayRendering;
    public LinearLayout linearAdRender;
    public LinearLayout layoutCancel;
    public ImageView imgCancelRender;
    public View layoutTransparentRender;
    public View layoutViewAlert;
    public TextView txtStillCancelRender;
    public LinearLayout txtWaitRenderDialog;
    public LinearLayout txtCancelRenderDialog;
    public TextView txtRenderError;
    public LinearLayout llAlertRenderActivity;
    public ImageView imgEmojiAlertRender;
    public RelativeLayout layoutAlertRender;
    public RelativeLayout rlRender;

    public static DialogRenderVideo newInstance(Bundle b) {
        DialogRenderVideo f = new DialogRenderVideo();
        f.setArguments(b);
        f.setStyle(STYLE_NO_FRAME, 0);
        return f;
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is detached or its activity is finishing; otherwise
        // dismissAllowingStateLoss closes the dialog without throwing after state is saved.
        if (isAdded() && getActivity() != null) {
            if (!getActivity().isFinishing()) {
                super.dismissAllowingStateLoss();
            }
        }
    }

    public final void setClickListeners() {
        ImageLoader.setOnViewClick(binding.linearRenderCancel, this);
        ImageLoader.setOnViewClick(binding.txtCancelRenderDialog, this);
        ImageLoader.setOnViewClick(binding.txtWaitRenderDialog, this);
        ImageLoader.setOnViewClick(binding.txtRenderError, this);
    }

    public final void loadAds() {
        // Fills binding.linearAdRenderDialog, so it needs the binding from onCreateView; the
        // callbacks below read binding as well.
        AdsManager.getInstance().loadNativeAd(getActivity(), binding.linearAdRenderDialog,
                AdLayoutInflater.inflateAdmobInstall300dp(getActivity()),
                AdLayoutInflater.inflateFacebook300dp(getActivity()),
                AdHeight.HEIGHT_300DP, new AdListener() {
                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdLoaded(AdType adType) {
                        // Only an ADMOB ad sets the container to a fixed 300dp height in pixels;
                        // other ad types keep the layout's height. The cast needs the container's
                        // parent to be a LinearLayout.
                        if (adType == AdType.ADMOB) {
                            int heightInPixels = (int) ImageLoader.dpToPx(AdHeight.HEIGHT_300DP.getDp(), getActivity());
                            ViewGroup.LayoutParams layoutParams = binding.linearAdRenderDialog.getLayoutParams();
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                            params.height = heightInPixels;
                            binding.linearAdRenderDialog.setLayoutParams(params);
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }
                }, adTag);
    }

    public final void resizeIcon() {
        // Scales 38 pixels on a 720-pixel-wide screen, multiplying first so integer division loses
        // less: a 1080-pixel width gives 38 * 1080 / 720 = 57.
        int iconSize = 38 * ImageLoader.getDisplayMetrics().widthPixels / 720;
        binding.imageCancelRender.getLayoutParams().width = iconSize;
        binding.imageCancelRender.getLayoutParams().height = iconSize;
    }

    @SuppressLint("WrongConstant")
    public final void applyRenderType() {
        // Only an argument equal to GlobalDef.TYPE_MP3 changes the title; no arguments, a missing
        // key or any other value keep the layout's text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String videoType = bundle.getString(GlobalDef.KEY_BUNDLE_RENDER_VIDEO);
            if (videoType != null && videoType.equals(GlobalDef.TYPE_MP3))
                binding.txtRenderYourVideo.setText(R.string.text_menu_video_mp3);
        }
    }

    public void swapStatusViews() {
        // Hides the normal status text and shows the error text in its place; if either view is
        // missing, nothing changes.
        if (binding.txtStayRendering != null && binding.txtStayRenderingError != null) {
            binding.txtStayRendering.setVisibility(View.GONE);
            binding.txtStayRenderingError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Ads are released before the view goes away, because they were loaded into
        // binding.linearAdRenderDialog, which belongs to this view.
        AdsManager.getInstance().destroyAds(adTag);
        super.onDestroyView();
    }

    public void setRenderProgress(int progress) {
        // Repeated values are skipped. For example 42 becomes 0.42f on the animation, whose
        // progress runs from 0 to 1. binding is read here, so calls must come after onCreateView.
        if (progress != this.progress) {
            float progressPercent = progress / 100f;

            if (binding.progressPercentRender != null) {
                binding.progressPercentRender.setProgress(progressPercent);
            }

            this.progress = progress;
            AppLogger.debug("DialogRenderVideo", "PROGRESS: " + progress);

            AppLogger.debug("DialogRenderVideo", "PROGRESS FLOAT: " + progressPercent);

            // Resetting after 100 makes the next value differ from the stored one, so a following
            // render is applied from its first report, even if that is another 100.
            if (this.progress == 100)
                this.progress = -1;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dl = getDialog();
        if (null != dl && dl.getWindow() != null) {
            // Stretches the window to the full screen once the dialog and its window exist.
            dl.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateProgress(int progress) {
        setRenderProgress(progress);
    }

    // When set, the cancel button closes the dialog without asking first
    public void setDismissOnCancel(boolean b) {
        this.dismissOnCancel = b;
    }

    public void onRenderMessage(String msg) {
    }

    /**
     * Shows or hides the cancel confirmation, made up of a transparent overlay and the alert view;
     * binding is null before onCreateView, and the checks let this be called at any time.
     */
    public final void setLoadingVisible(boolean b) {
        if (binding != null && binding.layoutTransparentRender != null)
            binding.layoutTransparentRender.setVisibility(b ? View.VISIBLE : View.GONE);
        if (binding != null && binding.layoutViewAlert != null)
            binding.layoutViewAlert.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE rather than GONE, so the hidden text keeps its space in the layout.
     */
    public void setCancelTextVisible(boolean b) {
        if (binding != null && binding.txtRenderError != null)
            binding.txtRenderError.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new binding is made each time the view is created; the calls below only need it to
        // exist.
        binding = RenderVideoDialogBinding.inflate(inflater, container, false);

        resizeIcon();

        applyRenderType();

        setClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onTouch(View v, MotionEvent event) {

        // Only the id is read, so the null event from click listeners is harmless. Cancel shows
        // the confirmation unless dismissOnCancel is set; wait hides it; confirm asks
        // cancelListener to stop the render but leaves the dialog open; the error text closes the
        // dialog.
        switch (v.getId()) {
            case R.id.linear_render_cancel:
                if (!dismissOnCancel)
                    setLoadingVisible(true);
                else
                    dismiss();
                break;

            case R.id.txt_wait_render_dialog:
                setLoadingVisible(false);
                break;

            case R.id.txt_cancel_render_dialog:
                if (cancelListener != null)
                    cancelListener.onCancelRender();
                break;

            case R.id.txt_render_error:
                dismiss();
                break;

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Called after onCreateView, so binding.linearAdRenderDialog exists before the ad request uses it.
        loadAds();
        super.onViewCreated(view, savedInstanceState);
    }

    public void setCancelListener(RenderCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * Implemented by the host to stop rendering when the user confirms cancellation.
     */
    public interface RenderCancelListener {
        void onCancelRender();
    }
}
