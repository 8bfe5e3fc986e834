/*
 * Drives the slideshow editor screen. It takes the picked images from its launch extras and builds
 * a VideoMaker session on the MainThread worker. It then previews that session by posting a 33 ms
 * ticker on uiHandler, which advances currentFrame and seeks the preview, while a looping
 * MediaPlayer plays the chosen audio between startFrame and endFrame seconds. Tool buttons open
 * other activities under request codes, onActivityResult applies their results back to the
 * session, and themes are applied through LoadThemeTask on the same worker. Saving rebuilds the
 * session at the chosen quality and encodes on a separate thread that reports percentages through
 * ActivityHandler, and onFinishEncoder hands the finished file to the save screen. computeSegment
 * has to run before each audio range, trim or encode call, because those calls read the
 * needsRender and isFullLength flags and the corrected endFrame it leaves behind.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeFilters;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeMusic;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;
import com.LorriLor.VideoSlideshow.ui.view.CustomDurationDetailView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.airbnb.lottie.LottieAnimationView;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.BannerAd;
import common.callback.BannerLoadListener;
import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.DialogHelper;
import common.util.ImageLoader;
import common.util.MainThread;
import common.util.ToastUtils;

import app.ads.AdCommonConfigs;
import app.ads.AdEventHandler;
import app.ui.binding.VideoMakerBinding;
import app.slideshow.core.listener.ToolClickListener;
import app.slideshow.core.listener.VideoMakerListener;
import app.effects.DurationFormatter;
import app.effects.EffectIcons;
import app.slideshow.core.util.StorageUtils;
import app.slideshow.core.util.maker.ThemeStorage;
import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.core.util.maker.effect.FilterType;
import app.slideshow.core.util.maker.effect.Transition;
import app.tracking.events.EventLogger;
import app.tracking.events.TrackingEvent;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.AdsManager;
import ads.sdk.core.RewardedAdListener;
import ads.sdk.core.RewardedAds;
import sdk.ads.interstitial.InterstitialAdManager;

public class VideoMakerActivity extends BaseActivityView<VideoMakerBinding>
        implements View.OnClickListener,
        ToolClickListener,
        SeekBar.OnSeekBarChangeListener,
        VideoMakerListener,
        CustomTrimView.OnSetTimeOfStickerListener,
        DialogDownLoadThemeMenu.ThemeActionListener,
        OnViewClickListener {

    /**
     * Each banner key is a timestamp taken when the class loads plus its own suffix. The same key
     * is passed when the banner is loaded and again to destroyAds in onDestroy, so the two uses
     * must stay paired.
     */
    public static final String BANNER_RENDER_KEY = System.currentTimeMillis() + "011";
    public static final String BANNER_MAKER_KEY = System.currentTimeMillis() + "022";

    /**
     * Created in onLoadComplete on the main thread, and both preview tickers are posted to it. It
     * stays null until loading finishes, so the schedule and cancel helpers do nothing before
     * then.
     */
    public Handler uiHandler;
    /**
     * Preview position in frames at 30 per second. Seconds shown to the user are currentFrame / 30
     * in integer division, so frame 89 shows as 2 seconds.
     */
    public int currentFrame;
    public int totalFrames;
    public boolean isPlaying;
    /**
     * Set only by a full stop (stopPlayback or stopPreview), not by pausePlayback. While it is
     * true, tapping the preview rebuilds the session and starts from frame 0 instead of resuming.
     */
    public boolean isPaused;
    public MediaPlayer mediaPlayer;
    /**
     * Path of the audio file the MediaPlayer plays. It is replaced by music picks and by theme
     * music.
     */
    public String videoPath;
    public CustomCategoryView categoryView;
    public CustomPreviewView previewView;
    public TextView durationText;
    public TextView timeText;
    public SeekBar seekBar;
    public CustomTrimView trimView;
    public CustomDurationDetailView durationDetailView;
    public TextView okText;
    public ImageView playControl;
    public ImageView backButton;
    public ImageView trashIcon;
    public ImageView addAudioIcon;
    public TextView songNameText;
    public LinearLayout removeAudioButton;
    public LinearLayout cancelRenderButton;
    public LinearLayout backButtonLayout;
    /**
     * Music volume in the range 0..1. It is applied again to both channels whenever playback
     * starts or resumes.
     */
    public float volume = 0.9f;
    public VideoMaker videoMaker;
    public boolean isLoaded;
    /**
     * Cleared in onPause and set again in onResume or after a music pick. startPlayback does
     * nothing while it is false, so playback is not restarted while the screen is in the
     * background.
     */
    public boolean isActive = true;
    public ActivityHandler progressHandler;
    public ImageView saveVideoIcon;
    public LinearLayout saveVideoButton;
    public boolean themeDownloaded;
    /**
     * startFrame, endFrame and defaultEndFrame hold seconds, not frames: playback seeks to
     * startFrame * 1000 ms, and computeSegment multiplies the span by 30 to compare it with the
     * frame count. defaultEndFrame is the full length of the current track. applyMusicSelection
     * replaces it, and computeSegment falls back to it.
     */
    public int defaultEndFrame = 58;
    public int startFrame = 0;
    public int endFrame = defaultEndFrame;
    /**
     * Passed to the encoder. It is cleared when the user removes the audio and set again whenever
     * a player is created.
     */
    public boolean hasAudio = true;
    public boolean hasTheme = false;
    public int themeDuration = 5;
    /**
     * Last percentage drawn on the render chart. -1 means nothing has been drawn yet, so the first
     * value of a render always gets through.
     */
    public int lastProgress = -1;
    public RelativeLayout renderLayout, alertRenderLayout;
    public View transparentRenderView;
    public LinearLayout cancelRenderText, waitRenderText;
    public LottieAnimationView chartAnimation;
    /**
     * Set by edits, music, theme and duration changes. While it is set, leaving the editor asks
     * for confirmation instead of finishing.
     */
    public boolean hasUnsavedChanges = false;
    public LoadThemeTask themeLoadTask;
    public Thread renderThread = null;
    public LinearLayout videoMakerLayout, save480Button, save720Button, save1080Button, exportVideoLayout;
    public RelativeLayout saveVideoLayout;
    /**
     * Quality of the most recent save, used again when the save screen asks for the video to be
     * made again.
     */
    public int lastSaveQuality;
    public DialogDownLoadThemeMenu themeMenuDialog;
    public int renderResolution = 720;

    // Fields the ButterKnife binding class assigns; the screen itself works through its ViewBinding.
    public LinearLayout layoutAdMain;
    public LinearLayout layoutAdRender;
    public ImageView imgBackRendering;
    public TextView txtChart;

    @Override
    public void initWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    @Override
    public VideoMakerBinding inflateBinding(LayoutInflater inflater) {
        return VideoMakerBinding.inflate(inflater);
    }

    @Override
    public void loadAds() {
        // Ads are skipped when no image list came in; initView finishes the activity in that case.
        if (chosenImages == null) {
            return;
        }
        initAds();
        loadMakerBanner();
        loadRenderBanner();
    }

    @Override
    public void initView() {
        videoMaker = VideoMaker.getInstance();
        bindViews();
        bindListeners();

        // The image list arrives as a parcelable list, and setting LocalImage's class loader lets
        // the bundle unparcel those elements. Without a bundle, the list stays the empty one it
        // was declared with and loading still goes ahead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.setClassLoader(LocalImage.class.getClassLoader());
            chosenImages = bundle.getParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO");
            if (chosenImages == null) {
                EventLogger.log("VideoMakerActivity1", "mImageList == NULL");
                ToastUtils.show(R.string.message_pick_img_error);
                finish();
                return;
            }
        }

        // Preview setup waits for the worker to finish. onLoadComplete then runs on the UI thread,
        // and only if the activity is not finishing.
        loadHeavyData(() -> {
            onLoadComplete();
        });
        keepScreenOn();
    }

    @SuppressLint("WrongViewCast")
    public final void bindViews() {
        previewView = findViewById(R.id.customPreview);
        categoryView = findViewById(R.id.customCategory);
        trimView = binding.trimView;
        durationDetailView = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seekBar);
        playControl = findViewById(R.id.imgControl);
        okText = findViewById(R.id.tvOK);
        chartAnimation = findViewById(R.id.chart);
        saveVideoButton = findViewById(R.id.linear_save_video);
        saveVideoIcon = findViewById(R.id.iv_save_video);
        durationText = findViewById(R.id.tvDuration);
        timeText = findViewById(R.id.tvTimeControl);
        backButton = findViewById(R.id.imgBack);
        removeAudioButton = findViewById(R.id.linear_remove_audio);
        trashIcon = findViewById(R.id.imgTrash);
        addAudioIcon = findViewById(R.id.imgTrash_add);
        songNameText = findViewById(R.id.tvNameSong);
        renderLayout = findViewById(R.id.rl_render);
        videoMakerLayout = findViewById(R.id.ll_video_maker);
        alertRenderLayout = findViewById(R.id.layout_alert_render);
        transparentRenderView = findViewById(R.id.layout_transparent_render);
        cancelRenderText = findViewById(R.id.txt_cancel_render_dialog);
        waitRenderText = findViewById(R.id.txt_wait_render_dialog);
        backButtonLayout = findViewById(R.id.ln_video_maker_back);
        cancelRenderButton = findViewById(R.id.ln_cancel_render);
        save480Button = findViewById(R.id.btn_save_480);
        save720Button = findViewById(R.id.btn_save_720);
        save1080Button = findViewById(R.id.btn_save_1080);
        exportVideoLayout = findViewById(R.id.layout_export_video);
        saveVideoLayout = findViewById(R.id.layout_save_video);

        // Tapping the dimmed save-options backdrop closes it without saving.
        saveVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveVideoLayout.setVisibility(View.GONE);
            }
        });

        setViewSizeBy720(saveVideoIcon, 20, 20);
        setSquareSizeBy1080(backButton, 64);
        setSquareSizeBy1080(binding.imgBackRendering, 64);
        setViewSizeBy720(playControl, 90, 90);
        setRenderClickListeners();
    }

    public final void bindListeners() {
        previewView.setOnClickListener(this);
        okText.setOnClickListener(this);
        trimView.setOnSetTimeOfStickerListener(this);
        // The maker reports the end of encoding back through onFinishEncoder. setContext is called
        // on it again after a cancelled render.
        videoMaker.setVideoMakerListener(this);
        videoMaker.setContext(this);
        previewView.setVideoMaker(videoMaker);
        categoryView.setOnChangeCategoryListener(this);
        categoryView.setOnSeekBarChangeListener(this);
        durationDetailView.setOnChangeCategoryListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        ImageLoader.setOnViewClick(removeAudioButton, this);
    }

    /**
     * Passing the activity as the OnViewClickListener routes these views to onTouch rather than
     * onClick. Only the preview, the OK text and the save button reach onClick.
     */
    public final void setRenderClickListeners() {
        ImageLoader.setOnViewClick(cancelRenderText, this);
        ImageLoader.setOnViewClick(waitRenderText, this);
        ImageLoader.setOnViewClick(backButtonLayout, this);
        ImageLoader.setOnViewClick(cancelRenderButton, this);
        ImageLoader.setOnViewClick(save480Button, this);
        ImageLoader.setOnViewClick(save720Button, this);
        ImageLoader.setOnViewClick(save1080Button, this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customPreview:
                // After a full stop, the session is rebuilt on the worker and playback restarts
                // from frame 0. Otherwise the tap toggles pause and resume and keeps currentFrame.
                if (isPaused) {
                    showLoading();
                    MainThread.getInstance().execute(new MainThread.Callback() {
                        @Override
                        public void onExecute() {
                            videoMaker.rebuildPreview(false);
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                            reloadPlayback();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (isPlaying) {
                        isPlaying = false;
                        pausePlayback();
                    } else {
                        isPlaying = true;
                        resumePlayback();
                    }
                }
                break;
            case R.id.linear_save_video:
                showSaveOptions();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the rewarded ad singleton, and isActive is set again so
        // playback can start.
        RewardedAds.getInstance().onResume(this);
        if (!isActive)
            isActive = true;
    }

    /**
     * Runs session setup on the MainThread worker while a loading message is shown. onExecute
     * posts the UI part with runOnUiThread itself, so onComplete has nothing left to do.
     */
    public final void loadHeavyData(MainThread.Task callback) {

        AppLogger.info("VideoMakerActivity1", "Start loadHeavyData");
        showLoadingMessage(getString(R.string.text_loading));

        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                createVideoSession();
                prepareEffects();
                deleteZingNoMedia();
                // Views may only be touched on the UI thread. The isFinishing check stops the
                // callback from running if the activity finished during the load.
                runOnUiThread(() -> {
                    AppLogger.info("VideoMakerActivity1", "Start loadHeavyData > DONE");
                    if (isFinishing())
                        return;

                    hideProgress();
                    if (callback != null)
                        callback.run();
                });
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public final void createVideoSession() {
        videoMaker = VideoMaker.getInstance();
        videoMaker.setImages(chosenImages);
    }

    public final void onLoadComplete() {
        // Order matters here. The player must exist before startPlayback, which only feeds audio
        // to a non-null player, and uiHandler must exist before it so the first preview tick can
        // be scheduled.
        ensurePlayer();
        videoPath = VideoMaker.getDefaultAudioPath();
        uiHandler = new Handler();
        totalFrames = videoMaker.getTotalFrames();
        trimView.setDuration(totalFrames / 30);
        startPlayback();
        ImageLoader.setOnViewClick(saveVideoButton, (view, event) -> {
            onClick(view);
        });
        isLoaded = true;
        progressHandler = new ActivityHandler(this);
        // The first duration label is the image count times the per-image default, in seconds,
        // shown before any theme or duration change.
        int durationTotal = (int) (chosenImages.size() * VideoMaker.DEFAULT_IMAGE_DURATION);
        durationText.setText(DurationFormatter.format(durationTotal));
        // Applies the current themeDuration (5 at start) to the slides, then loads the theme list
        // into the category view.
        videoMaker.setSlideDuration(themeDuration, true, false);
        themeDownloaded = false;
        categoryView.loadThemes();
    }

    /**
     * Receives render progress that the encoder posts as a percentage in arg1. The activity is
     * held weakly, so a queued message does not keep a closed activity reachable, and messages
     * that arrive after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<VideoMakerActivity> activityRef;

        public ActivityHandler(VideoMakerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = msg.arg1;
            VideoMakerActivity videoMakerActivity = activityRef.get();
            if (videoMakerActivity != null) {
                videoMakerActivity.onRenderProgress(progress);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void onRenderProgress(int progress) {
        updateRenderProgress(progress);
    }

    /**
     * Skips repeats of the same percentage and maps 0..100 onto the animation's 0..1 range, so 45
     * gives 0.45. Reaching 100 resets the marker to -1, so the reset to 0 or another 100 from a
     * later render is still drawn.
     */
    public final void updateRenderProgress(int progress) {
        if (progress != lastProgress) {
            chartAnimation.setProgress((float) progress / 100);
            lastProgress = progress;
            if (progress == 100)
                lastProgress = -1;
        }
    }

    /**
     * Restarts preview and audio from the start of the segment. The player is reset first because
     * setDataSource is only allowed on an idle MediaPlayer. computeSegment runs before the audio
     * range is passed on, so endFrame is already corrected.
     */
    public final void startPlayback() {
        keepScreenOn();
        if (isActive) {
            if (mediaPlayer != null)
                mediaPlayer.reset();
            try {
                computeSegment();
                videoMaker.setAudioRange(startFrame, endFrame);
                isPlaying = true;
                isPaused = false;
                currentFrame = 0;
                totalFrames = videoMaker.getTotalFrames();
                trimView.setDuration(totalFrames / 30);
                // Schedules the first preview tick; the ticker then posts itself again every 33
                // ms.
                schedulePreviewTick();
                playControl.setVisibility(View.INVISIBLE);
                if (mediaPlayer != null) {
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(true);
                    // seekTo takes milliseconds while startFrame is in seconds, so a start of 3
                    // seeks to 3000 ms.
                    mediaPlayer.seekTo(startFrame * 1000);
                    mediaPlayer.setVolume(volume, volume);
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                // A failed prepare leaves the preview ticker, already scheduled above, running
                // without audio.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen inactive and pauses both the ticker and the audio.
        isActive = false;
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping also rewinds to frame 0 and pauses the maker's own work, so the next preview
        // tap rebuilds before playing.
        stopPreview();
        pauseEditing();
    }

    @Override
    public void onDestroy() {
        // Banners are destroyed under the same keys they were loaded with. The player is released
        // and set to null so later null checks see it as gone.
        AdsManager.getInstance().destroyAds(BANNER_RENDER_KEY);
        AdsManager.getInstance().destroyAds(BANNER_MAKER_KEY);
        if (videoMaker != null)
            videoMaker.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Same as stopPlayback, except that it leaves the time label unchanged.
     */
    public final void stopPreview() {
        currentFrame = 0;
        if (mediaPlayer != null)
            mediaPlayer.stop();
        cancelPendingTicks();
        isPlaying = false;
        isPaused = true;
        playControl.setVisibility(View.VISIBLE);
    }

    public final void pauseEditing() {
        if (videoMaker != null)
            videoMaker.pause();
    }

    /**
     * Soft pause: currentFrame and the player position are kept and isPaused stays false, so
     * resumePlayback continues from here.
     */
    public final void pausePlayback() {
        clearKeepScreenOn();
        isPlaying = false;
        cancelPendingTicks();
        if (mediaPlayer != null)
            mediaPlayer.pause();
        playControl.setVisibility(View.VISIBLE);
    }

    /**
     * Removes every pending callback on uiHandler, which covers both kinds of preview ticker at
     * once.
     */
    public final void cancelPendingTicks() {
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        switch (id) {
            case R.id.seekBar:
                // The seek bar is a 0..100 percentage of totalFrames: progress 50 with 300 frames
                // gives frame 150.
                currentFrame = progress * totalFrames / 100;
                if (mediaPlayer != null) {
                    // endFrame * 1000 is the segment end in milliseconds, and once the audio
                    // passes it, the player jumps back to the segment start. Otherwise, if the
                    // preview is playing but the player has stopped, the audio restarts at the
                    // matching point.
                    if (mediaPlayer.getCurrentPosition() >= endFrame * 1000)
                        mediaPlayer.seekTo(startFrame * 1000);
                    else if (isPlaying && !mediaPlayer.isPlaying()) {
                        // Maps the preview frame into the looping audio segment. Frame 150 is 5000
                        // ms, and with start 2 and end 6 the segment is 4000 ms long, giving 5000
                        // % 4000 + 2000 = 3000 ms. When endFrame equals startFrame, the float
                        // modulo by 0 yields NaN, which the int cast turns into 0 ms.
                        mediaPlayer.seekTo(
                                (int) (((currentFrame * 1.0f / 30) * 1000) % ((endFrame - startFrame) * 1000) + startFrame * 1000));
                        mediaPlayer.start();
                    }
                }
                if (fromUser) {
                    pauseEditing();
                    // While the thumb is dragged, only the time label and the audio follow it. The
                    // preview frame is updated by the ticker once playback resumes.
                    timeText.setText(DurationFormatter.format(currentFrame / 30));
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(
                                (int) (((currentFrame * 1.0f / 30) * 1000) % ((endFrame - startFrame) * 1000) + startFrame * 1000));
                    }
                }
                break;
            case R.id.progressVolume:
                // The volume slider is also 0..100, so 90 becomes 0.9 for both channels.
                volume = progress * 1.0f / 100;
                setVolume(volume);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekBar:
                // Grabbing the position slider pauses the maker and cancels the ticker, so ticks
                // do not move the slider during the drag.
                pauseEditing();
                pausePlayback();
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekBar:
                pauseEditing();
                // Uses the same percentage mapping as onProgressChanged. Dropping the thumb at 0
                // counts as a restart and rebuilds the session before playing; any other position
                // resumes from currentFrame.
                int currentStartTime = seekBar.getProgress() * totalFrames / 100;
                if (currentStartTime == 0) {
                    showLoading();
                    MainThread.getInstance().execute(new MainThread.Callback() {
                        @Override
                        public void onExecute() {
                            videoMaker.rebuildPreview(false);
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                            reloadPlayback();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    resumePlayback();
                }
                break;
            case R.id.progressVolume:
                // Releasing the volume slider runs computeSegment and the audio trim again.
                applyTrim();
                break;
        }
    }

    /**
     * Full restart: stopPlayback zeroes the position and stops the player, then startPlayback
     * resets and prepares it again.
     */
    public final void reloadPlayback() {
        stopPlayback();
        startPlayback();
    }

    /**
     * Used when the audio is removed. The player is released instead of restarted, and resetPlayer
     * switches to the ticker that runs without audio.
     */
    public final void rewindPlayback() {
        stopPlayback();
        resetPlayer();
    }

    /**
     * Continues from the paused position without preparing the player. It follows pausePlayback,
     * while paths that stopped the player use reloadPlayback.
     */
    public final void resumePlayback() {
        keepScreenOn();
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        isPlaying = true;
        isPaused = false;
        schedulePreviewTick();
        playControl.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts a render: it swaps in the render layout, then encodes on a new thread. The segment
     * flags are computed again on that thread just before startEncode, which reports percentages
     * to progressHandler and ends through onFinishEncoder.
     */
    public final void exportVideo(int quality) {
        setRenderMessage(R.string.txt_dialog_rendering);
        setRenderingUi(true);
        renderThread = new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            computeSegment();
            videoMaker.setOutputQuality(quality);
            videoMaker.startEncode(progressHandler, needsRender, isFullLength, hasAudio);
        });
        renderThread.start();
        if (hasTheme) {
            trackEvent(TrackingEvent.VIDEO_SAVED_WITH_THEME);
        }
    }

    /**
     * Outputs of computeSegment, read by the audio trim and encode calls.
     */
    public boolean needsRender = false;
    public boolean isFullLength = false;

    // Falls back to the default end when the audio range is longer than the video,
    // and flags whether the audio has to be cut to the chosen range.
    public final void computeSegment() {
        // With start 0, end 8 and 300 frames, 8 * 30 = 240 fits, so isFullLength is true and
        // endFrame stays 8. With end 58, 1740 frames exceed 300, so endFrame returns to
        // defaultEndFrame.
        isFullLength = !((endFrame - startFrame) * 30 > videoMaker.getTotalFrames());
        endFrame = isFullLength ? endFrame : defaultEndFrame;
        // needsRender is set when the segment does not begin at 0, or when it ends before both the
        // track end and the video duration. For example, start 0, end 8, a 58 s track and a 10 s
        // video give true, while an end equal to defaultEndFrame gives false.
        needsRender = (startFrame != 0) || (endFrame != defaultEndFrame && endFrame < videoMaker.getDurationSeconds());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes pair with the launchers below: 102/103 is the music picker,
        // 108/109 stickers, 106/107 text and 112/113 filters. 110 is the save screen, which
        // answers 111 or 333.
        if (requestCode == 102) {
            if (resultCode == 103) {
                if (data != null) {
                    String name = data.getStringExtra("name");
                    videoPath = data.getStringExtra("path");
                    // start and end come back in seconds, or -1 when missing. They are only used
                    // when a path came back.
                    startFrame = data.getIntExtra("start", -1);
                    endFrame = data.getIntExtra("end", -1);
                    int duration = data.getIntExtra("duration", -1);
                    if (!ImageLoader.isEmpty(videoPath)) {
                        applyMusicSelection(name, duration, videoPath, startFrame, endFrame);
                        // A player is created if the audio had been removed, and the trim runs
                        // before playback so startPlayback sees the new range.
                        ensurePlayer();
                        applyTrim();
                        hasUnsavedChanges = true;
                        isActive = true;
                        reloadPlayback();
                        trashIcon.setVisibility(View.VISIBLE);
                        hasAudio = true;
                    }
                }
            }
        }

        if (requestCode == 108) {
            if (resultCode == 109) {
                hasUnsavedChanges = true;
            }
        }

        if (requestCode == 110) {
            if (resultCode == 111) {
                if (data != null) {
                    stopPlayback();
                    // A missing flag counts as a back press and leads to exitEditor. Otherwise a
                    // remake request encodes the video again.
                    boolean onBackPress = data.getBooleanExtra("key_result_of_making_video", true);
                    if (onBackPress) {
                        exitEditor();
                    } else {
                        boolean isRemake = data.getBooleanExtra("key_remake_video", false);
                        if (isRemake) {
                            // Re-encodes with the quality of the last save (set by saveWithAd).
                            remakeVideo(lastSaveQuality);
                            AppLogger.info("VideoMakerActivity1", "remakeVideo");
                        }
                    }
                }
            }
            // 333 marks the video as saved, so leaving no longer asks to save.
            if (resultCode == 333) {
                hasUnsavedChanges = false;
            }
        }

        if (requestCode == 106) {
            if (resultCode == 107) {
                reloadPlayback();
                hasUnsavedChanges = true;
            }
        }

        if (requestCode == 112) {
            if (resultCode == 113) {
                reloadPlayback();
                hasUnsavedChanges = true;
            }
        }
    }

    @Override
    public void onMusicClick() {
        // Every tool button pauses the maker before opening its screen, and the result comes back
        // in onActivityResult.
        pauseEditing();
        openMusicPicker();
    }

    /**
     * Changes the per-slide duration on the worker, which changes totalFrames; the label, trim and
     * playback are refreshed on completion. themeDuration keeps the truncated value, so 2.5 is
     * stored as 2, and later theme loads use 2.
     */
    @Override
    public void onChangeDuration(final float duration) {
        AppLogger.debug("VideoMakerActivity1", "changeDuration duration = " + duration);
        stopPlayback();
        pauseEditing();

        showLoading();
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                pauseEditing();
                videoMaker.setSlideDuration(duration, true, true);
                totalFrames = videoMaker.getTotalFrames();
            }

            @Override
            public void onComplete() {
                hideProgress();
                themeDuration = (int) duration;
                durationText.setText(DurationFormatter.format(totalFrames / 30));
                applyTrim();
                reloadPlayback();
            }

            @Override
            public void onCancel() {

            }
        });
        // Marked right away, before the worker has finished.
        hasUnsavedChanges = true;

    }

    @Override
    public void onSetTimeOfSticker(float start) {
        // The trim view reports seconds, and multiplying by 30 gives a frame, so 1.5 s seeks to
        // frame 45.
        previewView.seekToFrame((int) (start * 30));
    }

    @Override
    public void onUnlockRequested() {
        // Called by the theme dialog when a locked theme is requested.
        unlockThemeWithAd();
    }

    @Override
    public void onFilterClick() {
        pauseEditing();
        openFilterEditor();
    }

    @Override
    public void onStickerClick() {
        pauseEditing();
        openStickerEditor();
    }

    @Override
    public void onTextClick() {
        pauseEditing();
        openTextEditor();
    }

    /**
     * The text, sticker and filter editors receive the same image list, while the music picker
     * gets none.
     */
    public final void openTextEditor() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", chosenImages);
        intent.putExtras(bundle);
        startActivityForResult(intent, 106);
    }

    public final void openMusicPicker() {
        Intent intent = new Intent(this, MusicActivity.class);
        startActivityForResult(intent, 102);
    }

    public final void openStickerEditor() {
        Intent intent = new Intent(this, EditStickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", chosenImages);
        intent.putExtras(bundle);
        startActivityForResult(intent, 108);
    }

    public final void openFilterEditor() {
        Intent intent = new Intent(this, EditFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", chosenImages);
        intent.putExtras(bundle);
        startActivityForResult(intent, 112);
    }

    public final void unlockThemeWithAd() {
        trackEvent(TrackingEvent.UNLOCK_THEME_IN_EDITOR);

        // The ad is reset and set up again only when none is loaded. The show call follows
        // either way.
        if (!RewardedAds.getInstance().isLoaded()) {
            loadAdNetwork();
        }

        DialogHelper.getInstance().showLoading(this, getString(R.string.message_loading_ads));
        // The reward callback does not dismiss the loading dialog itself. It posts a retry of the
        // theme download to the main thread, and only while the dialog exists and the activity is
        // not finishing.
        RewardedAds.getInstance().show(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                DialogHelper.getInstance().dismissLoading(VideoMakerActivity.this);
            }

            @Override
            public void onAdFailed() {
                DialogHelper.getInstance().dismissLoading(VideoMakerActivity.this);
            }

            @Override
            public void onAdNotAvailable() {
                DialogHelper.getInstance().dismissLoading(VideoMakerActivity.this);
                MainThread.getInstance().post(() -> {
                    ToastUtils.show(R.string.text_video_system_busy, 1);
                });
            }

            @Override
            public void onRewarded() {
                AppLogger.info("VideoMakerActivity1", "UNLOCKED. DOWNLOAD STICKER");
                MainThread.getInstance().post(() -> {
                    if (themeMenuDialog != null && !isFinishing()){
                        themeMenuDialog.retryDownload();
                    }
                });
            }
        });
    }

    /**
     * Resets the shared rewarded-ad singleton and initialises it either with the fixed test-mode
     * IDs or with the two rewarded IDs from the ad parameters. The caller decides whether to load.
     */
    public final RewardedAds loadAdNetwork() {
        RewardedAds.getInstance().reset();
        if (AdsManager.getInstance().isTestMode()) {
            RewardedAds interstitialAd = RewardedAds.getInstance();
            interstitialAd.init(this, "ca-app-pub-3940256099942544/5224354917",
                    "YOUR_PLACEMENT_ID", true);
            return interstitialAd;
        }

        final String firstAdId = AdsManager.getInstance().getKeyAdParameter().getAdmobKey().getRewardedId();
        final String secondAdId = AdsManager.getInstance().getKeyAdParameter().getFacebookKey().getRewardedId();
        AppLogger.info("VideoMakerActivity1", "REAL ADS: " + secondAdId);
        RewardedAds interstitialAd = RewardedAds.getInstance();
        interstitialAd.init(this, firstAdId, secondAdId, false);
        return interstitialAd;
    }

    /**
     * 1000 / 30 is 33 ms in integer division, so the preview runs at about 30.3 frames a second.
     */
    public final void schedulePreviewTick() {
        if (uiHandler != null)
            uiHandler.postDelayed(createPlaybackTicker(uiHandler), 1000 / 30);
    }

    // Advances the preview one frame per tick; at the end it rebuilds the preview and plays again.
    public final Runnable createPlaybackTicker(final Handler handler) {
        return new Runnable() {
            @Override
            public void run() {
                // Posts itself again while frames remain and playback is on. Pausing clears
                // isPlaying and cancels the posts, and reaching the end rebuilds the session and
                // restarts from frame 0.
                if ((currentFrame < totalFrames) && isPlaying) {
                    handler.postDelayed(this, 1000 / 30);
                } else {
                    showLoading();
                    MainThread.getInstance().execute(new MainThread.Callback() {
                        @Override
                        public void onExecute() {
                            pauseEditing();
                            videoMaker.rebuildPreview(false);
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                            reloadPlayback();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                // Guards the percentage against a zero frame count; frame 150 of 300 shows 50. The
                // UI update still runs on the last tick, after the rebuild has been queued.
                if (totalFrames != 0)
                    seekBar.setProgress(currentFrame * 100 / totalFrames);
                timeText.setText(DurationFormatter.format(currentFrame / 30));
                previewView.seekToFrame(currentFrame);
                // Incremented after drawing, so the first tick shows frame 0.
                currentFrame++;
            }
        };
    }

    /**
     * Ticker for the audio-free mode that resetPlayer starts. At the end it calls rewindPlayback,
     * which schedules it again, so it loops without rebuilding the session.
     */
    public final void scheduleProgressTick() {
        if (uiHandler != null)
            uiHandler.postDelayed(createProgressTicker(uiHandler), 1000 / 30);
    }

    // Advances the preview one frame per tick while playing without audio.
    public final Runnable createProgressTicker(final Handler handler) {
        return new Runnable() {

            @Override
            public void run() {
                if ((currentFrame < totalFrames) && isPlaying) {
                    handler.postDelayed(this, 1000 / 30);
                } else {
                    rewindPlayback();
                }
                // A zero totalFrames throws ArithmeticException here, and the catch swallows it so
                // the tick still updates the time and the preview.
                try {
                    seekBar.setProgress(currentFrame * 100 / totalFrames);
                } catch (Exception ignored) {
                }
                timeText.setText(DurationFormatter.format(currentFrame / 30));
                previewView.seekToFrame(currentFrame);
                currentFrame++;
            }
        };
    }

    @Override
    public void onBackPressed() {
        // While rendering, back shows the cancel or wait alert instead of leaving. Before loading
        // finishes, back is ignored.
        if (renderLayout.getVisibility() == View.VISIBLE) {
            showRenderAlert();
        } else {
            if (isLoaded) {
                exitEditor();
            }
        }
    }

    public final void showRenderAlert() {
        transparentRenderView.setVisibility(View.VISIBLE);
        alertRenderLayout.setVisibility(View.VISIBLE);
    }

    public final void showSaveOptions() {
        // Pauses the preview under the options overlay; the 480, 720 and 1080 buttons then go
        // through saveWithAd.
        pausePlayback();
        saveVideoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Full stop: it also shows the total duration in the time label and sets isPaused, so the next
     * preview tap rebuilds.
     */
    public final void stopPlayback() {
        currentFrame = 0;
        timeText.setText(DurationFormatter.format(videoMaker.getTotalFrames() / 30));
        if (mediaPlayer != null)
            mediaPlayer.stop();
        cancelPendingTicks();
        isPlaying = false;
        isPaused = true;
        playControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransitionSelected(EffectIcons.TransitionType effectIcons) {
        // Every type except NONE goes through applyTransitionOnly and is flagged as a user change.
        // RANDOM passes CLOCK only to fill the argument; because isRandom is set,
        // randomTransitions runs and the transition value is not applied.
        switch (effectIcons) {
            case NONE:
                applyTransition(Transition.NONE, false, false);
                break;
            case RANDOM:
                applyTransitionOnly(Transition.CLOCK, true);
                break;
            case CLOCK:
                applyTransitionOnly(Transition.CLOCK, false);
                break;
            case CIRCLE:
                applyTransitionOnly(Transition.CIRCLE, false);
                break;
            case DISSOLVE:
                applyTransitionOnly(Transition.DISSOLVE, false);
                break;
            case BLINDV:
                applyTransitionOnly(Transition.BLIND_V, false);
                break;
            case FADE:
                applyTransitionOnly(Transition.FADE, false);
                break;
            case ZOOM:
                applyTransitionOnly(Transition.ZOOM, false);
                break;
            case SLIDE:
                applyTransitionOnly(Transition.SLIDE_LEFT, false);
                break;
            case FLASHW:
                applyTransitionOnly(Transition.FLASH_W, false);
                break;
            case FLASHB:
                applyTransitionOnly(Transition.FLASH_B, false);
                break;
            case BLINDH:
                applyTransitionOnly(Transition.BLIND_H, false);
                break;
            case BOARD:
                applyTransitionOnly(Transition.BOARD, false);
                break;
        }
    }

    /**
     * Stops playback first, then on the worker rebuilds the session before changing transitions,
     * and restarts playback once both are done.
     */
    public final void applyTransition(final Transition value, final boolean isRandom, final boolean changedByUser) {
        this.hasUnsavedChanges = true;
        stopPlayback();
        pauseEditing();

        showLoading();
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                pauseEditing();
                videoMaker.rebuildPreview(false);
                if (isRandom) {
                    videoMaker.randomTransitions();
                } else {
                    videoMaker.setTransition(value, changedByUser);
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
                reloadPlayback();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public final void applyTransitionOnly(Transition transition, boolean random) {
        applyTransition(transition, random, true);
    }

    /**
     * Stores the volume in VideoMaker's static field as well as on the player. It is called from
     * the slider and from theme loading, and both mark unsaved changes.
     */
    public final void setVolume(float value) {
        VideoMaker.musicVolume = value;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(value, value);
        }
        hasUnsavedChanges = true;
    }

    /**
     * Same as exportVideo except that it calls startReEncode; used when the save screen asks for
     * the video again.
     */
    public final void reexportVideo(int quality) {
        setRenderMessage(R.string.txt_dialog_rendering);
        setRenderingUi(true);
        renderThread = new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            computeSegment();
            videoMaker.setOutputQuality(quality);
            videoMaker.startReEncode(progressHandler, needsRender, isFullLength, hasAudio);
        });
        renderThread.start();
        if (hasTheme) {
            trackEvent(TrackingEvent.VIDEO_SAVED_WITH_THEME);
        }
    }

    /**
     * When ad keys are missing, the ad config is set up here. In both cases the rewarded ad is
     * reset, initialised and loaded at the end.
     */
    public final void initAds() {
        if (AdCommonConfigs.getInstance().isKeyParametersMissing()) {
            AppLogger.debug("VideoMakerActivity1", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdCommonConfigs.getInstance().initAds(this);
            AdCommonConfigs.getInstance().setAdInfo(null);
            AdCommonConfigs.getInstance().initAndPreloadNetwork(this, null);
            AdCommonConfigs.getInstance().loadAppOpenAd(this);
        } else
            AppLogger.debug("VideoMakerActivity1", "Had ad keys > Normal AD");
        // loadAppOpenAd runs again on the empty-info path, so networks are initialised twice there.
        AdCommonConfigs.getInstance().loadAppOpenAd(this);
        loadAdNetwork().load();
    }

    /**
     * A theme chosen in the dialog is marked downloaded, saved, refreshed in the list and applied
     * with status 1, which goes through LoadThemeTask. themeDownloaded later makes leaving send
     * the theme-changed broadcast.
     */
    @Override
    public void onThemeSelected(ThemeOnline theme, int type) {
        if (themeMenuDialog != null)
            themeMenuDialog.dismiss();

        showLoadingMessage(getString(R.string.text_loading_themes));
        stopPlayback();
        theme.setDownloaded(true);
        categoryView.refreshThemeItem(type);
        ThemeStorage.save(theme);
        applyDownloadedTheme(theme, 1);
        hasUnsavedChanges = true;
        themeDownloaded = true;
    }

    @Override
    public void onThemeDownloaded(ThemeOnline theme, long id) {
        showLoadingMessage(getString(R.string.text_loading_themes));
        stopPlayback();
        // The theme is applied only when id is 0; any other id just stops playback and marks
        // changes.
        if (id == 0) {
            theme.setDownloaded(true);
            ThemeStorage.save(theme);
            applyDownloadedTheme(theme, 1);
        }
        hasUnsavedChanges = true;
    }

    /**
     * Loads a theme by id in two steps. doInBackground reads it on the worker and applies filters,
     * then onPostExecute reads it again on the UI thread, sets the music and restarts playback.
     */
    public static class LoadThemeTask extends AsyncTask<Integer, Void, Integer> {
        public WeakReference<VideoMakerActivity> activityRef;

        public LoadThemeTask(VideoMakerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Integer doInBackground(Integer... params) {
            // Runs on MainThread's worker, after the reset that applyThemeMusicLoad queued there,
            // with its own Realm instance. The query is wrapped in a
            // transaction even though it only reads, and a detached copy is taken so it can be
            // used after the instance is gone.
            Realm realmTask = Realm.getDefaultInstance();
            realmTask.beginTransaction();
            RealmQuery<ThemeOnline> query = realmTask.where(ThemeOnline.class);
            query.equalTo("id", params[0]);
            ThemeOnline object = query.findFirst();
            realmTask.commitTransaction();
            ThemeOnline theme = realmTask.copyFromRealm(object);
            realmTask.close();
            // Filters and theme are applied on the worker thread, while the player setup waits for
            // onPostExecute on the UI thread.
            activityRef.get().applyThemeFilters(theme);
            AppLogger.debug("onPreExecute", "doInBackground: ");

            return params[0];
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AppLogger.debug("onPreExecute", "onPreExecute: ");
        }

        @Override
        public void onPostExecute(Integer themeId) {
            // Reads the theme again in a fresh Realm instance on the UI thread; the detached copy
            // stays usable after close.
            Realm realmTask = Realm.getDefaultInstance();
            realmTask.beginTransaction();
            RealmQuery<ThemeOnline> query = realmTask.where(ThemeOnline.class);
            query.equalTo("id", themeId);
            ThemeOnline object = query.findFirst();
            realmTask.commitTransaction();
            ThemeOnline theme = realmTask.copyFromRealm(object);
            realmTask.close();
            activityRef.get().applyThemeMusic(theme);
            AppLogger.debug("onPreExecute", "onPostExecute: 1");
            activityRef.get().hideProgress();
            // startPlayback picks up the theme's audio path and range set just above.
            activityRef.get().startPlayback();
        }
    }

    /**
     * Images picked before this screen, taken from the launch extras. The list starts empty and is
     * passed on to the editor activities.
     */
    public ArrayList<LocalImage> chosenImages = new ArrayList<>();

    public void applyThemeFilters(ThemeOnline theme) {
        setVolume(theme.getVolume() / 100);
        List<ThemeFilters> filters = theme.getFilters();
        int filterCount = (filters == null) ? 0 : filters.size();
        // Filters are matched to images by position, up to the shorter of the two lists, so 5
        // filters and 3 images apply 3. FilterType.valueOf throws IllegalArgumentException for a
        // name that is not in the enum.
        for (int i = 0; i < filterCount && i < chosenImages.size(); i++) {
            ThemeFilters filter = filters.get(i);
            FilterType type = FilterType.valueOf(filter.getType());
            videoMaker.setFilter(filter.getId(), type);
        }
        videoMaker.setTheme(theme);
        // Applies themeDuration to the slides again after the theme is set.
        videoMaker.setSlideDuration(themeDuration, false, true);
    }

    /**
     * Finds the theme's song file and makes it the current audio, with a range from 0 to
     * startFrame plus the song length. The track length also becomes defaultEndFrame.
     */
    public void applyThemeMusic(ThemeOnline theme) {
        totalFrames = videoMaker.getTotalFrames();
        if (theme.getMusic() == null) return;
        String songPath;
        // Theme id 1 uses the audio folder directly. Other themes use the Audio folder inside
        // their extracted theme folder, as in <extract folder>/<theme folder>/Audio/<name>.mp3.
        if (theme.getId() == 1)
            songPath = GlobalDef.FOLDER_AUDIO + theme.getMusic().getAudioName() + ".mp3";
        else
            songPath = GlobalDef.PATH_FOLDER_EXTRACT + "/"
                    + ThemeStorage.getFolderName(theme) + "/Audio/"
                    + theme.getMusic().getAudioName() + ".mp3";
        applyMusicSelection(theme.getMusic().getAudioName(), theme.getMusic().getDuration(), songPath, 0, startFrame + theme.getMusic().getDuration());
        applyTrim();
    }

    /**
     * Both paths first reset the audio to the default track and queue a reset of filters and
     * theme. Status 0 then clears the theme and restarts at once; any other status cancels an
     * earlier LoadThemeTask and starts a new one.
     */
    @Override
    public void applyDownloadedTheme(ThemeOnline theme, int status) {
        stopPlayback();
        ensurePlayer();
        applyThemeMusicLoad();
        currentFrame = 0;
        pauseEditing();
        seekBar.setProgress(0);
        timeText.setText(DurationFormatter.format(0));
        previewView.seekToFrame(0);
        if (status == 0) {
            hasTheme = false;
            hideProgress();
            videoMaker.setTheme(null);
            reloadPlayback();
        } else {
            if (themeLoadTask != null)
                themeLoadTask.cancel(true);
            hasTheme = true;
            themeLoadTask = new LoadThemeTask(this);
            themeLoadTask.executeOnExecutor(MainThread.getInstance().getWorker(), theme.getId());
        }
        hasUnsavedChanges = true;
    }

    /**
     * Restores the default track with a range from 0 to the default music's duration, and the
     * track length becomes defaultEndFrame. If the default music cannot be read, only the path
     * changes.
     */
    public final void applyThemeMusicLoad() {
        videoPath = VideoMaker.getDefaultAudioPath();
        ThemeMusic music = null;
        try {
            music = ThemeStorage.getDefaultMusic();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (music != null) {
            applyMusicSelection(music.getAudioName(), VideoMaker.getDefaultAudioDuration(), videoPath, 0, music.getDuration());
            applyTrim();
        }
        // Filters and theme are cleared on the worker, and totalFrames is read again on completion
        // because the frame count may change.
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                videoMaker.resetFilters();
                videoMaker.setTheme(null);
            }

            @Override
            public void onComplete() {
                totalFrames = videoMaker.getTotalFrames();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Every audio change goes through here. It updates the local segment and track length, passes
     * the path and range to the maker and shows the name. Every caller runs applyTrim afterwards
     * so the segment flags match.
     */
    public final void applyMusicSelection(String name, int duration, String path, int start, int end) {
        videoPath = path;
        startFrame = start;
        endFrame = end;
        defaultEndFrame = duration;
        videoMaker.setAudioPath(path);
        videoMaker.setAudioRange(start, end);
        categoryView.setTvSong(name);
    }

    public final void applyTrim() {
        // computeSegment runs first because setAudioTrim reads the flags it sets.
        computeSegment();
        videoMaker.prepareAudio();
        videoMaker.setAudioTrim(needsRender, isFullLength);
    }

    /**
     * Registers the file with the media scanner first, then opens the save screen, after an ad
     * when ads can show. The ad callback's flag is passed on as requestStorageSuccess.
     */
    public final void saveVideoWithPermission(String path) {
        scanVideoFile(path);
        if (ImageLoader.canShowAds(this)) {
            AdEventHandler.show(this, afterRequestStoragePermission -> {
                openSaveScreen(path, afterRequestStoragePermission);
            });
        } else {
            openSaveScreen(path, false);
        }

    }

    public final void hideRenderPanel() {
        transparentRenderView.setVisibility(View.INVISIBLE);
        alertRenderLayout.setVisibility(View.GONE);
    }

    public final void scanVideoFile(String path) {
        ImageLoader.scanFile(this, path);
    }

    public final void openSaveScreen(String path, boolean requestStorageSuccess) {
        trackEvent(TrackingEvent.VIDEO_SAVED);
        // When that flag is true, the interstitial manager records that an ad was shown.
        if (requestStorageSuccess) {
            InterstitialAdManager.getInstance().markAdShown();
        }
        Intent intent = new Intent(this, SaveActivity.class);
        // The name starts after the last separator. A path with no separator yields the whole path.
        String name = path.substring(path.lastIndexOf(File.separator) + 1);
        // The duration goes into the Video in milliseconds, so 12.5 s becomes 12500.
        int duration = (int) (videoMaker.getDurationSeconds() * 1000);
        Video video = new Video(0, path, name, duration);
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        bundle.putString("type", "VIDEO");
        bundle.putBoolean("key_after_making_video", true);
        bundle.putBoolean("VIDEO_EDITOR", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
    }

    /**
     * Creates the player only when none exists. Creating one counts as the audio being back, so
     * the trash icon replaces the add-audio icon.
     */
    public final void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            trashIcon.setVisibility(View.VISIBLE);
            addAudioIcon.setVisibility(View.GONE);
            hasAudio = true;
        }
    }

    /**
     * Releases the player so playback is silent, then restarts the preview from frame 0 with the
     * progress ticker instead of the one that follows the audio.
     */
    public final void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        computeSegment();
        videoMaker.setAudioRange(startFrame, endFrame);
        isPlaying = true;
        isPaused = false;
        currentFrame = 0;
        totalFrames = videoMaker.getTotalFrames();
        isPlaying = true;
        scheduleProgressTick();
        playControl.setVisibility(View.INVISIBLE);
    }

    public final void resetRenderProgress() {
        // Drops queued progress messages so a late one cannot redraw the chart after the reset to
        // 0.
        progressHandler.removeCallbacksAndMessages(null);
        onRenderProgress(0);
    }

    /**
     * Order: stop the preview, clear the render settings, tell the maker to stop encoding and give
     * it this context again, interrupt the render thread, then zero the chart.
     */
    public final void cancelRender() {
        stopPlayback();

        setRenderMessage(R.string.message_canceling);
        resetRenderState();
        if (videoMaker != null) {
            videoMaker.cancelEncode();
            videoMaker.setContext(this);
        }
        if (renderThread != null && renderThread.isAlive())
            renderThread.interrupt();
        resetRenderProgress();
    }

    public final void prepareEffects() {
        StorageUtils.openStorage(this);
    }

    public final void resetRenderState() {
        videoMaker.setRenderState(true, false, true, false);
        videoMaker.setOutputQuality(VideoMaker.QUALITY_UNSET);
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        // Receives the views registered through setOnViewClick.
        switch (view.getId()) {
            case R.id.linear_remove_audio:
                // Acts only while the trash icon shows, that is, while audio is present. It
                // silences playback, swaps the icons and makes the next encode run without audio.
                if (trashIcon.isShown()) {
                    rewindPlayback();
                    songNameText.setText(R.string.music_no_audio_chosen);
                    trashIcon.setVisibility(View.GONE);
                    addAudioIcon.setVisibility(View.VISIBLE);
                    hasAudio = false;
                }
                break;
            case R.id.btn_save_480:
                saveVideoLayout.setVisibility(View.GONE);
                // Each save button renders at its own quality.
                saveWithAd(GlobalDef.QUALITY_VIDEO_480, TrackingEvent.SAVE_VIDEO_480);
                break;
            case R.id.btn_save_720:
                saveVideoLayout.setVisibility(View.GONE);
                saveWithAd(GlobalDef.QUALITY_VIDEO_720, TrackingEvent.SAVE_VIDEO_720);
                break;
            case R.id.btn_save_1080:
                saveVideoLayout.setVisibility(View.GONE);
                saveWithAd(GlobalDef.QUALITY_VIDEO_1080, TrackingEvent.SAVE_VIDEO_1080);
                break;
            case R.id.txt_wait_render_dialog:
                hideRenderPanel();
                break;
            case R.id.ln_cancel_render:
            case R.id.txt_cancel_render_dialog:
                cancelRender();
                // The render layout is swapped back 500 ms after cancelRender returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRenderingUi(false);
                        hideRenderPanel();
                    }
                }, 500);

                break;
            case R.id.ln_video_maker_back:
                exitEditor();
                break;
        }
    }

    /**
     * Switches between the editor and render layouts, hiding the maker banner during a render.
     */
    public final void setRenderingUi(boolean isRender) {
        if (isRender) {
            binding.customCategory.findViewById(R.id.linear_ad_video_maker).setVisibility(View.GONE);
            transparentRenderView.setVisibility(View.INVISIBLE);
            videoMakerLayout.setVisibility(View.GONE);
            renderLayout.setVisibility(View.VISIBLE);
        } else {
            binding.customCategory.findViewById(R.id.linear_ad_video_maker).setVisibility(View.VISIBLE);
            videoMakerLayout.setVisibility(View.VISIBLE);
            renderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the theme download dialog with the theme and its list position, and the dialog cannot
     * be cancelled. The activity listens for its results, and themeMenuDialog is kept for the
     * retry after a reward.
     */
    public void showThemeDownloadDialog(ThemeOnline theme, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_THEME_DOWNLOAD_THEME", theme);
        bundle.putInt("BUNDLE_THEME_DOWNLOAD_POSITION", position);
        themeMenuDialog = DialogDownLoadThemeMenu.newInstance(bundle);
        themeMenuDialog.setCancelable(false);
        themeMenuDialog.setListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction xfer = fm.beginTransaction();
        xfer.add(themeMenuDialog, "dialogDownLoadThemeMenu");
        xfer.commit();
    }

    @Override
    public void onFinishEncoder(String outputFile) {
        AppLogger.info("VideoMakerActivity1", "onFinishEncoder: > Create Video Success: " + outputFile);
        // All the work is posted to the UI thread because it changes views: the file goes to the
        // save flow, the render layout closes, render settings are cleared and the chart is reset.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveVideoWithPermission(outputFile);
                setRenderingUi(false);
                hideRenderPanel();
                resetRenderState();
                videoMaker.setRendering(false);
                onRenderProgress(0);
            }
        });
    }

    /**
     * Remembers the quality for remakes, rebuilds the session at that quality on the worker, then
     * starts the export from onComplete.
     */
    public final void saveWithAd(int quality, final TrackingEvent event) {
        lastSaveQuality = quality;
        showLoading();
        trackEvent(event);
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                applySeek(quality);
            }

            @Override
            public void onComplete() {
                exportVideo(quality);
                hideProgress();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public final void setRenderMessage(int messageId) {
    }

    /**
     * Does the same rebuild as saveWithAd, followed by reexportVideo.
     */
    public final void remakeVideo(final int quality) {
        showLoading();
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                applySeek(quality);
            }

            @Override
            public void onComplete() {
                reexportVideo(quality);
                hideProgress();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The output quality is set before the rebuild.
     */
    public final void applySeek(int quality) {
        pauseEditing();
        videoMaker.setOutputQuality(quality);
        videoMaker.rebuildPreview(false);
    }

    /**
     * Offers three choices: cancel dismisses the dialog, yes opens the quality options, and no
     * leaves without saving.
     */
    public final void showSaveConfirmDialog() {
        DialogHelper.getInstance().showConfirmDialog(this,
                R.string.save_no_video,
                R.string.text_button_cancel_dialog,
                R.string.text_button_yes,
                R.string.text_button_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSaveOptions();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        sendThemeChangedBroadcast();
                    }
                });
    }

    public final void exitEditor() {
        if (!hasUnsavedChanges) {
            finish();
            sendThemeChangedBroadcast();
        } else {
            showSaveConfirmDialog();
        }
    }

    /**
     * Sent only when themeDownloaded is set.
     */
    public final void sendThemeChangedBroadcast() {
        if (themeDownloaded) {
            final Intent intent = new Intent();
            intent.putExtra("KEY_DOWNLOAD_THEME_SUCCESS", 2019);
            intent.setAction("ACTION_CHANGER_THEME_STICKER");
            sendBroadcast(intent);
        }
    }

    public final void loadRenderBanner() {
        AdsManager.getInstance().loadBanner(this, binding.linearAdRender, AdHeight.HEIGHT_300DP, new BannerLoadListener() {
            @Override
            public void onAdLoaded(BannerAd adView) {
                // On load, the container height is set to 300 dp converted to pixels.
                int height = (int) ImageLoader.dpToPx(AdHeight.HEIGHT_300DP.getDp(), VideoMakerActivity.this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linearAdRender.getLayoutParams();
                layoutParams.height = height;
                binding.linearAdRender.setLayoutParams(layoutParams);
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }
        }, BANNER_RENDER_KEY);
    }

    /**
     * The maker banner container is found inside the category view and is made visible only once a
     * banner loads.
     */
    public final void loadMakerBanner() {
        AdsManager.getInstance().loadBanner(this, binding.customCategory.findViewById(R.id.linear_ad_video_maker), AdHeight.HEIGHT_ADAPTIVE_BANNER, new BannerLoadListener() {
            @Override
            public void onAdLoaded(BannerAd adView) {
                AdsManager.showBanner(binding.customCategory.findViewById(R.id.linear_ad_video_maker), adView, true);
                binding.customCategory.findViewById(R.id.linear_ad_video_maker).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }
        }, BANNER_MAKER_KEY);
    }

    // Removes the .nomedia marker of the Zing MP3 folder so its songs are picked up by the media scanner.
    public final void deleteZingNoMedia() {
        // Checks the two spellings of the folder under external storage, takes the first that
        // exists, and returns when neither does.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        String folder = "ZingMp3";
        if (!new File(root + "ZingMp3").exists()) {
            folder = "Zing MP3";
            if (!new File(root + "Zing MP3").exists()) {
                return;
            }
        }
        String relativePath = folder + File.separator + ".nomedia";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + relativePath;
        File file = new File(path);
        boolean delete;
        if (file.exists()) {
            delete = file.delete();
            scanMp3Folder(path);
        } else {
            // The fallback tries a second location built from a relative path; if that does not
            // exist either, nothing is deleted.
            String sdCardPath = "mnt/sdcard/" + relativePath;
            File sdCardFile = new File(sdCardPath);
            if (sdCardFile.exists()) {
                delete = sdCardFile.delete();
                scanMp3Folder(sdCardPath);
            } else {
                delete = false;
            }
        }
        AppLogger.info("VideoMakerActivity1", "Mp3Zing NOMEDIA is delete: " + delete);
    }

    public final void scanMp3Folder(String path) {
        // Takes the folder as the path up to the last slash, so /x/Music/.nomedia gives /x/Music,
        // and passes each .mp3 file in it to the media scanner.
        String folder = path.substring(0, path.lastIndexOf("/"));
        File[] files = new File(folder).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.endsWith(".mp3");
            }
        });
        // listFiles returns null when the folder cannot be read; then there is nothing to scan.
        if (files == null) return;
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        ImageLoader.scanFiles(getApplicationContext(), paths);
    }
}
