/*
 * A DialogFragment that shows a five-star rating prompt full-screen over a dimmed, transparent
 * window. onCreateView inflates the layout once, and initViews looks up the views, routes clicks
 * on eight of them to this fragment through ImageLoader.setOnViewClick, and scales sizes against a
 * 720-pixel-wide reference. Those events are handled in onTouch, which paints the stars and calls
 * updateRating to store the rating and swap the hint area for the submit area. The rate button
 * then tells RateListener: onRateStore for five stars, onSendFeedback for one to four, and sets a
 * preference flag; taps do nothing until a star is chosen.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.Prefs;
import common.util.ImageLoader;

/**
 * Dialog asking the user to rate the app
 */
public class RateUsDialogFragment extends DialogFragment implements OnViewClickListener {
    /**
     * May stay null; every call through it in onTouch is guarded, so the dialog still works
     * without a listener.
     */
    public RateListener rateListener;
    /**
     * Kept across onCreateView calls so the layout is inflated and initViews runs only once per
     * fragment instance.
     */
    public View rootView;

    public RelativeLayout rateUsLayout;
    public ImageView rateAnimImage;
    public TextView descriptionText;
    public TextView rateTitleText;

    public ImageView starOneImage;
    public ImageView starTwoImage;
    public ImageView starThreeImage;
    public ImageView starFourImage;
    public ImageView starFiveImage;

    public LinearLayout submitBackground;
    public LinearLayout notSubmitBackground;
    public LinearLayout starOneLayout;
    public LinearLayout starTwoLayout;
    public LinearLayout starThreeLayout;
    public LinearLayout starFourLayout;
    public RelativeLayout starFiveLayout;

    public TextView notNowText;
    public TextView submitText;


    public ImageView tutorialClickImage;
    public RelativeLayout rateButton;
    public ImageView closeImage;
    public Animation starAnimation;

    /**
     * 0 means no star chosen yet; onTouch sets it to 1 through 5, and btn_rate ignores taps while
     * it is 0.
     */
    public int selectedRating;
    /**
     * True only for a five-star rating, since updateRating tests selectedRating > 4.
     */
    public boolean isHighRating;

    /**
     * STYLE_NO_FRAME with theme 0 keeps the default theme for that style.
     */
    public static RateUsDialogFragment newInstance(Bundle args) {
        RateUsDialogFragment fragment = new RateUsDialogFragment();
        fragment.setArguments(args);
        fragment.setStyle(STYLE_NO_FRAME, 0);
        return fragment;
    }

    /**
     * Dismiss dialog safely
     */
    @Override
    public void dismiss() {
        // An IllegalStateException from dismissAllowingStateLoss is caught and logged, so this call
        // never throws it to the caller.
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the system resources, so the values describe the whole display rather than this
     * dialog's window.
     */
    public final DisplayMetrics getScreenMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Initialize view of dialog
     */
    public final void initViews() {
        selectedRating = 0;

        starOneImage = rootView.findViewById(R.id.img_rate_one);
        starTwoImage = rootView.findViewById(R.id.img_rate_two);
        starThreeImage = rootView.findViewById(R.id.img_rate_three);
        starFourImage = rootView.findViewById(R.id.img_rate_four);
        starFiveImage = rootView.findViewById(R.id.img_rate_five);

        notNowText = rootView.findViewById(R.id.txt_rate_not_now);
        rateTitleText = rootView.findViewById(R.id.txt_rate_title);

        rateAnimImage = rootView.findViewById(R.id.img_rate_anim);

        rateButton = rootView.findViewById(R.id.btn_rate);

        tutorialClickImage = rootView.findViewById(R.id.ic_tutorial_click);
        descriptionText = rootView.findViewById(R.id.text);


        notSubmitBackground = rootView.findViewById(R.id.bg_not_submit);
        submitBackground = rootView.findViewById(R.id.bg_submit);

        submitText = rootView.findViewById(R.id.txt_rate_submit);

        starOneLayout = rootView.findViewById(R.id.ln_rate_one);
        starTwoLayout = rootView.findViewById(R.id.ln_rate_two);
        starThreeLayout = rootView.findViewById(R.id.ln_rate_three);
        starFourLayout = rootView.findViewById(R.id.ln_rate_four);
        starFiveLayout = rootView.findViewById(R.id.ln_rate_five);

        rateUsLayout = rootView.findViewById(R.id.rl_rate_us);

        closeImage = rootView.findViewById(R.id.ic_out);

        // The eight clickable views all report to this fragment's onTouch, which tells them apart
        // by view id.
        ImageLoader.setOnViewClick(notNowText, this);
        ImageLoader.setOnViewClick(starOneLayout, this);
        ImageLoader.setOnViewClick(starTwoLayout, this);
        ImageLoader.setOnViewClick(starThreeLayout, this);
        ImageLoader.setOnViewClick(starFourLayout, this);
        ImageLoader.setOnViewClick(starFiveLayout, this);
        ImageLoader.setOnViewClick(closeImage, this);
        ImageLoader.setOnViewClick(rateButton, this);

        // These size helpers change the existing LayoutParams in place before rootView is
        // returned, so the first layout pass picks the new sizes up.
        setDialogWidth(rateUsLayout);

        // On a 1080-pixel-wide screen each star becomes 76 * 1080 / 720 = 114 by 114 * 72 / 76 =
        // 108 pixels.
        setViewSize(starOneImage, 76, 72);
        setViewSize(starTwoImage, 76, 72);
        setViewSize(starThreeImage, 76, 72);
        setViewSize(starFourImage, 76, 72);
        setViewSize(starFiveImage, 76, 72);

        // On a 1080-pixel-wide screen this gives 144 by 144 * 92 / 96 = 138 pixels.
        setViewSize(rateAnimImage, 96, 92);

        // The animation keeps running until updateRating clears it when the first star is chosen.
        starAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_rate);
        rateAnimImage.startAnimation(starAnimation);

    }

