/*
 * Shows the result of an export: initData reads the intent to pick a video or audio output path,
 * leaves the screen if that file is absent, then shows the file name, a rounded thumbnail sized to
 * the info panel and, on editor saves, a rating prompt. Every tappable row goes through onTouch,
 * which switches on the view id to play, share, go home or open a store page. The fields
 * mediaType, outputPath and isVideoEditor are set in initData and steer thumbnail loading, sharing
 * and back handling. An ad loaded under adRequestId is freed in onDestroy, and rating choices are
 * kept in Prefs so later saves stop asking.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.dialog.RateUsDialogFragment;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.videomaker.videoslideshow.videoeditor.R;

import ads.sdk.core.AdsManager;
import app.ads.AdLayoutInflater;
import app.ui.binding.SaveBinding;
import app.ui.dialog.SaveExitDialog;
import app.ui.dialog.SaveExitListener;
import app.tracking.events.SaveCounter;
import app.tracking.events.EventLogger;
import app.tracking.events.TrackingEvent;

import common.AdHeight;
import commons.adhouse.AdHouseCallbacks;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.FileUtils;
import common.util.ImageLoader;
import common.util.Prefs;
import common.utils.ShareUtils;
import common.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Screen shown after a video or audio has been exported
 */
public class SaveActivity extends BaseActivityView<SaveBinding> implements AdHouseCallbacks.MoreAppClickListener, OnViewClickListener {

    /**
     * Built for each instance of this screen, so onDestroy frees only the ad this instance loaded
     * under this key.
     */
    public final String adRequestId = System.currentTimeMillis() + "1";


    /**
     * Indexed by the position onMoreAppClick receives; initData replaces it with a new empty list
     * each time it runs.
     */
    public List<MoreApp> moreApps;

    /**
     * Read from the VIDEO_EDITOR extra, default false; when true the home row is visible, a rating
     * prompt may appear and back opens the exit dialog instead of simply closing.
     */
    public boolean isVideoEditor = false;
    /**
     * Compared with "VIDEO" to choose video or audio handling; any other value is treated as audio
     * throughout the screen.
     */
    public String  mediaType;
    /**
     * Starts empty and takes the video's path or the "music" extra in initData; while it is empty,
     * loadThumbnail returns early.
     */
    public String  outputPath    = "";
    /**
     * Holds the dialog from the latest showRateDialog call, so it stays null when no prompt was
     * shown; dismissRateDialog checks for that.
     */
    public RateUsDialogFragment rateDialog;

    // Fields the ButterKnife binding class assigns; the screen itself works through its ViewBinding.
    public ImageView imgSaveBack;
    public ImageView imgyoutobe;
    public ImageView imgSaveHome;
    public TextView txtSaveFilePath;
    public ImageView imgSaveShareFacebook;
    public LinearLayout lnSaveShareFacebook;
    public ImageView imgSaveShareTwitter;
    public LinearLayout lnSaveShareTwitter;
    public LinearLayout lnSaveHome;
    public TextView txtZaloWeChat;
    public LinearLayout lnSaveShareWechat;
    public ImageView imgSaveShareInstagram;
    public LinearLayout lnSaveShareInstagram;
    public ImageView imgSaveShareMessenger;
    public LinearLayout lnSaveShareMessenger;
    public ImageView imgSaveShareWhatsapp;
    public LinearLayout lnSaveShareWhatsapp;
    public ImageView imgSaveShareGoogle;
    public LinearLayout lnSaveShareGoogle;
    public ImageView imgSaveShareMore;
    public LinearLayout lnSaveShareMore;
    public LinearLayout lnSaveToolbarBack;
    public LinearLayout layoutAd;
    public TextView txtSaveDescribe;
    public LinearLayout layoutRate;
    public RelativeLayout layoutThumbVideo;
    public ImageView imgThumbVideo;
    public ImageView iconPlay;
    public LinearLayout lnInfo;
    public ImageView imgCatfaceBanner;

