/*
 * Screen that plays one picked video in a square view, shows a strip of thumbnails under trim
 * handles, and on save either cuts the chosen span to an mp4 or pulls its audio to an mp3.
 * initView reads the "video" and "type" extras, wires the views, starts playback and requests
 * thumbnails. initData, which does nothing without a video, loads ads and links the seek bar to
 * the player. Saving hands the span to VideoCutter or AudioExtractor. Their callbacks drive a
 * render dialog: success goes through an optional interstitial to SaveActivity, while failure or
 * cancel sets isDiscarded and deletes the file at outputPath.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.BannerAd;
import common.callback.BannerLoadListener;
import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.FileUtils;
import common.util.ImageLoader;
import common.util.ToastUtils;

import ads.sdk.core.AdsManager;
import sdk.ads.interstitial.InterstitialAdManager;

import app.tracking.events.EventLogger;
import app.tracking.events.TrackingEvent;
import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.ui.binding.VideoTrimmerBinding;
import app.video.editor.listener.VideoProcessListener;
import app.video.editor.thumbnail.FrameExtractor;
import app.ui.adapter.ThumbnailAdapter;
import app.video.editor.thumbnail.TimelineItemDecoration;
import app.video.editor.thumbnail.UiTaskExecutor;
import app.effects.DisplayUtils;
import app.effects.DurationFormatter;
import app.video.editor.util.media.AudioExtractor;
import app.video.editor.util.media.RenderUtils;
import app.video.editor.util.media.TimeFormatUtils;
import app.video.editor.util.media.VideoCutter;

import java.io.File;

public class VideoTrimmerActivity extends BaseActivityView<VideoTrimmerBinding> implements VideoProcessListener, View.OnClickListener, CustomTimeLineTrimView.OnSetTimeOfStickerListener, SeekBar.OnSeekBarChangeListener, DialogRenderVideo.RenderCancelListener, OnViewClickListener {


    /**
     * Parcelable from the "video" intent extra; when it is null, initView finishes the activity
     * and initData returns early.
     */
    public Video video;

    public CustomTimeLineTrimView trimView;
    public VideoView videoView;
    public ImageView imgPlay;
    public RelativeLayout containerVideo;
    public RecyclerView timelineRecycler;
    public ThumbnailAdapter timelineAdapter;
    public FrameExtractor frameExtractor;
    public Handler handler;
    /**
     * Static, so it is computed once per process from the clock plus a fixed suffix and shared by
     * every instance; the banner load and destroyAds in onDestroy use the same id.
     */
    public static final String adRequestId = System.currentTimeMillis() + "2342";
    public TextView titleText;
    public ImageView backIcon;
    public LinearLayout backLayout;
    public LinearLayout saveLayout;
    public ImageView filterIcon;
    /**
     * Seven percent of the display height in pixels, e.g. 2000 px gives 140.
     */
    public int thumbHeight;
    public VideoCutter videoCutter;
    public AudioExtractor audioExtractor;
    /**
     * Must be non-null, since initView calls equals on it. "VIDEO" selects the cutter; any other
     * value selects the audio extractor, but saving only starts it for "MP3".
     */
    public String type;
    public String videoName;
    public String sourcePath;
    /**
     * Only a starting value; initView replaces it with the number of thumbnails needed to span the
     * screen width.
     */
    public int thumbCount = 10;
    public String outputPath;
    public DialogRenderVideo renderDialog;
    public boolean isPlaying;
    /**
     * Passed as the end time for thumbnail extraction, with a start of 0; set to the clip's length
     * so the thumbnails cover the whole clip.
     */
    public int maxDurationMs = 5000;
    public int sampleWidth = 500;
    public int sampleHeight = 500;
    /**
     * Length of the trimmed span in seconds, computed on save and multiplied by 1000 for
     * SaveActivity.
     */
    public int trimDurationSec;
    /**
     * Once true, a late onRenderedPath is ignored; showRenderDialog resets it for each new render.
     */
    public boolean isDiscarded = false;
    // Views assigned by VideoTrimmerActivity_ViewBinding
    public TextView tvTimeControl;
    public SeekBar seekBarTrimmer;
    public TextView tvDuration;
    public LinearLayout layoutAd;

    /**
     * Copies the player position in milliseconds to the seek bar and time label, then re-posts
     * itself every 100 ms only while the video is playing, so it stops on its own after a pause or
     * completion.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (binding.duration.seekBarTrimmer != null) {
                binding.duration.seekBarTrimmer.setProgress(videoView.getCurrentPosition());
                binding.duration.tvTimeControl.setText(DurationFormatter.format(videoView.getCurrentPosition() / 1000));
            }
            if (videoView.isPlaying()) {
                binding.duration.seekBarTrimmer.postDelayed(this, 100);
            }
        }
    };


    @Override
    public void initData() {

        if (video == null) {
            return;
        }
        initAdSdk();
        loadBannerAd();
        binding.duration.tvTimeControl.setText(DurationFormatter.format(0));
        binding.duration.tvDuration.setText(DurationFormatter.format(video.getDuration() / 1000));
        binding.duration.seekBarTrimmer.setOnSeekBarChangeListener(this);

        // Duration is known only once the player is prepared, so the seek bar's max, in
        // milliseconds, is set here.
        videoView.setOnPreparedListener(mediaPlayer -> {
            binding.duration.seekBarTrimmer.setMax(videoView.getDuration());
            postProgressUpdate();
        });
        // Calling start after completion plays the clip again from the beginning, so playback
        // loops.
        videoView.setOnCompletionListener(mp -> startPlayback());
    }

    @Override
    public void initView() {
        video = getIntent().getParcelableExtra("video");
        type = getIntent().getStringExtra("type");

        // finish only schedules the close, so the toast still shows and the return skips all view
        // setup.
        if (video == null) {
            EventLogger.log("VideoTrimmerActivity", "mVideos == NULL");
            finish();
            ToastUtils.show(R.string.message_pick_video_error);
            return;
        }

        trimView = findViewById(R.id.trimView);
        videoView = findViewById(R.id.videoView);

        containerVideo = findViewById(R.id.rlContainerVideo);
        // Width and height both take the screen width, which makes the preview area square.
        containerVideo.getLayoutParams().width = DisplayUtils.getScreenWidth(this);
        containerVideo.getLayoutParams().height = DisplayUtils.getScreenWidth(this);

        saveLayout = findViewById(R.id.ln_trimmer_save);
        titleText = findViewById(R.id.tvTitle);
        backIcon = findViewById(R.id.iv_trimmer_back);
        backLayout = findViewById(R.id.ln_trimmer_back);
        imgPlay = findViewById(R.id.imgPlay);
        filterIcon = findViewById(R.id.iv_trimmer_filter);
        backLayout.setOnClickListener(this);
        trimView.setOnSetTimeOfStickerListener(this);
        containerVideo.setOnClickListener(this);
        imgPlay.setVisibility(View.INVISIBLE);
        timelineRecycler = findViewById(R.id.recycler_time_line_video_trimmer);

        handler = new Handler();

        setSquareSizeBy1080(backIcon, 64);
        setViewSizeBy720(filterIcon, 20, 20);

        if (type.equals("VIDEO")) {
            titleText.setText(getString(R.string.text_video_trimmer));
            videoCutter = new VideoCutter();
            videoCutter.setListener(this);
        } else {
            titleText.setText(getString(R.string.text_video_to_mp3));
            audioExtractor = new AudioExtractor();
            audioExtractor.setListener(this);
        }

        try {
            videoView.setVideoPath(video.getPath());

        } catch (Exception e) {
            AppLogger.error("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        videoView.start();
        isPlaying = true;
        // The trim view works in whole seconds while Video durations are in milliseconds, e.g.
        // 65,432 ms becomes 65.
        trimView.setDuration(video.getDuration() / 1000);

        frameExtractor = new FrameExtractor();

        sourcePath = video.getPath();
        AppLogger.debug("check_video", sourcePath);
        thumbHeight = (int) (ImageLoader.getDisplayMetrics().heightPixels * 0.07f);
        // Thumbnails use a 3:4 ratio. With a 140 px height and a 1080 px wide screen, the width is
        // 105 and thumbCount is ceil(1080 / 105) = ceil(10.29) = 11.
        int thumbWidth = thumbHeight * 3 / 4;
        thumbCount = (int) Math.ceil((float) ImageLoader.getDisplayMetrics().widthPixels / thumbWidth);
        timelineRecycler.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        timelineAdapter = new ThumbnailAdapter(getApplication(), thumbWidth);
        timelineRecycler.setAdapter(timelineAdapter);
        timelineRecycler.addItemDecoration(new TimelineItemDecoration(0, thumbCount));

        // the timeline only shows thumbnails, so touches are swallowed
        timelineRecycler.setOnTouchListener((v, event) -> true);

        if (sampleWidth > 0 && sampleHeight > 0) {
            // With both sample sizes at 500, this equals thumbHeight, e.g. 140 * 500 / 500 = 140.
            long thumbWidthByTime = thumbHeight * sampleWidth / sampleHeight;
            // Frames are taken across the whole clip, from 0 to its full length in milliseconds.
            maxDurationMs = video.getDuration();
            loadThumbnails(sourcePath, thumbCount, 0, maxDurationMs, thumbWidthByTime);
            AppLogger.debug("CheckUrl", sourcePath + "" + thumbCount + "" + maxDurationMs + "" + thumbWidthByTime);
        }
        setClickListeners();
    }

    public final void postProgressUpdate() {
        // Posting on the seek bar runs the updater on the UI thread's queue instead of calling it
        // directly.
        binding.duration.seekBarTrimmer.post(progressUpdater);
    }

    public final void pausePlayback() {
        videoView.pause();
        // Clears only what was posted to this activity's own Handler.
        handler.removeCallbacksAndMessages(null);
        imgPlay.setVisibility(View.VISIBLE);
        isPlaying = false;
    }

    public final void startPlayback() {
        videoView.start();
        imgPlay.setVisibility(View.GONE);
        isPlaying = true;
        postProgressUpdate();
    }

    /**
     * Both layouts report through OnViewClickListener; onTouch is where their ids are handled.
     */
    public final void setClickListeners() {
        ImageLoader.setOnViewClick(backLayout, this);
        ImageLoader.setOnViewClick(saveLayout, this);
    }

    public final void loadBannerAd() {
        AdsManager.getInstance().loadBanner(this, binding.adLayout,
                AdHeight.HEIGHT_ADAPTIVE_BANNER, new BannerLoadListener() {
                    @Override
                    public void onAdLoaded(BannerAd ad) {
                        // The ad layout becomes visible only after a banner loads; a failed load
                        // leaves it as it was.
                        AdsManager.showBanner(binding.adLayout, ad, true);
                        binding.adLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                },
                adRequestId);
    }

    /**
     * Each non-null frame is posted through UiTaskExecutor to be appended to the adapter; null
     * frames are skipped, so the strip can hold fewer items than thumbCount.
     */
    public final void loadThumbnails(String path, int thumbCount, long startTime, long endTime, long frameWidthTime) {
        frameExtractor.extractFrames(path, thumbHeight, frameWidthTime, thumbCount,
                startTime, endTime, (frame, index) -> {
                    if (frame != null) {
                        UiTaskExecutor.post("",
                                () -> timelineAdapter.addBitmap(frame),
                                0);
                    }
                });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only drags by the user seek the player; the updater's own setProgress calls arrive with
        // fromUser false, so they do not loop back into seekTo.
        if (fromUser) {
            videoView.seekTo(progress);
            binding.duration.tvTimeControl.setText(DurationFormatter.format(videoView.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * isDiscarded is reset so the result of this new render is not ignored. The cancel button asks
     * for confirmation while rendering. onRenderFailed shows the close text afterwards.
     */
    public final void showRenderDialog() {
        isDiscarded = false;
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_RENDER_VIDEO", type);
        renderDialog = DialogRenderVideo.newInstance(bundle);
        renderDialog.setDismissOnCancel(false);
        renderDialog.setCancelListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(renderDialog, "dialogRenderVideo");
        ft.commit();
    }

    public final void dismissRenderDialog() {
        // Null until the first render is requested, so dismissing before then does nothing.
        if (renderDialog != null) {
            renderDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        // A tap on the preview area toggles between pause and play based on isPlaying.
        if (v.getId() == R.id.rlContainerVideo) {
            if (!isPlaying) {
                startPlayback();
            } else {
                pausePlayback();
            }
        }
    }

    public final void showInterstitial(AdEvent listener) {
        AdEventHandler.show(this, listener);
    }

    public final void scanFile(String path) {
        ImageLoader.scanFile(this, path);
    }

    /**
     * cleared is the interstitial result, or false when no ad was allowed. A "VIDEO" result is
     * passed on as a Video pointing at outputPath; any other type passes the path argument and the
     * duration, e.g. 12 s becomes 12000 ms. The render dialog is dismissed after SaveActivity is
     * started.
     */
    public final void saveTrimmedResult(String musicPath, boolean cleared) {
        if (type.equals("MP3")) {
            trackEvent(TrackingEvent.VIDEO_TO_MP3_SAVED);
        } else {
            trackEvent(TrackingEvent.VIDEO_TRIMMER_SAVED);
        }
        // Only when the interstitial callback reports true is the shown ad recorded.
        if(cleared){
            InterstitialAdManager.getInstance().markAdShown();
        }
        Intent saveIntent = new Intent(this, SaveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("VIDEO_EDITOR", true);
        if (type.equals("VIDEO")) {
            bundle.putParcelable("video", new Video(0, outputPath, videoName, trimDurationSec * 1000));
        } else {
            bundle.putString("music", musicPath);
            bundle.putInt("duration", trimDurationSec * 1000);
        }
        saveIntent.putExtras(bundle);
        startActivity(saveIntent);
        dismissRenderDialog();
    }

    public final void handleOutput(String musicPath) {
        // Skips saving when the render was cancelled or failed before this path arrived.
        if (!isDiscarded) {
            dismissRenderDialog();
            saveAfterAd(musicPath);
        }
    }


    public final void saveAfterAd(String musicPath) {
        // The media scan always uses outputPath, which is the file written for either type.
        scanFile(outputPath);
        if (ImageLoader.canShowAds(this)) {
            showInterstitial(cleared -> saveTrimmedResult(musicPath, cleared));
        } else {
            saveTrimmedResult(musicPath, false);
        }
    }


    @Override
    public VideoTrimmerBinding inflateBinding(LayoutInflater inflater) {
        return VideoTrimmerBinding.inflate(inflater);
    }

    @Override
    public void onRenderedPath(String path) {
        handleOutput(path);
    }

    @Override
    public void onRenderProgress(int progress) {
        // Assumes the dialog exists; onRenderRequested creates it before progress is reported.
        renderDialog.updateProgress(progress);
    }

    @Override
    public void onRenderFailed() {
        // Swaps the dialog's status views and lets it be closed by the user.
        renderDialog.swapStatusViews();
        renderDialog.setCancelTextVisible(true);
        renderDialog.setCancelable(true);
        // Reaching here deletes the file at outputPath and sets isDiscarded, so a later
        // onRenderedPath does nothing.
        discardOutput();
    }

    @Override
    public void onCancelRender() {
        // Called by the dialog's cancel listener, which showRenderDialog registers.
        dismissRenderDialog();
        discardOutput();
    }

    @Override
    public void onRenderRequested(String type) {
        showRenderDialog();
    }

    @Override
    public void onDestroy() {
        // Uses the same static id that loadBannerAd passed when requesting the banner.
        AdsManager.getInstance().destroyAds(adRequestId);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes playback when the user comes back to this screen after it was stopped.
        startPlayback();
    }

    @Override
    public void onRightHandleMoved(float xPercent) {
        // Trim times are in seconds, so they are scaled to milliseconds for seekTo and the seek
        // bar, e.g. an end of 42 seeks to 42000. The label takes the seconds unchanged.
        videoView.seekTo(trimView.getTimeEnd() * 1000);
        pausePlayback();
        binding.duration.seekBarTrimmer.setProgress(trimView.getTimeEnd() * 1000);
        binding.duration.tvTimeControl.setText(DurationFormatter.format(trimView.getTimeEnd()));
    }

    @Override
    public void onLeftHandleMoved(float xPercent) {
        // Same steps as the right handle, using the start of the span so the preview shows the
        // first frame that will be kept.
        videoView.seekTo(trimView.getTimeStart() * 1000);
        pausePlayback();
        binding.duration.seekBarTrimmer.setProgress(trimView.getTimeStart() * 1000);
        binding.duration.tvTimeControl.setText(DurationFormatter.format(trimView.getTimeStart()));
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ln_trimmer_back:
                finish();
                break;
            case R.id.ln_trimmer_save:
                pausePlayback();
                ImageLoader.createFolder(GlobalDef.DEFAULT_FOLDER_OUTPUT);
                // E.g. a start of 5 and an end of 17 give 12 seconds.
                trimDurationSec = trimView.getTimeEnd() - trimView.getTimeStart();
                // Each processor exists only for its own type, so a type that matches neither
                // branch starts no render.
                if (type.equals("VIDEO") && videoCutter != null) {
                    // A timestamp in the file name gives each save its own output file in the
                    // default folder.
                    outputPath = GlobalDef.DEFAULT_FOLDER_OUTPUT
                            + File.separator + "Trimmer_"
                            + TimeFormatUtils.formatTimestamp(System.currentTimeMillis()) + ".mp4";
                    videoName = new File(outputPath).getName();

                    videoCutter.cut(this,
                            video.getPath(),
                            outputPath,
                            trimView.getTimeStart(),
                            trimView.getTimeEnd());
                } else if (type.equals("MP3") && audioExtractor != null) {
                    outputPath = GlobalDef.DEFAULT_FOLDER_OUTPUT
                            + File.separator + "toAudio_"
                            + TimeFormatUtils.formatTimestamp(System.currentTimeMillis()) + ".mp3";
                    audioExtractor.extract(this,
                            video.getPath(),
                            outputPath,
                            trimView.getTimeStart(),
                            trimView.getTimeEnd());
                }
                break;
        }
    }

    public final void discardOutput() {
        // The flag is set before the render is cancelled and the file deleted, so a path that
        // arrives late is ignored rather than saved.
        isDiscarded = true;
        RenderUtils.cancelRender(this);
        FileUtils.delete(new File(outputPath));
    }

    public final void initAdSdk() {
        // When key ad parameters are missing, the ads are set up and preloaded here. In both cases
        // the last line loads an app-open ad.
        if (AdCommonConfigs.getInstance().isKeyParametersMissing()) {
            AppLogger.info("VideoTrimmerActivity", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdCommonConfigs.getInstance().initAds(this);
            AdCommonConfigs.getInstance().setAdInfo(null);
            AdCommonConfigs.getInstance().initAndPreloadNetwork(this, null);
            AdCommonConfigs.getInstance().loadAppOpenAd(this);
        } else {
            AppLogger.info("VideoTrimmerActivity", "Had ad keys > Normal AD");
        }
        AdCommonConfigs.getInstance().loadAppOpenAd(this);
    }



}