    /**
     * Set listener for dialog
     * @param listener RateListener
     */
    public void setRateListener(RateListener listener) {
        rateListener = listener;
    }

    /**
     * Set the view's width to 90% of the screen width
     * @param view View
     */
    public final void setDialogWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, a 1080-pixel-wide display gives 972 pixels; the cast truncates any
        // fraction.
        params.width = (int) (getScreenMetrics().widthPixels * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only 5 counts as high and gets the store-rating label; 1 to 4 get the email-feedback label,
     * so the button's text always matches the branch onTouch takes for btn_rate.
     */
    public final void updateRating(int rate) {
        selectedRating = rate;
        if (selectedRating > 4) {
            isHighRating = true;
            submitText.setText(getString(R.string.text_rate_submit));
        } else {
            isHighRating = false;
            submitText.setText(getString(R.string.text_send_email_feedback));
        }

        // Replaces the hint area with the submit area; nothing sets these views back, so later
        // star taps only change the label and the stars.
        notSubmitBackground.setVisibility(View.GONE);
        submitBackground.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.GONE);
        tutorialClickImage.setVisibility(View.GONE);
        submitText.setTextColor(getResources().getColor(R.color.color_text_time));

        // clearAnimation is needed as well as hiding the view, since the loaded animation would
        // otherwise keep running.
        rateAnimImage.clearAnimation();
        rateAnimImage.setVisibility(View.GONE);

    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is stretched to the full screen so the dim covers everything; the visible
        // card is rateUsLayout, sized to 90% width in initViews.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog gets its content, so this is done
        // right after the dialog is created and before DialogFragment attaches the view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 0.65 darkens the content behind to 65% dimming.
        dialog.getWindow().setDimAmount(0.65f);
        // A transparent window background leaves only the layout's own drawing visible around the
        // card.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_rate_us_fragment, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on each view creation, so a recreated view starts with no rating and btn_rate stays
        // inert until a star is tapped again.
        isHighRating = false;
        selectedRating = 0;

    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        // Each star branch checks that star and all lower ones and unchecks the rest, then records
        // the count.
        int id = view.getId();
        if (id == R.id.ic_out) {
            dismiss();
        } else if (id == R.id.ln_rate_one) {
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_uncheck);
            starThreeImage.setImageResource(R.drawable.star_uncheck);
            starFourImage.setImageResource(R.drawable.star_uncheck);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            updateRating(1);
        } else if (id == R.id.ln_rate_two) {
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_uncheck);
            starFourImage.setImageResource(R.drawable.star_uncheck);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            updateRating(2);
        } else if (id == R.id.ln_rate_three) {
            selectedRating = 3;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_checked);
            starFourImage.setImageResource(R.drawable.star_uncheck);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            updateRating(3);
        } else if (id == R.id.ln_rate_four) {
            selectedRating = 4;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_checked);
            starFourImage.setImageResource(R.drawable.star_checked);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            updateRating(4);
        } else if (id == R.id.ln_rate_five) {
            selectedRating = 5;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_checked);
            starFourImage.setImageResource(R.drawable.star_checked);
            starFiveImage.setImageResource(R.drawable.star_checked);
            updateRating(5);
        } else if (id == R.id.btn_rate) {
            // The dialog is not dismissed in this branch; the preference flag is written whether
            // or not a listener is set.
            if (selectedRating > 0) {
                if (isHighRating && rateListener != null) {
                    rateListener.onRateStore(selectedRating);
                } else if (rateListener != null) {
                    rateListener.onSendFeedback(selectedRating);
                }
                Prefs.putBoolean(GlobalDef.KEY_APP_NAME_RATE_MAIN, true);
            }
        } else if (id == R.id.txt_rate_not_now) {
            // The listener hears onNotNow before the dialog is dismissed.
            if (rateListener != null) {
                rateListener.onNotNow();
            }
            dismiss();
        }
    }


    /**
     * Width scales linearly with screen width against a 720-pixel reference, and height follows
     * the original aspect ratio; integer division truncates, and oldWidth must not be 0.
     */
    public final void setViewSize(View view, int oldWidth, int oldHeight) {
        DisplayMetrics metric = getScreenMetrics();
        int width = metric.widthPixels;
        int newWidth = oldWidth * width / 720;
        int newHeight = newWidth * oldHeight / oldWidth;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
    }

    /**
     * Uses commit rather than commitAllowingStateLoss, so if the state is already saved the
     * IllegalStateException is caught and the dialog simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * onRateStore gets only a rating of 5, onSendFeedback gets 1 to 4, and onNotNow comes from the
     * not-now text.
     */
    public interface RateListener {
        void onRateStore(int rating);

        void onSendFeedback(int rating);

        void onNotNow();
    }

}
