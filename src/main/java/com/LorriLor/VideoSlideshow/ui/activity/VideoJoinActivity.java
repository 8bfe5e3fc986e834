/*
 * Lets the user preview a list of picked videos one after another, trim a start–end range in whole
 * seconds for each, and join them into one file. initView reads the "videos" extra and wires the
 * views; initData then builds one [0, length] range per video and starts playing the first. A
 * ticker on mHandler watches for the end of the current range and moves on to the next video,
 * while a separate runnable drives the seek bar. Tapping save hands the videos and ranges to
 * VideoJoiner, whose progress comes back as messages to RenderHandler, which updates the render
 * dialog and on completion opens SaveActivity.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.VideoView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimView;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.BannerAd;
import common.callback.BannerLoadListener;
import common.listener.OnViewClickListener;

import common.util.AppLogger;
import common.util.ImageLoader;
import common.util.ToastUtils;

import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.ui.binding.VideoJoinBinding;
import app.music.adapter.SegmentAdapter;
import app.effects.DisplayUtils;
import app.effects.DurationFormatter;
import app.video.editor.util.media.RenderUtils;
import app.video.editor.utils.render.VideoJoiner;
import app.tracking.events.EventLogger;
import app.tracking.events.TrackingEvent;

import ads.sdk.core.AdsManager;
import sdk.ads.interstitial.InterstitialAdManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoJoinActivity extends BaseActivityView<VideoJoinBinding> implements
        View.OnClickListener, CustomTrimView.OnTrimListener,
        SegmentAdapter.OnVideoSelectListener,
        CustomTrimView.OnSetTimeOfStickerListener, DialogRenderVideo.RenderCancelListener,
        SeekBar.OnSeekBarChangeListener, OnViewClickListener {
    // key of the banner ad shown on this screen
    public static final String AD_BANNER_KEY = System.currentTimeMillis() + "23232";
    public ArrayList<Video> mVideos; // videos to join
    /**
     * Index i lines up with mVideos index i, because initData adds exactly one entry per video, in
     * order.
     */
    public List<int[]> mSegments; // trim range [start, end] in seconds of each video

    public int mCurrentIndex; // index of the video selected

    /**
     * VideoView
     */
    public VideoView mVideoPlayer;
    /**
     * Layout Video View
     */
    public RelativeLayout mLayoutVideoView;
    /**
     * Carries only the end-of-range ticker; the pause paths clear every callback on it, and that
     * is how a running ticker is stopped.
     */
    public Handler mHandler;
    public SegmentAdapter mSegmentAdapter;
    public RecyclerView mRecycler;

    /**
     * Handle action when show progress seekbar of video and set visible or gone icon play
     */
    public boolean mIsPlaying;

    /**
     * Progress dialog shown while joining the videos
     */
    public DialogRenderVideo mRenderDialog;

    /**
     * Set by cancelRendering and reset by showRenderDialog; while it is true RenderHandler drops
     * progress and completion messages.
     */
    public boolean mIsCanceled = false;
    public VideoJoiner mVideoJoiner;

    public RenderHandler mRenderHandler;

    public ImageView mImgSave;

    public LinearLayout mBtnSave;

    public ImageView mImgPlay;
    public CustomTrimView trimViewCustom;
    /**
     * Left true only once the last video's range has ended, because every other pausePlayback call
     * is followed by playSegment, which clears it; pausePlayer never touches it.
     */
    public boolean mIsPaused;
    public ImageView ivJoinBack;
    public LinearLayout lnJoinBack;
    // Views assigned by VideoJoinActivity_ViewBinding
    public TextView tvTimeControl;
    public SeekBar seekBarTrimmer;
    public TextView tvDuration;
    public LinearLayout layoutAdBanner;

    @Override
    public void initData() {
        // Relies on findViews having created mSegments; with no videos nothing here is set up.
        if (mVideos != null && !mVideos.isEmpty()) {
            for (int i = 0; i < mVideos.size(); i++) {
                // Lengths are integer-divided, so a 12,500 ms clip starts with the range {0, 12}.
                int[] point = {0, mVideos.get(i).getDuration() / 1000};
                mSegments.add(point);
            }

            initAds();
            loadBanner();
            mVideoPlayer.requestFocus();

            trimViewCustom.setDuration(mVideos.get(0).getDuration() / 1000);

            playSegment(0);

            updateTimeLabels(0);
            mVideoJoiner = new VideoJoiner();
            mRenderHandler = new RenderHandler(this);

            // The seek bar works in milliseconds, so its max is the prepared player's duration;
            // each prepare after playSegment resets it and restarts the bar updater.
            mVideoPlayer.setOnPreparedListener(player -> {
                binding.layoutDuration.seekBarTrimmer.setMax(mVideoPlayer.getDuration());
                postProgressUpdate();
            });
        }
    }

    @Override
    public void initView() {
        mHandler = new Handler();

        // The result may be null when the extra is absent.
        mVideos = getIntent().getParcelableArrayListExtra("videos");

        // Finishing here skips findViews, and initData's empty check then keeps it away from the
        // unbound views.
        if (null == mVideos || mVideos.isEmpty()) {
            EventLogger.log("VideoJoinActivity", "mVideos == NULL");
            finish();
            ToastUtils.show(R.string.message_pick_video_error);
            return;
        }

        findViews();
        setClickListeners();
    }

    private void findViews() {
        mLayoutVideoView = findViewById(R.id.rlContainerVideo);
        trimViewCustom = findViewById(R.id.trimView);
        mVideoPlayer = findViewById(R.id.videoView);

        // The video container is made a square whose side is the screen width.
        mLayoutVideoView.getLayoutParams().width = DisplayUtils.getScreenWidth(this);
        mLayoutVideoView.getLayoutParams().height = DisplayUtils.getScreenWidth(this);

        mRecycler = findViewById(R.id.recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mSegmentAdapter = new SegmentAdapter(this, mVideos);
        mRecycler.setAdapter(mSegmentAdapter);
        mSegmentAdapter.setSelectListener(this);

        mBtnSave = findViewById(R.id.ln_joiner_save);

        ivJoinBack = findViewById(R.id.iv_join_back);
        lnJoinBack = findViewById(R.id.ln_join_back);

        mImgPlay = findViewById(R.id.imgPlay);

        mImgSave = findViewById(R.id.iv_save_joiner);

        mImgPlay.setVisibility(View.INVISIBLE);

        mLayoutVideoView.setOnClickListener(this);
        trimViewCustom.setOnTrimListener(this);
        trimViewCustom.setOnSetTimeOfStickerListener(this);
        binding.layoutDuration.seekBarTrimmer.setOnSeekBarChangeListener(this);
        // Created here so the list exists before initData fills it.
        mSegments = new ArrayList<>();

        setSquareSizeBy1080(ivJoinBack, 64);
        setViewSizeBy720(mImgSave, 20, 20);
    }

    public final void setClickListeners() {
        ImageLoader.setOnViewClick(mBtnSave, this);
        ImageLoader.setOnViewClick(lnJoinBack, this);
    }

    /**
     * Posted on the seek bar's own queue rather than mHandler, so the pause paths do not remove
     * it; it ends itself once the player stops playing.
     */
    public final void postProgressUpdate() {
        binding.layoutDuration.seekBarTrimmer.post(progressUpdater);
    }

    /**
     * Runables
     */

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (null != binding.layoutDuration.seekBarTrimmer) {
                binding.layoutDuration.seekBarTrimmer.setProgress(mVideoPlayer.getCurrentPosition());
                binding.layoutDuration.tvTimeControl.setText(DurationFormatter.format(mVideoPlayer.getCurrentPosition() / 1000));
            }

            // Reposting every 100 ms only while playing ends the loop after a pause or at the end
            // of playback.
            if (mVideoPlayer.isPlaying()) {
                binding.layoutDuration.seekBarTrimmer.postDelayed(progressUpdater, 100);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlContainerVideo:
                // Once the last range has ended, a tap restarts from the first video instead of
                // resuming at the end.
                if (mIsPaused) {
                    onVideoSelected(0);
                    break;
                }

                if (mIsPlaying) {
                    pausePlayer();
                } else {
                    resumePlayer();
                }
                break;

        }
    }


    /**
     * Each ticker checks every 250 ms whether playback has reached the current range's end in ms:
     * for the range {2, 8} it acts at 8000 ms. It then loads the next video with its stored range
     * or, on the last video, pauses. The switch goes through pausePlayback, which clears mHandler
     * including this ticker, so only the fresh one posted by playSegment keeps running.
     */
    public Runnable createProgressTicker() {
        return new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer.getCurrentPosition() < mSegments.get(mCurrentIndex)[1] * 1000) {
                    mHandler.postDelayed(this, 250);
                } else {
                    // video ended
                    if (mCurrentIndex < mVideos.size() - 1) {
                        ++mCurrentIndex;
                        trimViewCustom.setDuration(mVideos.get(mCurrentIndex).getDuration() / 1000);
                        int start = mSegments.get(mCurrentIndex)[0];
                        int end = mSegments.get(mCurrentIndex)[1];
                        trimViewCustom.setTrimRange(start, end);
                        pausePlayback();
                        playSegment(mCurrentIndex);
                        mSegmentAdapter.selectPosition(mCurrentIndex);
                        updateTimeLabels(mCurrentIndex);
                    } else {
                        // last video ended
                        pausePlayback();
                    }
                }
            }
        };
    }

    //Phương thức Pause
    public final void pausePlayback() {
        mVideoPlayer.pause();
        // Removing every callback on mHandler is what stops the end-of-range ticker.
        mHandler.removeCallbacksAndMessages(null);
        mImgPlay.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        mIsPaused = true;
    }

    /**
     * Loads the file, seeks to the stored start in ms and plays, posting a new ticker.
     * onVideoSelected and the ticker call pausePlayback first so that the previous ticker is gone.
     */
    public final void playSegment(int index) {
        mVideoPlayer.setVideoPath(mVideos.get(index).getPath());
        mVideoPlayer.seekTo(mSegments.get(index)[0] * 1000);
        mVideoPlayer.start();
        mHandler.post(createProgressTicker());
        mImgPlay.setVisibility(View.INVISIBLE);
        mIsPlaying = true;
        mIsPaused = false;
        mSegmentAdapter.selectPosition(index);
    }

    /**
     * The total label shows the whole clip length, not the trimmed range, and the current label
     * restarts at zero.
     */
    public final void updateTimeLabels(int index) {
        binding.layoutDuration.tvTimeControl.setText(DurationFormatter.format(0));
        binding.layoutDuration.tvDuration.setText(DurationFormatter.format(mVideos.get(index).getDuration() / 1000));
    }

    @Override
    public void onVideoSelected(int index) {
        // Also used by onClick to restart from index 0; the trim view gets the chosen video's
        // length and stored range before playback restarts at its start.
        mCurrentIndex = index;
        trimViewCustom.setDuration(mVideos.get(index).getDuration() / 1000);
        int[] points = mSegments.get(index);
        trimViewCustom.setTrimRange(points[0], points[1]);
        pausePlayback();
        playSegment(index);
        updateTimeLabels(index);
    }

    @Override
    public void onSetTimeOfSticker(float seekTime) {
        mVideoPlayer.seekTo((int) ((seekTime) * 1000));

    }

    @Override
    public void onTrimChanged(int startTime, int endTime) {
        // The moved handle is found by comparing with the stored start: with stored {0, 12}, (3,
        // 12) seeks to 3000 ms and (0, 9) seeks to 9000 ms to preview the new end.
        pausePlayer();
        int[] points = mSegments.get(mCurrentIndex);
        if (points[0] != startTime) {
            mVideoPlayer.seekTo((startTime) * 1000);
            binding.layoutDuration.seekBarTrimmer.setProgress((startTime) * 1000);
            binding.layoutDuration.tvTimeControl.setText(DurationFormatter.format(startTime));
        } else {
            mVideoPlayer.seekTo((endTime) * 1000);
            binding.layoutDuration.seekBarTrimmer.setProgress((endTime) * 1000);
            binding.layoutDuration.tvTimeControl.setText(DurationFormatter.format(endTime));

        }
        // points is the array held in mSegments, so these writes already update the stored range.
        points[0] = startTime;
        points[1] = endTime;
        mSegments.set(mCurrentIndex, points);
    }

    //stop video when pause
    public final void pausePlayer() {
        // This tap pause leaves mIsPaused unchanged, unlike pausePlayback, so the next tap resumes
        // where playback stopped.
        mVideoPlayer.pause();
        mHandler.removeCallbacksAndMessages(null);
        mImgPlay.setVisibility(View.VISIBLE);
        mIsPlaying = false;

    }

    /**
     * Restarts both the end-of-range ticker and the seek bar updater, since pausing removed the
     * first and the second stopped itself.
     */
    public final void resumePlayer() {
        mVideoPlayer.start();
        mHandler.post(createProgressTicker());
        mImgPlay.setVisibility(View.INVISIBLE);
        mIsPlaying = true;
        postProgressUpdate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the updater's own setProgress calls arrive with fromUser false, so
        // they do not feed back into seekTo.
        if (fromUser) {
            mVideoPlayer.seekTo(progress);
            binding.layoutDuration.tvTimeControl.setText(DurationFormatter.format(mVideoPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDestroy() {
        // Frees the banner registered under this screen's key before the activity is torn down,
        // and drops the segment ticker so it stops reposting.
        AdsManager.getInstance().destroyAds(AD_BANNER_KEY);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes whenever the user returns to this screen.
        resumePlayer();
    }

    @Override
    public void onCancelRender() {
        hideRenderDialog();
        mVideoJoiner.cancel();
        cancelRendering();
    }

    public final void showRenderDialog() {
        // Cleared first so that a new render's progress and completion are handled even after an
        // earlier cancel.
        mIsCanceled = false;
        mRenderDialog = DialogRenderVideo.newInstance(new Bundle());
        mRenderDialog.setDismissOnCancel(false);
        mRenderDialog.setCancelListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(mRenderDialog, "dialogRenderVideo");
        ft.commit();
    }

    public final void hideRenderDialog() {
        // Null until the first save, when showRenderDialog creates it.
        if (mRenderDialog != null) {
            mRenderDialog.dismiss();
        }
    }

    public final void cancelRendering() {
        // The flag is set before queued messages are removed, so progress or completion messages
        // arriving later are still dropped by RenderHandler.
        mIsCanceled = true;
        RenderUtils.cancelRender(this);
        mRenderHandler.removeCallbacksAndMessages(null);
        if (mRenderDialog != null) {
            mRenderDialog.setRenderProgress(0);
        }
    }

    @Override
    public VideoJoinBinding inflateBinding(LayoutInflater inflate) {
        return VideoJoinBinding.inflate(inflate);
    }

    public final void onEventReceived(AdEvent event) {
        AdEventHandler.show(this, event);
    }

    public final void loadBanner() {
        // The container is made visible only on a successful load; failure and close do nothing.
        AdsManager.getInstance().loadBanner(this, binding.linearAdVideoJoin, AdHeight.HEIGHT_ADAPTIVE_BANNER, new BannerLoadListener() {
            @Override
            public void onAdLoaded(BannerAd banner) {
                AdsManager.showBanner(binding.linearAdVideoJoin, banner, true);
                binding.linearAdVideoJoin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
            }
        }, AD_BANNER_KEY);
    }

    public final void initAds() {
        // When the key parameters are missing the ad setup runs here; an app-open ad load is
        // requested in both branches.
        if (AdCommonConfigs.getInstance().isKeyParametersMissing()) {
            //init ad info if it was empty when move to this screen from Splash Screen
            AppLogger.info("VideoJoinActivity", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");
            AdCommonConfigs.getInstance().initAds(this);
            AdCommonConfigs.getInstance().setAdInfo(null);
            AdCommonConfigs.getInstance().initAndPreloadNetwork(this, null);
            AdCommonConfigs.getInstance().loadAppOpenAd(this);
        } else {
            AppLogger.info("VideoJoinActivity", "Had ad keys > Normal AD");
        }
        AdCommonConfigs.getInstance().loadAppOpenAd(this);
    }

    public final void saveJoinedVideo(final String path, final int duration) {
        // The output path is shown as a toast before the save screen opens.
        showMessage(path);
        // When an interstitial may be shown, the ad handler runs first; the save screen then opens
        // with whether one was shown.
        boolean isShouldAskPermission = ImageLoader.canShowAds(this);
        if (isShouldAskPermission) {
            onEventReceived(isPermissionAllowed -> launchSaveScreen(path, duration, isPermissionAllowed));
        } else {
            launchSaveScreen(path, duration, false);
        }
    }

    public final void launchSaveScreen(String path, int duration, boolean isPermissionGranted) {
        trackEvent(TrackingEvent.VIDEO_JOINER_SAVED);
        // The shown interstitial is recorded only when the ad handler reported one, not on the
        // path that skips it.
        if (isPermissionGranted) {
            InterstitialAdManager.getInstance().markAdShown();
        }
        // SaveActivity receives the joined file under "video", and the render dialog is hidden
        // only after the start request.
        Intent intent = new Intent(this, SaveActivity.class);
        Bundle bundle = new Bundle();
        // The name is the part after the last separator: "/out/a.mp4" gives "a.mp4". Duration
        // comes in seconds and is stored in milliseconds.
        bundle.putParcelable("video", new Video(0, path, path.substring(path.lastIndexOf(File.separator) + 1), duration * 1000));
        bundle.putString("type", "VIDEO");
        bundle.putBoolean("VIDEO_EDITOR", true);
        intent.putExtras(bundle);
        startActivity(intent);
        hideRenderDialog();
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            // Save pauses playback, shows the render dialog, makes sure the output folder exists,
            // then starts the join with the current ranges; progress returns through
            // mRenderHandler.
            case R.id.ln_joiner_save:
                pausePlayer();
                showRenderDialog();
                ImageLoader.createFolder(GlobalDef.DEFAULT_FOLDER_OUTPUT);
                mVideoJoiner.join(this, mVideos, mSegments, mRenderHandler);
                break;
            case R.id.ln_join_back:
                finish();
                break;
        }
    }

    public final void showMessage(final String message) {
        ToastUtils.showText(message);
    }

    /**
     * Holds the activity weakly so that queued render messages do not keep a finished activity
     * alive. arg1 picks the action: 1 passes obj as text and arg2 as progress to the dialog; 3
     * hides the dialog and saves obj as the path with arg2 as the duration in seconds; 4 swaps the
     * dialog's status views and lets it be canceled. It runs on the looper of the thread that
     * creates it in initData.
     */
    public static class RenderHandler extends Handler {

        public final WeakReference<VideoJoinActivity> mActivityWeakReference;

        public RenderHandler(VideoJoinActivity activity) {
            mActivityWeakReference = new WeakReference<VideoJoinActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing is left to update once the activity has been collected.
            if (mActivityWeakReference.get() == null) return;
            // Progress and completion are ignored after a cancel, while the arg1 value 4 is
            // handled regardless of mIsCanceled.
            if (msg.arg1 == 1 && !mActivityWeakReference.get().mIsCanceled) {
                mActivityWeakReference.get().mRenderDialog.onRenderMessage((String) msg.obj);
                mActivityWeakReference.get().mRenderDialog.setRenderProgress(msg.arg2);
            }

            if (msg.arg1 == 3 && !mActivityWeakReference.get().mIsCanceled) {
                //hide dialog
                mActivityWeakReference.get().hideRenderDialog();
                int duration = msg.arg2;
                String path = (String) msg.obj;
                mActivityWeakReference.get().saveJoinedVideo(path, duration);
            }
            if (msg.arg1 == 4) {
                mActivityWeakReference.get().mRenderDialog.swapStatusViews();
                mActivityWeakReference.get().mRenderDialog.setCancelTextVisible(true);
                mActivityWeakReference.get().mRenderDialog.setCancelable(true);
            }
        }

    }
}