    /**
     * <p>
     * Check Path and init Thumbnail
     * Show {@link #showRateDialog() Rating Dialog}
     */
    @Override
    public void initData() {
        // When the intent has no extras the whole block is skipped: outputPath stays empty, no
        // existence check runs, and the shown path below is the bare folder because new
        // File("").getName() is empty.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            Video videoEntry = data.getParcelable("video");

            isVideoEditor = getIntent().getBooleanExtra("VIDEO_EDITOR", false);
            binding.lnSaveHome.setVisibility(isVideoEditor ? View.VISIBLE : View.INVISIBLE);

            mediaType = getIntent().getStringExtra("type");
            // The audio branch is taken for any type other than "VIDEO", and also when the type is
            // "VIDEO" but no parcelable video came along, so a missing video falls back to the
            // "music" string.
            if (!mediaType.equals("VIDEO") || videoEntry == null) {
                outputPath = data.getString("music");

                binding.txtSaveDescribe.setText(R.string.save_your_mp3_is_exported_successfully);
                scanMediaFile(outputPath, false);
            } else {
                outputPath = videoEntry.getPath();
                scanMediaFile(outputPath, false);
            }

            AppLogger.debug("SaveActivity1", "initControl > Video Output: " + outputPath);
            // An empty path or a missing file ends the screen here; the return keeps the counter,
            // rating prompt and thumbnail code from running for a failed export.
            if (ImageLoader.isEmpty(outputPath) || !FileUtils.exists(outputPath)) {
                ToastUtils.show(R.string.text_an_unknown_error);
                EventLogger.log("SaveActivity1", "Video Saved > File not found: " + outputPath);
                finish();
                return;
            }
        }

        EventLogger.init(this);
        SaveCounter.increase();
        moreApps = new ArrayList<>();


        // The displayed path is a fixed folder plus only the file's name, whatever directory
        // outputPath is in: for "/storage/x/out.mp4" the text reads
        // "sdcard/DCIM/ProVideoMaker/out.mp4".
        String fileName = new File(outputPath).getName();
        StringBuffer path = new StringBuffer("sdcard/DCIM/ProVideoMaker/");
        path.append(fileName);
        binding.txtSaveFilePath.setText(path);


        if (isVideoEditor) {
            // Ask for a rating the first time, later at random until the user has rated
            boolean isRateFirst = Prefs.getBoolean("SHARED_THE_FIRST_RATE", true);
            boolean isRate = Prefs.getBoolean("SHARED_SAVE_RATE", false);
            // randomInt's upper bound is exclusive: 0..2, so one save in three asks.
            int random = ImageLoader.randomInt(0, 3);

            // The first-rate flag is cleared right after the first prompt, so later saves go
            // through the random branch, which stops for good once either rate callback has stored
            // SHARED_SAVE_RATE as true.
            if (isRateFirst) {
                showRateDialog();
                Prefs.putBoolean("SHARED_THE_FIRST_RATE", false);
            } else if (!isRate && random == 0) {
                showRateDialog();
            }
        }

