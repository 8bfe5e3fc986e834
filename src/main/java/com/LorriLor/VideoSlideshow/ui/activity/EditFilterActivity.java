/*
 * Lets the user choose a filter for each slideshow image while previewing the slideshow together
 * with its audio track. A MediaPlayer plays the sound. A Handler task advances currentFrame about
 * every 33 ms and pushes it to the preview view, the seek bar and the time label, counting 30
 * frames per second throughout. Tapping an image jumps to the middle of that image's frames.
 * Tapping a filter applies it to the image last tapped and records that image's index. Back resets
 * every recorded image to the filter held in filterList, a copy taken when the screen opened, and
 * then finishes; saving clears the record and finishes with result code 113.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.BannerAd;
import common.callback.BannerLoadListener;
import common.listener.OnViewClickListener;
import common.util.ImageLoader;
import common.util.DialogHelper;
import common.util.MainThread;

import ads.sdk.core.AdsManager;
import common.util.AppLogger;
import sdk.ads.interstitial.InterstitialAdManager;
import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.ui.binding.ActivityEditFilterBinding;
import app.effects.DurationFormatter;
import app.main.core.effects.video.FrameRangeUtils;
import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.core.util.maker.effect.FilterType;
import app.main.core.listener.FilterClickListener;
import app.main.core.listener.ImageClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditFilterActivity extends BaseActivityView<ActivityEditFilterBinding> implements View.OnClickListener, ImageClickListener, FilterClickListener, SeekBar.OnSeekBarChangeListener, OnViewClickListener {

    /**
     * Frame count of the whole slideshow, read from videoMaker in preparePlayback; it is 0 until
     * then, which the divisions by totalFrames guard against.
     */
    public int totalFrames;
    /**
     * Frame shown in the preview; the progress task advances it, seek-bar drags and image or
     * filter taps set it, and dividing by 30 gives seconds.
     */
    public int currentFrame;
    public String videoPath;
    /**
     * isPlaying decides whether the progress task keeps reposting; isStopped is set by
     * stopPlayback and tells callers that preparePlayback must run before the player can play
     * again.
     */
    public boolean isPlaying;
    public boolean isStopped;
    /**
     * Plays the audio file at videoPath; created in initVideoMaker and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Audio window in seconds; -1 means unset, and preparePlayback replaces a pair of -1 values
     * with 0 and the maker's duration plus 2.
     */
    public int startSecond = -1;
    public int endSecond = -1;

    /**
     * Index of the image last tapped; filter taps apply to this image, which is 0 until one is
     * tapped.
     */
    public int selectedIndex = 0;

    /**
     * Drives the progress task; every pause or stop removes all of its callbacks and messages,
     * which ends the chain of reposts.
     */
    public Handler progressHandler;
    /**
     * Built once per process, when the class is initialised, from the current time plus "01"; the
     * banner load and destroyAds both use it, so they refer to the same session.
     */
    public static final String sessionKey = System.currentTimeMillis() + "01";
    public VideoMaker videoMaker;
    /**
     * List passed in the "BUNDLE_LIST_CHOSEN_PHOTO" extra; when it is missing the screen finishes.
     */
    public ArrayList<LocalImage> chosenImages;
    /**
     * Snapshot of the maker's filters per image, taken when the screen opens; applyFiltersThen
     * writes these values back.
     */
    public List<FilterType> filterList;
    /**
     * Indexes of images whose filter was changed, appended on each filter tap, duplicates
     * included; an empty list lets back finish without restoring anything.
     */
    public List<Integer> selectedFilterIndexes = new ArrayList<>();

    // Assigned by EditFilterActivity_ViewBinding; the screen itself reads these views from binding.
    LinearLayout layoutAd;
    LinearLayout lnBackFilter;
    LinearLayout layoutDone;
    CustomPreviewView mCustomPreviewView;

    @Override
    public ActivityEditFilterBinding inflateBinding(LayoutInflater inflater) {
        return ActivityEditFilterBinding.inflate(inflater);
    }

    @Override
    public void initWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    /**
     * initVideoMaker must run before pauseEditing, because until videoMaker is set the null check
     * turns that pause into a no-op.
     */
    @Override
    public void initData() {
        bindListeners();
        initVideoMaker();
        pauseEditing();
    }

    @Override
    public void initView() {
        adjustViewSizes();
        AdCommonConfigs.getInstance().loadAppOpenAd(this);
        loadBannerAd();
    }

    public final void bindListeners() {
        binding.llContainerFilter.setOnClickItemFilter(this);
        binding.llContainerFilter.setOnClickItemImage(this);
        binding.seekBar.setOnSeekBarChangeListener(this);
        binding.customPreview.setOnClickListener(this);
    }

    public final void initVideoMaker() {
        videoMaker = VideoMaker.getInstance();
        refreshFilterList();
        mediaPlayer = new MediaPlayer();
        binding.customPreview.setVideoMaker(videoMaker);
        videoPath = videoMaker.getAudioPath();
        progressHandler = new Handler();
        setupUIAfterDelay();
        chosenImages = getIntent().getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO");
        if (chosenImages == null) {
            AppLogger.debug("EditFilterActivity", "mImageList == NULL");
            finish();
            return;
        }
        binding.llContainerFilter.setNumberPhoto(chosenImages.size());
        binding.llContainerFilter.setLocalImages(chosenImages);
        // The label shows whole seconds using integer division, e.g. 245 frames / 30 gives 8.
        binding.tvDuration.setText(DurationFormatter.format(videoMaker.getTotalFrames() / 30));
        // getTimeRange yields start and end seconds, which overwrite the -1 defaults before the
        // delayed preparePlayback reads them.
        int[] range = videoMaker.getTimeRange();
        startSecond = range[0];
        endSecond = range[1];
    }

    public final void adjustViewSizes() {
        setViewSizeBy720(binding.ivSaveFilter, 20, 20);
        setSquareSizeBy1080(binding.imgBackFilter, 64);
        applyLayoutSizes();
    }

    /**
     * With no recorded changes the screen finishes at once; otherwise applyFiltersThen restores
     * the snapshot filters first and finishes from its callback. A null list also takes that path,
     * and there the loop is skipped.
     */
    @Override
    public void onBackPressed() {
        if (selectedFilterIndexes != null && selectedFilterIndexes.isEmpty()) {
            finishIfAlive();
        } else {
            applyFiltersThen(v -> finishIfAlive());
        }
    }

    /**
     * Finishes only when not already finishing and, on API level JELLY_BEAN_MR1 and above where
     * isDestroyed exists, not yet destroyed; finishing can be requested from a delayed callback.
     */
    public final void finishIfAlive() {
        if (!isFinishing()) {
            if (ImageLoader.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks share the onTouch switch; no branch of it reads the null event.
        onTouch(view, null);
    }

    /**
     * Removing the handler's callbacks stops currentFrame from advancing; the control icon is
     * shown while paused.
     */
    public final void pausePlayback() {
        isPlaying = false;
        progressHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) mediaPlayer.pause();
        binding.imgControl.setVisibility(View.VISIBLE);
    }

    public final void scheduleProgressUpdate() {
        // about one frame at 30 frames per second
        progressHandler.postDelayed(createProgressTask(progressHandler), 33L);
    }

    /**
     * Null-safe pause of the shared maker, called before the seeks and filter changes in this
     * class.
     */
    public final void pauseEditing() {
        if (videoMaker != null) {
            videoMaker.pause();
        }
    }

    /**
     * Stop followed by prepare restarts the audio at startSecond and the frame count at 0.
     */
    public final void resetPlayback() {
        stopPlayback();
        preparePlayback();
    }

    /**
     * Resumes from the player's current position without seeking, and posts a progress task that
     * continues from currentFrame.
     */
    public final void startPlayback() {
        if (mediaPlayer != null) mediaPlayer.start();
        isPlaying = true;
        isStopped = false;
        scheduleProgressUpdate();
        binding.imgControl.setVisibility(View.INVISIBLE);
    }

    public final void applyLayoutSizes() {
        setSquareSizeBy1080(binding.lnBackFilter, 64);
        ImageLoader.setOnViewClick(binding.lnBackFilter, this);
        ImageLoader.setOnViewClick(binding.lnFilterSave, this);
    }

    /**
     * progress is a percentage, so currentFrame = progress * totalFrames / 100, e.g. 50 of 300
     * frames gives 150. The seek target wraps the frame time into the audio window: frame 150 is
     * 5000 ms, and with start 2 and end 8 the window is 6000 ms, so 5000 % 6000 + 2000 = 7000 ms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBar) {
            currentFrame = progress * totalFrames / 100;
            // At or beyond the window end the audio loops back to startSecond.
            if (mediaPlayer.getCurrentPosition() >= endSecond * 1000) {
                mediaPlayer.seekTo(startSecond * 1000);
            } else if (isPlaying) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo((int) (((float) currentFrame * 1.0f / 30.0f * 1000.0f) % ((endSecond - startSecond) * 1000) + (startSecond * 1000)));
                    mediaPlayer.start();
                }
            }
            // Only drags by the user pause the maker, update the duration label and seek the
            // audio; setProgress calls from the progress task skip this.
            if (fromUser) {
                pauseEditing();
                binding.tvDuration.setText(DurationFormatter.format(currentFrame / 30));

                mediaPlayer.seekTo((int) (((float) currentFrame * 1.0f / 30.0f * 1000.0f) % ((endSecond - startSecond) * 1000) + (startSecond * 1000)));

            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pauseEditing();
        // After a stop the player must be prepared again before it can seek and play.
        if (isStopped) preparePlayback();
        // preparePlayback starts playing, so this pause leaves the player prepared but still, with
        // the progress task cancelled while dragging.
        pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pauseEditing();
        // Playback resumes from the position that onProgressChanged seeked to during the drag.
        startPlayback();
    }

    /**
     * The banner goes into the container's linear_ad_filter layout, which is made visible only
     * after a load succeeds; a failure or a close changes nothing.
     */
    public final void loadBannerAd() {
        AdsManager.getInstance().loadBanner(this, (LinearLayout) binding.llContainerFilter.findViewById(R.id.linear_ad_filter), AdHeight.HEIGHT_ADAPTIVE_BANNER, new BannerLoadListener() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdLoaded(BannerAd adResult) {
                AdsManager.showBanner((LinearLayout) binding.llContainerFilter.findViewById(R.id.linear_ad_filter), adResult, true);
                binding.llContainerFilter.findViewById(R.id.linear_ad_filter).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {

            }
        }, sessionKey);
    }

    /**
     * reset must come before setDataSource, so every replay goes through here. An unset window
     * becomes 0 to duration + 2. A window longer than the frames allow is cut: start 3, end 20 and
     * 300 frames gives 17 * 30 = 510 > 300, so end = 10 + 3 + 2 = 15.
     */
    public final void preparePlayback() {
        mediaPlayer.reset();
        try {
            if (startSecond == -1 && endSecond == -1) {
                startSecond = 0;
                endSecond = ((int) videoMaker.getDurationSeconds()) + 2;
            } else if ((endSecond - startSecond) * 30 > videoMaker.getTotalFrames()) {
                endSecond = (videoMaker.getTotalFrames() / 30) + startSecond + 2;
            }
            mediaPlayer.setVolume(VideoMaker.musicVolume, VideoMaker.musicVolume);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startSecond * 1000);
            isPlaying = true;
            isStopped = false;
            currentFrame = 0;
            totalFrames = videoMaker.getTotalFrames();
            isPlaying = true;
            mediaPlayer.start();
            scheduleProgressUpdate();
            binding.imgControl.setVisibility(View.INVISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A stopped player cannot start or seek until preparePlayback resets it; isStopped records
     * this for onTouch and onStartTrackingTouch. The time label then shows the full length.
     */
    public final void stopPlayback() {
        currentFrame = 0;
        mediaPlayer.stop();
        progressHandler.removeCallbacksAndMessages(null);
        isPlaying = false;
        isStopped = true;

        binding.imgControl.setVisibility(View.VISIBLE);
        binding.tvTimeControl.setText(DurationFormatter.format(videoMaker.getTotalFrames() / 30));
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping rather than pausing means the next tap on the preview goes through
        // resetPlayback.
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        // Ads of this session are destroyed, the maker's render state is set, and the player is
        // released last, since it cannot be used after release.
        AdsManager.getInstance().destroyAds(sessionKey);
        if (videoMaker != null) {
            videoMaker.setRenderState(false, false, true, true);
        }
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Records selectedIndex, not the filter index, so back can restore that image; index is the
     * filter's ordinal in FilterType.values(). The preview jumps to the middle of the image: range
     * start 90 and imageDuration 3 give 90 + 45 = 135 frames, and the audio seeks to 135 / 30 = 4
     * s, that is 4000 ms.
     */
    @Override
    public void onFilterClick(int index) {
        recordSelectedFilter(selectedIndex);
        pauseEditing();
        videoMaker.setFilter(selectedIndex, FilterType.values()[index]);
        currentFrame = (int) (FrameRangeUtils.getFrameRange(selectedIndex)[0] + VideoMaker.imageDuration * 30.0f / 2.0f);
        binding.customPreview.seekToFrame(currentFrame);
        mediaPlayer.seekTo((currentFrame / 30) * 1000);
    }

    /**
     * Empties the record of changed images; called just before saving.
     */
    public final void clearSelectedFilters() {
        if (selectedFilterIndexes != null) {
            selectedFilterIndexes.clear();
        }
    }

    /**
     * When canShowAds allows, the ad event handler runs first and calls finishWithResult with the
     * flag it passes; otherwise the screen finishes with the flag false.
     */
    public final void saveFilterSelection() {
        if (ImageLoader.canShowAds(this)) {
            requestStoragePermission(this::finishWithResult);
        } else {
            finishWithResult(false);
        }
    }

    /**
     * When showAd is true the interstitial manager is told an ad was shown; result code 113 is set
     * before finishing.
     */
    public final void finishWithResult(boolean showAd) {
        if (showAd) {
            InterstitialAdManager.getInstance().markAdShown();
        }
        setResult(113);
        finish();
    }

    public final void refreshFilterList() {
        if (videoMaker != null) {
            // Copying the list keeps the snapshot apart from later changes to the maker's own
            // list.
            filterList = new ArrayList<>(videoMaker.getFilters());
        }
    }

    /**
     * Each run either reposts itself after 33 ms or, once currentFrame reaches totalFrames or
     * playback is paused, shows loading, renders currentFrame through MainThread and restarts
     * through resetPlayback. In both cases it then syncs the views and increments currentFrame:
     * frame 150 of 300 sets progress 50 and a 5-second label.
     */
    public final Runnable createProgressTask(final Handler handler) {
        return new Runnable() {
            @Override
            public void run() {
                if (currentFrame >= totalFrames || !isPlaying) {
                    showLoading();
                    MainThread.getInstance().execute(new MainThread.Callback() {
                        @Override
                        public void onExecute() {
                            pauseEditing();
                            videoMaker.renderFrame(currentFrame, false, true);
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                            resetPlayback();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    handler.postDelayed(this, 33L);
                }
                if (totalFrames != 0) {
                    binding.seekBar.setProgress(currentFrame * 100 / totalFrames);
                }
                binding.tvTimeControl.setText(DurationFormatter.format(currentFrame / 30));
                binding.customPreview.seekToFrame(currentFrame);
                currentFrame++;
            }
        };

    }

    /**
     * An index outside the snapshot falls back to the first FilterType, and repeated indexes set
     * the same filter again. The loading dialog is dismissed and onDone is called with a null view
     * inside runOnUiThread.
     */
    public final void applyFiltersThen(View.OnClickListener onDone) {
        DialogHelper.getInstance().showLoading(this, null);

        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                if (selectedFilterIndexes != null) {
                    int recordCount = selectedFilterIndexes.size();

                    for (int i = 0; i < recordCount; ++i) {
                        int imageIndex = selectedFilterIndexes.get(i);

                        FilterType filter = imageIndex < filterList.size()
                                ? filterList.get(imageIndex)
                                : FilterType.values()[0];

                        videoMaker.setFilter(imageIndex, filter);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.getInstance().dismissLoading(EditFilterActivity.this);
                        onDone.onClick(null);
                    }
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

    /**
     * After 200 ms the player is prepared, which starts it, and is paused at once, so the screen
     * opens with audio loaded at startSecond but silent.
     */
    private void setupUIAfterDelay() {
        new Handler().postDelayed(() -> {
            preparePlayback();
            pausePlayback();
        }, 200L);
    }

    /**
     * Recreates the list if it is null and appends without checking for duplicates.
     */
    public final void recordSelectedFilter(int imageIndex) {
        if (selectedFilterIndexes == null) {
            selectedFilterIndexes = new ArrayList<>();
        }
        selectedFilterIndexes.add(imageIndex);
    }

    /**
     * Delegates to AdEventHandler.show with this activity; in saveFilterSelection the event passed
     * here is finishWithResult.
     */
    public void requestStoragePermission(AdEvent event) {
        AdEventHandler.show(this, event);
    }

    /**
     * Uses the same middle-of-image seek as onFilterClick, then syncs the seek bar and time label
     * and highlights the image's current filter by its ordinal.
     */
    @Override
    public void onImageClick(int indexImage) {
        selectedIndex = indexImage;
        pauseEditing();
        currentFrame = (int) (FrameRangeUtils.getFrameRange(indexImage)[0] + VideoMaker.imageDuration * 30.0f / 2.0f);
        binding.customPreview.seekToFrame(currentFrame);
        mediaPlayer.seekTo((currentFrame / 30) * 1000);
        if (totalFrames != 0) {
            binding.seekBar.setProgress(currentFrame * 100 / totalFrames);
        }
        binding.tvTimeControl.setText(DurationFormatter.format(currentFrame / 30));
        binding.llContainerFilter.selectFilter(videoMaker.getFilter(indexImage).ordinal());
    }

    /**
     * Dispatch is by view id. A preview tap after a stop restarts through resetPlayback; otherwise
     * it toggles between pause and start, and each call sets isPlaying again.
     */
    @Override
    public void onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ln_back_filter:
                onBackPressed();
                break;
            case R.id.ln_filter_save:
                clearSelectedFilters();
                saveFilterSelection();
                break;
            case R.id.customPreview:
                if (isStopped) {
                    resetPlayback();
                    break;
                }
                if (isPlaying) {
                    isPlaying = false;
                    pausePlayback();
                } else {
                    isPlaying = true;
                    startPlayback();
                }
                break;
        }
    }


}