        // Both calls need outputPath and mediaType set above; syncPreviewHeight only registers a
        // listener, so the height change lands after the next layout pass.
        loadThumbnail();
        syncPreviewHeight();
    }

    @Override
    @SuppressLint("ResourceType")
    public void initView() {
        // Icon sizes go through the base class helper: back 64, home 72 and every share icon 90.
        setSquareSizeBy1080(binding.imgSaveHome, 72);
        setSquareSizeBy1080(binding.imgSaveBack, 64);
        setSquareSizeBy1080(binding.imgSaveShareFacebook, 90);
        setSquareSizeBy1080(binding.imgSaveShareTwitter, 90);
        setSquareSizeBy1080(binding.imgYoutobe, 90);
        setSquareSizeBy1080(binding.imgSaveShareInstagram, 90);
        setSquareSizeBy1080(binding.imgSaveShareMessenger, 90);
        setSquareSizeBy1080(binding.imgSaveShareWhatsapp, 90);
        setSquareSizeBy1080(binding.imgSaveShareGoogle, 90);
        setSquareSizeBy1080(binding.imgSaveShareMore, 90);

        ImageLoader.loadImage(this, binding.imgCatfaceBanenr, R.drawable.image_catface_ads);
        setViewSizeBy1080(binding.imgCatfaceBanenr, 1024, 600);

        // Each row is registered with this activity as its OnViewClickListener, so taps arrive in
        // onTouch and are told apart by view id; a row left out here never reacts.
        ImageLoader.setOnViewClick(binding.lnSaveToolbarBack, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareFacebook, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareTwitter, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareWechat, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareInstagram, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareMessenger, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareWhatsapp, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareMessage, this);
        ImageLoader.setOnViewClick(binding.lnSaveShareMore, this);
        ImageLoader.setOnViewClick(binding.lnSaveHome, this);
        ImageLoader.setOnViewClick(binding.linearRateSave, this);
        ImageLoader.setOnViewClick(binding.relativeRootThumbVideo, this);
        ImageLoader.setOnViewClick(binding.imgCatfaceBanenr, this);

    }

    /**
     * The null check covers saves where showRateDialog never ran, such as non-editor saves or a
     * skipped random draw.
     */
    public final void dismissRateDialog() {
        if (rateDialog != null)
            rateDialog.dismiss();
    }

    public final void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("save_to_home_screen", true);
        // NEW_TASK with CLEAR_TASK drops every activity in the task before HomeActivity starts, so
        // back from Home cannot return here; the extra is set for HomeActivity to read.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * <p>
     * Set Thumbnail with input is Video or Audio
     */
    public final void loadThumbnail() {
        if (TextUtils.isEmpty(outputPath))
            return;

        // Video output is loaded from its own file path so Glide shows a frame of it, while audio
        // output gets the fixed mp3 drawable; both are center-cropped and then given corners of
        // radius 16 pixels.
        if (mediaType.equals("VIDEO"))
            Glide.with(this).load(this.outputPath)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                    .into(this.binding.imageThumbVideoSaved);
        else
            Glide.with(this).load(R.drawable.ic_mp3)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                    .into(this.binding.imageThumbVideoSaved);
    }

    /**
     * <p>
     * Match the thumbnail container's height to the info panel once it is laid out
     */
    public final void syncPreviewHeight() {
        setSquareSizeBy720(binding.iconPlay, 54);
        // The listener waits until lnInfo has been measured, copies its height onto the thumbnail
        // container and asks both views to lay out again.
        binding.lnInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.relativeRootThumbVideo.getLayoutParams().height = binding.lnInfo.getHeight();
                binding.relativeRootThumbVideo.requestLayout();
                binding.imageThumbVideoSaved.requestLayout();

                // Removing the listener makes this a one-time sync; if it stayed registered it
                // would rerun and request layout on every later layout pass.
                ImageLoader.removeGlobalLayoutListener(binding.lnInfo, this);
            }
        });
    }

    /**
     * <p>
     * Open an e-mail app to send feedback
     */
    public final void sendFeedbackEmail() {
        try {
            // The subject is formatted from the app name and package name; the body starts with
            // blank lines for the user's text, then a framed note with the device model, the fixed
            // "1.6" and the value of getVersionInfo.
            String   subject = getString(R.string.email_feedback_subject, getString(R.string.app_name), getPackageName());
            String   model   = Build.MODEL;
            String   version = String.valueOf(ImageLoader.getVersionInfo());
            String[] emails  = {"feedback@mail.example"};
            String   others = "\n\n\n\n-------------------------------\n" + getString(R.string.email_feedback_body, getString(R.string.app_name)) + "\n-------------------------------\n" + getString(R.string.email_feedback_sent_from, model, "1.6", version);

            ShareUtils.getInstance().sendEmail(this, emails, subject, others);
        } catch (Exception e2) {
            e2.printStackTrace();
            ToastUtils.showText(getString(R.string.install_application_email));
        }
    }

    public final void loadAds() {
        // Two inflated ad layouts, one from each AdLayoutInflater method, are passed with the
        // listener and adRequestId, the key onDestroy later uses to free this ad.
        AdsManager.getInstance().loadNativeAd(this, binding.layoutAdSaveVideo,
                AdLayoutInflater.inflateAdmobInstall300dp(this), AdLayoutInflater.inflateFacebook300dp(this), AdHeight.HEIGHT_300DP, new AdListener() {
                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdLoaded(AdType adType) {
                        // Only an ADMOB result resizes the container, to 300dp converted to pixels
                        // by dpToPx; other ad types keep the container's current height.
                        if (adType == AdType.ADMOB) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.layoutAdSaveVideo.getLayoutParams();
                            int adHeight = (int) ImageLoader.dpToPx(AdHeight.HEIGHT_300DP.getDp(), SaveActivity.this);
                            layoutParams.height = adHeight;
                            binding.layoutAdSaveVideo.setLayoutParams(layoutParams);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                    }
                }, adRequestId);
    }

    public final void showExitDialog() {
        new SaveExitDialog(SaveActivity.this, new SaveExitListener() {
            @Override
            public void onExit() {
                // On exit, prepareExit runs before result code 333 is set and the screen finishes,
                // so the caller receives 333 as the result.
                prepareExit();
                setResult(333);
                finish();
            }

            @Override
            public void onOpenHome() {
                openHome();
            }
        }).show();
    }

    public final void showRateDialog() {
        Bundle args = new Bundle();
        args.putString("KEY_APP_NAME_RATE", getResources().getString(R.string.app_name));
        rateDialog = RateUsDialogFragment.newInstance(args);
        rateDialog.setRateListener(new RateUsDialogFragment.RateListener() {
            @Override
            public void onRateStore(int star) {
                // The five-star event is logged for any star count reaching this callback, unlike
                // onSendFeedback, which logs the star count it receives.
                trackEvent(TrackingEvent.RATE_APPS_5_STARS);
                // Both rate callbacks store SHARED_SAVE_RATE as true before dismissing, which
                // stops the random prompt in initData on later saves; onNotNow stores nothing, so
                // prompts can come back.
                Prefs.putBoolean("SHARED_SAVE_RATE", true);

                dismissRateDialog();
                ImageLoader.openPlayStore(SaveActivity.this, getPackageName());
            }

            @Override
            public void onSendFeedback(int star) {
                logRateEvent(star);
                Prefs.putBoolean("SHARED_SAVE_RATE", true);

                dismissRateDialog();
                sendFeedbackEmail();
            }

            @Override
            public void onNotNow() {
            }
        });
        // Not cancelable, so back or a tap outside the dialog does not close it.
        rateDialog.setCancelable(false);
        rateDialog.show(getSupportFragmentManager(), "rateUsDialogFragment");
    }


    public final void logRateEvent(int star) {
        AppLogger.debug("SaveActivity1", "logRateEvent: " + star);
        // Starts at the five-star event, so any value outside 1 to 4, including 5, 0 or a negative
        // number, logs five stars; for star 3 the switch picks RATE_APPS_3_STARS.
        TrackingEvent event = TrackingEvent.RATE_APPS_5_STARS;

        switch (star) {
            case 1:
                event = TrackingEvent.RATE_APPS_1_STARS;
                break;
            case 2:
                event = TrackingEvent.RATE_APPS_2_STARS;
                break;
            case 3:
                event = TrackingEvent.RATE_APPS_3_STARS;
                break;
            case 4:
                event = TrackingEvent.RATE_APPS_4_STARS;
                break;
            default:
                break;

        }

        trackEvent(event);
    }

    public final void openVideo(String videoPath) throws ActivityNotFoundException {
        // A file:// URI would throw FileUriExposedException from API 24, so the video is handed
        // over as a FileProvider content URI with read permission.
        Uri fileUri = FileProvider.getUriForFile(this, GlobalDef.PROVIDER, new File(videoPath));
        Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
        // setDataAndType replaces the data given to the constructor and declares video/mp4 as the
        // type; GlobalDef.PROVIDER must match a FileProvider authority in the manifest or
        // getUriForFile throws.
        intent.setDataAndType(fileUri, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app able to handle the intent, startActivity throws ActivityNotFoundException,
        // which onTouch catches to show a toast.
        startActivity(intent);
    }

    /**
     * <p>
     * Share the newly issued video or audio
     *
     * @param packageName App to share Ex: "com.whatsapp"
     * @param mediaURI    Path of the media file
     */
    public final void shareVideo(String packageName, String mediaURI) {
        // Any type other than "VIDEO" goes through the audio share; the tracking event is
        // CLICK_SHARE_VIDEO either way.
        if (mediaType.equals("VIDEO")) {
            ShareUtils.getInstance().shareVideoToApp(this, packageName, mediaURI);
        } else {
            ShareUtils.getInstance().shareAudioToApp(this, packageName, mediaURI);
        }
        trackEvent(TrackingEvent.CLICK_SHARE_VIDEO);
    }

    /**
     * <p>
     * Show the {@link #showExitDialog() exit dialog} when coming from the editor,
     * otherwise go back
     */
    @Override
    public void onBackPressed() {
        if (isVideoEditor) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the ad kept under this screen's id before the screen goes away.
        AdsManager.getInstance().destroyAds(adRequestId);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public SaveBinding inflateBinding(LayoutInflater layoutInflater) {
        return SaveBinding.inflate(layoutInflater);
    }

    @Override
    public void onMoreAppClick(int position) {
        // moreApps is created empty in initData, so any position here throws until the list is
        // filled.
        ImageLoader.openPlayStore(this, moreApps.get(position).getPackageName());

        // Logged only after openPlayStore returns, so a failed list lookup records nothing.
        trackEvent(TrackingEvent.DOWN_AD_HOUSE_SAVE);
    }

    /**
     * <p>
     * Click View Event
     */
    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        // Dispatches on the view id alone; the motion event is ignored, and an id with no case
        // does nothing.
        switch (view.getId()) {
            case R.id.relative_root_thumb_video:
                // Play the exported video in an external player
                try {
                    openVideo(outputPath);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.show(R.string.message_can_not_play_video);
                }
                break;

            case R.id.img_catface_banenr:
                ImageLoader.openPlayStore(this, "com.bsoft.photoeditor.catface");
                break;

            case R.id.ln_save_toolbar_back:
                onBackPressed();
                break;

            case R.id.ln_save_share_facebook:
                // This row shares only video; for audio it shows a toast instead of sharing.
                if (mediaType.equals("VIDEO")) {
                    ShareUtils.getInstance().shareVideoToApp(this, "com.facebook.katana", outputPath);
                } else {
                    ToastUtils.show(R.string.not_share_facebook_with_mp3);
                }
                break;

            case R.id.ln_save_share_twitter:
                // The rows from here to the message row each pass a fixed package name to
                // shareVideo, which picks the video or audio share from mediaType and logs the
                // share.
                shareVideo("com.skype.raider", outputPath);
                break;

            case R.id.ln_save_share_wechat:
                shareVideo("com.google.android.youtube", outputPath);
                break;

            case R.id.ln_save_share_instagram:
                shareVideo("com.instagram.android", outputPath);
                break;

            case R.id.ln_save_share_messenger:
                shareVideo("com.facebook.orca", outputPath);
                break;

            case R.id.ln_save_share_whatsapp:
                shareVideo("com.whatsapp", outputPath);
                break;

            case R.id.ln_save_share_message:
                // Message sharing takes the media kind as a ShareUtils.MediaType value rather than
                // a package name.
                if (mediaType.equals("VIDEO")) {
                    ShareUtils.getInstance().shareViaMessage(this, outputPath, ShareUtils.MediaType.TYPE_VIDEO);
                } else {
                    ShareUtils.getInstance().shareViaMessage(this, outputPath, ShareUtils.MediaType.TYPE_AUDIO);
                }
                break;

            case R.id.ln_save_share_more:
                // The last share row uses the general file share for video or audio, with no
                // target package.
                if (mediaType.equals("VIDEO"))
                    ShareUtils.getInstance().shareVideoFile(this, outputPath);
                else
                    ShareUtils.getInstance().shareAudioFile(this, outputPath);
                break;

            case R.id.ln_save_home:
                openHome();
                break;

            case R.id.linear_rate_save:
                // Opens the store page of this app itself, found from getPackageName().
                ImageLoader.openPlayStore(this, getPackageName());
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the activity consumes no touch that its views left unhandled.
        return false;
    }
}
