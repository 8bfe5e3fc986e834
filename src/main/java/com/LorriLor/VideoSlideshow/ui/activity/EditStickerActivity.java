/*
 * Provides the screen for placing image stickers (Decor objects) over a slideshow preview and
 * setting each sticker's start and end time and entry animation. CustomDrawView holds the editable
 * decor list, CustomTimeLineTrimView edits the selected decor's time range in seconds, and
 * CustomPreviewView renders frames from the shared VideoMaker singleton. A MediaPlayer plays the
 * audio while a Handler ticker advances the preview one frame every 33 ms, which works out to 30
 * frames per second. initView binds the views and loads the ads, and initData then wires
 * listeners, player, lists and preview in that order. Play, seek-bar release and save push
 * drawView's decors into VideoMaker, and back restores the decors cloned when the screen opened.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.TextAnimation;
import com.LorriLor.VideoSlideshow.ui.adapter.AnimationStickerAdapter;
import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimmerSticker;
import com.videomaker.videoslideshow.videoeditor.R;

import ads.sdk.core.AdsManager;
import ads.sdk.core.RewardedAds;
import sdk.ads.interstitial.InterstitialAdManager;
import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.slideshow.main.data.StickerType;
import app.ui.binding.ActivityEditStickerBinding;
import app.effects.DurationFormatter;
import app.effects.EffectIcons;
import app.slideshow.main.effects.render.DecorAnimation;
import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.main.listener.sticker.StickerActionListener;
import app.music.adapter.StickerAdapter;

import common.AdHeight;
import common.callback.BannerLoadListener;
import common.callback.BannerAd;
import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.ImageLoader;
import common.util.MainThread;
import common.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EditStickerActivity extends BaseActivityView<ActivityEditStickerBinding> implements View.OnClickListener, CustomTimeLineTrimView.OnSetTimeOfStickerListener, CustomTimeLineTrimView.OnTrimListener,
        CustomPreviewView.OnTouchInDecorListener, CustomDrawView.OnChangeItemStickerListener, StickerAdapter.OnStickerClickListener, CustomDrawView.OnHandlerItemListener, SeekBar.OnSeekBarChangeListener, ChooserSticker.OnDoneListener
        , StickerActionListener, AnimationStickerAdapter.OnStickerSelectListener, OnViewClickListener {

    /**
     * Current time in milliseconds with a suffix; it tags the banner request in loadBannerAd so
     * onDestroy can release that session's ads.
     */
    private static final String sessionTag = System.currentTimeMillis() + "01";
    private ImageView playButton;
    private ImageView backButton;
    private ImageView saveButton;
    private ImageView controlImage;
    private ImageView addButton;
    private LinearLayout addStickerLayout;
    private LinearLayout nextAddLayout;
    private RelativeLayout chooseStickerLayout;
    private CustomPreviewView previewView;
    private CustomDrawView drawView;
    private CustomTimeLineTrimView timeLineView;
    private CustomTrimmerSticker trimmerSticker;
    private RecyclerView stickerRecycler;
    private AnimationStickerAdapter animationAdapter;
    private LinearLayoutManager stickerLayoutManager;
    private LinearLayoutManager animationLayoutManager;
    private StickerAdapter stickerAdapter;
    /**
     * Clones of VideoMaker's decors taken in setupPreview; resetEditorState puts them back when
     * the user leaves with back.
     */
    private ArrayList<Decor> decorCopies;
    /**
     * The list most recently read from drawView.getDecor(); finishAddSticker checks its size and
     * clearDecorsAndSave hands it to VideoMaker.
     */
    private List<Decor> decorList = new ArrayList<>();

    private TextView timeControlText;
    private TextView durationText;
    private SeekBar seekBar;
    private LinearLayout previewDurationLayout;

    private VideoMaker videoMaker;
    private Handler uiHandler;
    private String videoPath;
    private MediaPlayer mediaPlayer;
    private Handler playbackHandler;

    /**
     * True while the ticker and audio are meant to run; pausePlayback clears it without stopping
     * the MediaPlayer.
     */
    private boolean isPlaying;
    /**
     * True after stopMusic has stopped the MediaPlayer, so it must go through startMusic (reset
     * and prepare) before it can play again.
     */
    private boolean isPaused;
    /**
     * Preview position as a frame index at 30 frames per second; frame 90 is second 3.
     */
    private int currentFrame;
    /**
     * Assigned only in startMusic, so it stays 0 until the first startMusic call that setupPlayer
     * schedules 200 ms after start.
     */
    private int totalFrames;
    /**
     * Indexed by position in R.array.array_text_animation inside loadTextAnimations, so that array
     * must have at most nine entries.
     */
    private static final EffectIcons.StickerAnimation[] animationTypes = {
            EffectIcons.StickerAnimation.NONE,
            EffectIcons.StickerAnimation.FADE,
            EffectIcons.StickerAnimation.GROW,
            EffectIcons.StickerAnimation.FLIP_V,
            EffectIcons.StickerAnimation.FLIP_H,
            EffectIcons.StickerAnimation.PHUONG1,
            EffectIcons.StickerAnimation.PHUONG2,
            EffectIcons.StickerAnimation.PHUONG3,
            EffectIcons.StickerAnimation.PHUONG4,
    };
    private List<TextAnimation> textAnimations;

    /**
     * Frame counter for the short animation preview run by applyAnimation.
     */
    private int tickCount;
    /**
     * True while applyAnimation's preview runs; back, save, play, sticker clicks and seek-bar
     * changes are ignored until it clears.
     */
    private boolean isPreviewRunning;
    private Decor selectedDecor;
    private int animationIndex;
    private Bitmap previewBitmap;
    private float volume = 0.9f;

    private LinearLayout editorContainer;
    /**
     * Index of the selected decor in drawView's list, or -1 when none is selected.
     */
    private int selectedIndex = -1;
    /**
     * Audio loop bounds in whole seconds; -1 in both means unset, and startMusic then falls back
     * to 0 and the video length plus 2.
     */
    private int startSecond = -1;
    private int endSecond = -1;
    /**
     * True while the sticker chooser is shown; back and save then close the chooser instead of
     * leaving the screen.
     */
    private boolean isAddingSticker;
    /**
     * Set by onThemeChanged; broadcastThemeChange only sends its broadcast when this is true.
     */
    private boolean isThemeChanged;

    /**
     * Photos passed in the intent, replaced with an empty list when absent; the save action exits
     * without saving when this is empty.
     */
    ArrayList<LocalImage> chosenPhotos;
    private ArrayList<LocalImage> photoList;

    // Assigned by EditStickerActivity_ViewBinding; the screen itself reads these views from binding.
    LinearLayout lnStickerBack;
    LinearLayout lnStickerSave;
    LinearLayout lnPlayVideoSticker;
    LinearLayout layoutAd;
    LinearLayout llEffectSticker;
    LinearLayout llContainerDurationSticker;
    RecyclerView recyclerEffectSticker;
    ChooserSticker chooserSticker;
    ImageView icStickersTxt;
    ImageView imgAddSticker;


    @Override
    public void initWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    /**
     * Ads load first, then bindViews must run before any sizing call because the size helpers use
     * the fields it assigns.
     */
    @Override
    public void initView() {
        AdCommonConfigs.getInstance().loadAppOpenAd(this);
        loadBannerAd();
        bindViews();

        setSquareSizeBy1080(backButton, 64);
        setViewSizeBy720(saveButton, 20, 20);
        setViewSizeBy1080(playButton, 64, 64);
        setViewSizeBy720(addButton, 82, 82);
        setViewSizeBy720(binding.imgAddSticker, 82, 82);
    }

    /**
     * The order matters: setupPlayer creates videoMaker and mediaPlayer before the lists and
     * preview use them, and setupDecorList and setupAnimationList must run before setupPreview and
     * loadTextAnimations touch their adapters.
     */
    @Override
    public void initData() {
        bindListeners();
        setClickListeners();
        setupPlayer();
        pauseEditing();
        setupDecorList();
        setupAnimationList();
        loadTextAnimations();

        setupTimeline();

        setupPreview();

        initAds().load();
    }

    /**
     * Resets the shared rewarded-ad singleton and initialises it either with fixed test ids in
     * test mode or with the AdMob and Facebook rewarded ids from the ad key parameters; the caller
     * calls load on the result.
     */
    private RewardedAds initAds() {
        RewardedAds.getInstance().reset();
        if (AdsManager.getInstance().isTestMode()) {
            RewardedAds ads = RewardedAds.getInstance();
            ads.init(this,
                    "ca-app-pub-3940256099942544/5224354917",
                    "YOUR_PLACEMENT_ID",
                    true);
            return ads;
        } else {
            String unitId = AdsManager.getInstance().getKeyAdParameter().getAdmobKey().getRewardedId();
            String placementId = AdsManager.getInstance().getKeyAdParameter().getFacebookKey().getRewardedId();
            AppLogger.debug("EditStickerActivity1", "REAL ADS: " + placementId);
            RewardedAds ads = RewardedAds.getInstance();
            ads.init(this, unitId, placementId, false);
            return ads;
        }
    }

    /**
     * Runs before startMusic has set totalFrames, so at this point the timeline gets a duration of
     * totalFrames / 30 computed from the field's current value.
     */
    private void setupTimeline() {
        timeLineView.setDuration(totalFrames / 30);
    }

    /**
     * Clones the session's decors for a later restore, gives the live list to drawView, and builds
     * the strip of photos shown under the sticker timeline; when decors already exist, the first
     * one is selected.
     */
    private void setupPreview() {
        List<Decor> sessionDecors = videoMaker.getDecors();
        copyDecors(sessionDecors);
        drawView.clear();
        drawView.setDecors(sessionDecors);
        drawView.setOnChangeItemStickerListener(this);
        drawView.setOnHandlerItemListener(this);
        chosenPhotos = getIntent().getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO");

        photoList = new ArrayList<>();
        Random rand = new Random();
        // With more than eight photos the strip holds eight entries: the first two, four random
        // middle photos inserted at positions 2 to 5, and the last two.
        if (chosenPhotos != null && chosenPhotos.size() > 8) {
            photoList.add(chosenPhotos.get(0));
            photoList.add(chosenPhotos.get(1));
            photoList.add(chosenPhotos.get(chosenPhotos.size() - 2));
            photoList.add(chosenPhotos.get(chosenPhotos.size() - 1));

            // Fill the middle slots with random photos, skipping the first and last two
            for (int i = 2; i < 6; i++) {
                // nextInt(size - 4) + 2 yields an index from 2 to size - 3; with 10 photos that is
                // 2 to 7, so the first two and last two are never drawn, while repeats among the
                // four picks can happen.
                int index = rand.nextInt(chosenPhotos.size() - 2 - 2) + 2;
                photoList.add(i, chosenPhotos.get(index));
            }
            trimmerSticker.setLocalImages(photoList);
        } else {
            if (chosenPhotos == null) {
                chosenPhotos = new ArrayList<>();
            }
            // With eight photos or fewer the whole list is shown as it is.
            trimmerSticker.setLocalImages(chosenPhotos);
        }
        uiHandler = new Handler();
        if (!sessionDecors.isEmpty()) {
            selectedIndex = 0;
            chooseStickerLayout.setVisibility(View.VISIBLE);
            addStickerLayout.setVisibility(View.GONE);
            setupFirstDecor();
        }
    }

    /**
     * Selects decor 0 in drawView, the animation list and the sticker adapter, and marks only that
     * decor as selected.
     */
    private void setupFirstDecor() {
        Decor firstDecor = drawView.getDecor().get(0);
        // The range is applied 300 ms later; totalFrames is read when the post runs, not when it
        // is queued.
        timeLineView.postDelayed(() -> {
            timeLineView.setDuration(totalFrames / 30);
            // An end time of 0 means the decor has no end set yet, so the trim range runs to the
            // timeline's end.
            int end = firstDecor.getEndTime() == 0.0f
                    ? (int) timeLineView.getTimeEnd()
                    : (int) firstDecor.getEndTime();
            timeLineView.setTrimRange((int) firstDecor.getStartTime(), end);
            timeLineView.setVisibility(View.VISIBLE);
        }, 300L);

        binding.llEffectSticker.setVisibility(View.VISIBLE);
        drawView.selectDecor(0);
        onDecorSelected(firstDecor);
        applyDecorAnimation(firstDecor);

        int count = drawView.getDecorCount();
        for (int i = 0; i < count; i++) {
            Decor d = drawView.getDecor().get(i);
            if (i == 0) d.setSelector(true);
            else d.setSelector(false);
        }
        stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the MediaPlayer and links the preview and draw views to VideoMaker, then takes the
     * audio path and the stored time range.
     */
    private void setupPlayer() {
        videoMaker = VideoMaker.getInstance();
        mediaPlayer = new MediaPlayer();
        previewView.setVideoMaker(videoMaker);
        previewView.setChangerSticker(true);
        drawView.setCustomPreviewView(previewView);

        videoPath = videoMaker.getAudioPath();
        playbackHandler = new Handler();

        // startMusic followed by stopMusic prepares the player and sets totalFrames and the loop
        // bounds, leaving it stopped with isPaused true and currentFrame 0.
        new Handler().postDelayed(() -> {
            startMusic();
            stopMusic();
        }, 200L);

        // The duration label shows whole seconds: 905 frames shows as 30 seconds.
        durationText.setText(DurationFormatter.format(videoMaker.getTotalFrames() / 30));
        int[] range = videoMaker.getTimeRange();
        startSecond = range[0];
        endSecond = range[1];
    }

    // Advances the preview by one frame about every 33 ms until the end of the video
    private Runnable createPlaybackTicker(Handler handler) {
        return new Runnable() {
            @Override
            public void run() {
                if (currentFrame < totalFrames && isPlaying) {
                    handler.postDelayed(this, 33L);
                } else {
                    EditStickerActivity.this.showLoading();
                    MainThread.getInstance().execute(new MainThread.Callback() {
                        @Override
                        public void onExecute() {
                            pauseEditing();
                            videoMaker.renderFrame(currentFrame, false, true);
                        }

                        @Override
                        public void onComplete() {
                            EditStickerActivity.this.hideProgress();
                            restartPlayback();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                updateProgress();
                previewView.seekToFrame(currentFrame);
                currentFrame++;
            }
        };
    }

    private void stopEditing() {
        this.videoMaker.stop();
    }

    private void bindListeners() {
        previewView.setOnTouchInDecorListener(this);
        timeLineView.setOnSetTimeOfStickerListener(this);
        timeLineView.setOnTrimListener(this);
        drawView.setOnHandlerItemListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        binding.chooserSticker.setDoneChooseSticker(this);
        binding.lnPlayVideoSticker.setOnClickListener(this);
    }

    @Override
    public ActivityEditStickerBinding inflateBinding(LayoutInflater inflater) {
        return ActivityEditStickerBinding.inflate(inflater);
    }

    /**
     * Looks up the plain views by id; the horizontal layout manager is created here and attached
     * to the sticker list again by setupDecorList.
     */
    private void bindViews() {
        backButton = findViewById(R.id.imgBack_sticker);
        saveButton = findViewById(R.id.iv_save_sticker);
        playButton = findViewById(R.id.iv_play);
        controlImage = findViewById(R.id.imgControl);
        addButton = findViewById(R.id.iv_add_sticker);
        previewView = findViewById(R.id.customPreview);
        drawView = findViewById(R.id.drawView);
        timeLineView = findViewById(R.id.trimView);
        addStickerLayout = findViewById(R.id.ll_add_sticker);
        chooseStickerLayout = findViewById(R.id.rl_choose_sticker);
        nextAddLayout = findViewById(R.id.ll_next_add_sticker);
        timeControlText = findViewById(R.id.tv_time_control_sticker);
        durationText = findViewById(R.id.tv_duration_sticker);
        seekBar = findViewById(R.id.seek_bar_sticker);
        previewDurationLayout = findViewById(R.id.ll_duration_preview_sticker);
        controlImage.setVisibility(View.GONE);
        editorContainer = findViewById(R.id.ll_container_editor);
        stickerRecycler = findViewById(R.id.recycler_chosen_sticker);

        stickerRecycler.setLayoutManager(stickerLayoutManager);
        stickerLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        trimmerSticker = findViewById(R.id.llContainerFilter);
        chosenPhotos = new ArrayList<>();
    }

    public void onEventReceived(AdEvent adEvent) {
        AdEventHandler.show(this, adEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopMusic();
    }

    @Override
    public void onDestroy() {
        // Frees the ads tagged with this screen's session and the MediaPlayer.
        AdsManager.getInstance().destroyAds(sessionTag);
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Ignored during an animation preview; while the chooser is open it only closes the chooser;
     * otherwise it restores the decors from the copies, broadcasts a theme change if one happened,
     * and leaves.
     */
    @Override
    public void onBackPressed() {
        if (!isPreviewRunning) {
            if (isAddingSticker) {
                finishAddSticker();
            } else {
                resetEditorState();
                broadcastThemeChange();

                super.onBackPressed();
            }
        }
    }

    /**
     * Both trim handles share seekToTime, which copies the whole timeline range into the selected
     * decor.
     */
    @Override
    public void onRightHandleMoved(float time) {
        seekToTime(time);
    }

    @Override
    public void onLeftHandleMoved(float time) {
        seekToTime(time);
    }

    /**
     * Only pauses rendering and redraws the current frame; the decor's new times are read from the
     * timeline later.
     */
    @Override
    public void onTrimChanged(int start, int end) {
        pauseEditing();
        previewView.seekToFrame(currentFrame);
    }

    @Override
    public void onTouchInDecor() {
    }

    /**
     * Clicks are routed through onTouch with a null event so click and touch handling share one
     * switch.
     */
    @Override
    public void onClick(View view) {
        onTouch(view, null);
    }

    /**
     * Also fires for programmatic setProgress calls from updateProgress, where fromUser is false
     * and only the audio checks below run.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seek_bar_sticker) {
            if (isPreviewRunning) {
                return;
            }
            // Percent to frame: progress 50 of 900 frames gives frame 450.
            currentFrame = (progress * totalFrames) / 100;
            // Audio that has passed the loop end jumps back to startSecond.
            if (mediaPlayer.getCurrentPosition() >= endSecond * 1000) {
                mediaPlayer.seekTo(startSecond * 1000);
            } else if (this.isPlaying && !this.mediaPlayer.isPlaying()) {
                // Frame to audio time inside the loop: frame 450 is 15000 ms, taken modulo the
                // loop length; with start 0 and end 32 that is 15000 % 32000 + 0 = 15000 ms.
                this.mediaPlayer.seekTo((int) ((((currentFrame * 1.0f) / 30.0f) * 1000.0f) % ((endSecond - startSecond) * 1000) + startSecond * 1000));
                this.mediaPlayer.start();
            }
            if (fromUser) {
                timeControlText.setText(DurationFormatter.format(currentFrame / 30));
                this.mediaPlayer.seekTo((int) ((((currentFrame * 1.0f) / 30.0f) * 1000.0f) % ((endSecond - startSecond) * 1000) + startSecond * 1000));
            }
        }
    }

    /**
     * Pauses audio and ticker, hides the draw layer and timeline, and drops the selection while
     * the user drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pauseEditing();
        // A stopped player must be prepared again before it can seek and play.
        if (isPaused) startMusic();
        // startMusic above restarts the ticker and audio, so this pause is needed to keep them
        // still during the drag.
        pausePlayback();

        setDrawVisible(false);
        clearSelection();
    }

    /**
     * Resumes playback and hands drawView's decors to VideoMaker so the preview renders them while
     * playing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pauseEditing();
        resumePlayback();
        clearDecorsAndSave();
        clearSelection();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onTextInputRequested(int index) {
    }

    /**
     * Stops playback when a decor gets selected and shows the draw layer on the next frame of the
     * UI thread.
     */
    public void onDecorSelected(Decor decor) {
        if (isPlaying) {
            isPlaying = false;
            pausePlayback();
        }
        drawView.post(() -> drawView.setVisibility(View.VISIBLE));
    }

    /**
     * Called with the old and new selection indices, -1 meaning none. The old decor takes the
     * timeline's current range; the new decor's range, animation and preview position are loaded
     * into the timeline.
     */
    @Override
    public void onDecorChanged(int previousIndex, int currentIndex) {
        pausePlayback();
        pauseEditing();

        if (videoMaker.getDecors() == null) {
            return;
        }

        // Switching between two decors saves the first one's times before loading the second one's
        // times into the same timeline.
        if (previousIndex != -1 && currentIndex != -1) {
            setTimelineVisible(true);
            Decor previousDecor = drawView.getDecor().get(previousIndex);
            previousDecor.setTime(timeLineView.getTimeStart(), timeLineView.getTimeEnd());

            timeLineView.setDuration(totalFrames / 30);

            Decor currentDecor = drawView.getDecor().get(currentIndex);
            int currentEnd = currentDecor.getEndTime() == 0.0F
                    ? (int) timeLineView.getTimeEnd()
                    : (int) currentDecor.getEndTime();
            timeLineView.setTrimRange((int) currentDecor.getStartTime(), currentEnd);
            applyDecorAnimation(currentDecor);
            seekToDecor(currentDecor);
        } else if (previousIndex == -1) {
            setTimelineVisible(true);
            timeLineView.setDuration(totalFrames / 30);

            Decor currentDecor = drawView.getDecor().get(currentIndex);
            int currentEnd = currentDecor.getEndTime() == 0.0F
                    ? (int) timeLineView.getTimeEnd()
                    : (int) currentDecor.getEndTime();
            timeLineView.setTrimRange((int) currentDecor.getStartTime(), currentEnd);
            applyDecorAnimation(currentDecor);
            seekToDecor(currentDecor);
        } else {
            deselectAllDecors();
            setTimelineVisible(false);

            Decor previousDecor = drawView.getDecor().get(previousIndex);
            previousDecor.setTime(timeLineView.getTimeStart(), timeLineView.getTimeEnd());
        }

        selectedIndex = currentIndex;
        if (currentIndex != -1) {
            stickerAdapter.selectSticker(currentIndex);
        }
        // Runs with -1 too when the selection was cleared.
        stickerLayoutManager.scrollToPosition(selectedIndex);
    }

    /**
     * Adds the newly built sticker bitmap as a decor covering the timeline's full reset range,
     * with animation 0, and moves the preview to its start.
     */
    @Override
    public void onStickerCreated(Bitmap stickerBitmap, StickerType stickerData) {
        pauseEditing();
        stopEditing();
        previewBitmap = stickerBitmap;
        // Set to the decor count taken before the posted add runs; with two decors this is 2.
        selectedIndex = drawView.getDecorCount();
        drawView.setVisibility(View.VISIBLE);
        setTimelineVisible(true);
        pausePlayback();
        timeLineView.reset();
        timeLineView.setDuration(totalFrames / 30);
        // Adding is posted so drawView has been made visible and laid out before addDecor runs.
        drawView.post(() -> {
            Decor newDecor = drawView.addDecor(previewBitmap, 1);
            newDecor.setStartTime(timeLineView.getTimeStart());
            newDecor.setEndTime(timeLineView.getTimeEnd());
            newDecor.setAnim(0);
            animationAdapter.selectItem(0);
            animationLayoutManager.scrollToPosition(0);
            refreshPreview();
            seekToDecor(newDecor);
        });
        selectedIndex = drawView.getDecorCount();
    }

    /**
     * Position in the animation list is stored on the selected decor as its anim index and
     * previewed at once; with no valid selection the tap is undone and a toast is shown.
     */
    @Override
    public void onItemSelected(int position) {
        if (hasSelectedDecor()) {
            animationIndex = position;
            selectedDecor = drawView.getDecor().get(selectedIndex);
            selectedDecor.setAnim(animationIndex);
            applyAnimation(position);
        } else {
            showNoFocusToast();
            animationAdapter.deselectItem(position);
        }
    }

    @Override
    public void onThemeChanged() {
        isThemeChanged = true;
    }

    /**
     * Deletes drawView's selected decor and clears the selection; when no decors remain, the
     * screen switches back to the add-sticker layout.
     */
    @Override
    public void onDecorRemoved(int index) {
        drawView.deleteSelected();
        clearSelection();
        setTimelineVisible(false);
        stickerAdapter.notifyItemRemoved(index);
        stickerAdapter.notifyDataSetChanged();

        if (drawView.getDecor().size() == 0) {
            chooseStickerLayout.setVisibility(View.GONE);
            binding.llEffectSticker.setVisibility(View.GONE);
            addStickerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStickerClick(int index) {
        if (!isPreviewRunning) {
            selectDecor(index);
        }
    }

    @Override
    public void onDone() {
        finishAddSticker();
    }

    /**
     * Dispatches all button actions by view id; event is null when reached from onClick.
     */
    @Override
    public void onTouch(View clickedView, MotionEvent event) {
        switch (clickedView.getId()) {
            // Before opening the chooser, the selected decor keeps the range currently shown on
            // the timeline.
            case R.id.ll_add_sticker:
                decorList = drawView.getDecor();
                if (selectedIndex != -1 && decorList.size() > 0) {
                    Decor selectedDecor = decorList.get(selectedIndex);
                    selectedDecor.setTime((int) timeLineView.getTimeStartf(), (int) timeLineView.getTimeEndf());
                }

                pausePlayback();

                editorContainer.setVisibility(View.GONE);
                binding.chooserSticker.setVisibility(View.VISIBLE);
                setSaveVisible(false);

                isAddingSticker = true;
                break;

            case R.id.ll_next_add_sticker:

                decorList = drawView.getDecor();

                pausePlayback();

                editorContainer.setVisibility(View.GONE);
                binding.chooserSticker.setVisibility(View.VISIBLE);
                setSaveVisible(false);

                isAddingSticker = true;
                break;

            // Hides the draw layer and hands the decors to VideoMaker, then toggles playback in
            // three states: stopped restarts from frame 0, playing pauses and reselects decor 0,
            // paused resumes.
            case R.id.ln_play_video_sticker:
                if (isPreviewRunning) {
                    return;
                }

                clearSelection();
                decorList = drawView.getDecor();
                setDrawVisible(false);

                stopEditing();
                clearDecorsAndSave();


                if (isPaused) {
                    restartPlayback();
                    previewDurationLayout.setVisibility(View.VISIBLE);
                    deselectAllDecors();
                } else if (isPlaying) {
                    isPlaying = false;

                    pausePlayback();

                    if (!decorList.isEmpty()) {
                        selectDecor(0);
                    }
                } else {
                    isPlaying = true;
                    deselectAllDecors();

                    previewDurationLayout.setVisibility(View.VISIBLE);
                    resumePlayback();
                }
                break;

            // Without any decors or any photos, the screen clears VideoMaker's decors and closes
            // with no result; otherwise the decors are saved and the screen exits through
            // saveAndExit.
            case R.id.ln_sticker_save:
                if (!isPreviewRunning) {
                    if (isAddingSticker) {
                        finishAddSticker();
                        return;
                    }
                    decorList = drawView.getDecor();
                    if (decorList == null || decorList.isEmpty() || chosenPhotos == null || chosenPhotos.isEmpty()) {
                        videoMaker.clearDecorState();
                        videoMaker.getDecors().clear();
                        finish();
                        return;
                    }
                    clearDecorsAndSave();
                    saveAndExit();
                    broadcastThemeChange();
                }
                break;

            case R.id.ln_sticker_back:
                this.onBackPressed();
                break;

            // Stores the selected decor's timeline range, copies every decor into VideoMaker,
            // empties the decor list and restarts playback from frame 0.
            case R.id.tvSave:

                drawView.setVisibility(View.GONE);
                decorList = drawView.getDecor();

                if (selectedIndex != -1 && decorList.size() > 0) {
                    Decor selectedDecor = decorList.get(selectedIndex);

                    selectedDecor.setTime((int) timeLineView.getTimeStartf(), (int) timeLineView.getTimeEndf());
                }

                for (Decor decor : decorList) {
                    videoMaker.addDecor(decor);
                }
                decorList.clear();
                restartPlayback();
                break;
        }
    }

    /**
     * Sends the ACTION_CHANGER_THEME_STICKER broadcast only after onThemeChanged has been called
     * during this screen.
     */
    private void broadcastThemeChange() {
        if (isThemeChanged) {
            Intent changeIntent = new Intent();
            changeIntent.setAction("ACTION_CHANGER_THEME_STICKER");
            this.sendBroadcast(changeIntent);
        }
    }

    // Restores the decors as they were when the screen was opened
    private void resetEditorState() {
        // drawView and VideoMaker both receive the same decorCopies list, so later edits to one
        // are seen through the other.
        videoMaker.setRenderState(false, true, true, true);
        videoMaker.getDecors().clear();
        drawView.getDecor().clear();
        drawView.setDecors(decorCopies);
        videoMaker.setDecors(decorCopies);
    }

    /**
     * Each decor is cloned so edits on this screen leave the copies as they were on opening.
     */
    private void copyDecors(List<Decor> source) {
        decorCopies = new ArrayList<>();
        for (Decor decor : source) {
            decorCopies.add((Decor) decor.clone());
        }
    }

    /**
     * With a network connection an ad event is shown and its callback finishes the screen; without
     * one the screen finishes at once with no ad counted.
     */
    private void saveAndExit() {
        if (ImageLoader.isNetworkAvailable(EditStickerActivity.this)) {
            AdEventHandler.show(this, this::finishWithResult);
        } else {
            finishWithResult(false);
        }
    }

    /**
     * The ad is marked as shown only when the callback reports success; both paths report result
     * code 109.
     */
    private void finishWithResult(boolean success) {
        if (success) {
            InterstitialAdManager.getInstance().markAdShown();
        }
        setResult(109);
        finish();
    }

    /**
     * Replaces VideoMaker's decor list contents with decorList; nothing is set when VideoMaker has
     * no list.
     */
    private void clearDecorsAndSave() {
        videoMaker.clearDecorState();
        if (videoMaker.getDecors() != null) {
            videoMaker.getDecors().clear();
            videoMaker.setDecors(decorList);
        }
    }

    /**
     * Closes the chooser and shows the editor; with decors present it also switches to the sticker
     * list, shows the animation list and save area, then reselects and scrolls to the last decor.
     */
    private void finishAddSticker() {
        pauseEditing();
        binding.chooserSticker.setVisibility(View.GONE);

        if (decorList.size() == 0) {
            editorContainer.setVisibility(View.VISIBLE);
        } else {
            editorContainer.setVisibility(View.VISIBLE);
            addStickerLayout.setVisibility(View.GONE);
            chooseStickerLayout.setVisibility(View.VISIBLE);
            binding.llEffectSticker.setVisibility(View.VISIBLE);
            setSaveVisible(true);
        }

        if (stickerAdapter != null) {
            stickerAdapter.notifyDataSetChanged();
        } else {
            setupDecorList();
        }

        if (selectedIndex != -1) {
            stickerAdapter.selectSticker(selectedIndex);
        }

        // With no decors this scrolls to -1.
        int lastIndex = drawView.getDecorCount() - 1;
        stickerLayoutManager.scrollToPosition(lastIndex);
        isAddingSticker = false;
    }

    /**
     * The adapter is built on drawView's own decor list, so notifyDataSetChanged is enough after
     * decors are added or removed.
     */
    private void setupDecorList() {
        stickerAdapter = new StickerAdapter(this, drawView.getDecor(), this);
        stickerRecycler.setLayoutManager(stickerLayoutManager);
        stickerRecycler.setAdapter(stickerAdapter);
    }

    private void clearSelection() {
        selectedIndex = -1;
    }

    /**
     * These views are routed through onTouch by ImageLoader.setOnViewClick.
     */
    private void setClickListeners() {
        ImageLoader.setOnViewClick(binding.lnStickerBack, this);
        ImageLoader.setOnViewClick(binding.lnStickerSave, this);
        ImageLoader.setOnViewClick(nextAddLayout, this);
        ImageLoader.setOnViewClick(addStickerLayout, this);
    }

    /**
     * True only when the index points into the current decor list, which guards against a stale
     * index after removal.
     */
    private boolean hasSelectedDecor() {
        return selectedIndex != -1 && selectedIndex < drawView.getDecor().size();
    }

    /**
     * Loads a decor's range into the timeline (an end of 0 meaning the timeline's end), selects it
     * in drawView and the adapter, and moves the preview to its start frame.
     */
    private void selectDecor(int decorIndex) {
        timeLineView.setDuration(totalFrames / 30);
        Decor decorToSelect = drawView.getDecor().get(decorIndex);
        int defaultEnd = (int) timeLineView.getTimeEnd();
        timeLineView.setTrimRange(
                (int) decorToSelect.getStartTime(),
                decorToSelect.getEndTime() == 0.0f ? defaultEnd : (int) decorToSelect.getEndTime()
        );
        drawView.selectDecor(decorIndex);
        setTimelineVisible(true);
        onDecorSelected(decorToSelect);
        stopEditing();
        showDecorPreview(decorToSelect);
        pauseEditing();
        selectedIndex = decorIndex;
        stickerAdapter.selectSticker(selectedIndex);
        applyDecorAnimation(decorToSelect);
    }

    private void showDecorPreview(Decor decor) {
        seekToDecor(decor);
        previewView.post(this::refreshPreview);
    }

    /**
     * Toggling visibility makes the preview view redraw.
     */
    private void refreshPreview() {
        previewView.setVisibility(View.INVISIBLE);
        previewView.setVisibility(View.VISIBLE);
    }

    /**
     * Seconds to frames: a start of 2.5 seconds gives frame 75.
     */
    private void seekToDecor(Decor decor) {
        currentFrame = (int) (decor.getStartTime() * 30.0f);
        updateProgress();
    }

    /**
     * The whole timeline range is copied into the selected decor before seeking; the audio seek
     * drops the fraction, so 3.7 seconds seeks to 3000 ms.
     */
    private void seekToTime(float time) {
        if (hasSelectedDecor()) {
            Decor decor = drawView.getDecor().get(selectedIndex);
            decor.setStartTime(timeLineView.getTimeStart());
            decor.setEndTime(timeLineView.getTimeEnd());
            seekToDecor(decor);
        }
        pauseEditing();
        mediaPlayer.seekTo(((int) time) * 1000);
    }

    /**
     * Reset and prepare are required after stop; this also restarts from frame 0, refreshes
     * totalFrames and starts the ticker.
     */
    private void startMusic() {
        mediaPlayer.reset();
        try {
            if (startSecond == -1 && endSecond == -1) {
                startSecond = 0;
                endSecond = (int) videoMaker.getDurationSeconds() + 2;
            } else {
                // Caps a loop longer than the video: start 5, end 60 and 900 frames give 1650 >
                // 900, so end becomes 30 + 5 + 2 = 37.
                if ((endSecond - startSecond) * 30 > videoMaker.getTotalFrames()) {
                    endSecond = videoMaker.getTotalFrames() / 30 + startSecond + 2;
                }
            }
            mediaPlayer.setVolume(VideoMaker.musicVolume, VideoMaker.musicVolume);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startSecond * 1000);
            isPlaying = true;
            isPaused = false;
            currentFrame = 0;
            totalFrames = videoMaker.getTotalFrames();
            mediaPlayer.start();
            startTicker();
            playButton.setImageResource(R.drawable.ic_pause_music);
        } catch (IOException e) {
            // A failed data source or prepare only logs, leaving the player reset and the flags
            // unchanged.
            e.printStackTrace();
        }
    }

    private void pauseEditing() {
        if (videoMaker != null) {
            videoMaker.pause();
        }
    }

    // Plays the chosen animation on the selected decor for about two seconds
    private void applyAnimation(int animationIndex) {
        videoMaker.setRenderState(false, true, true, true);
        uiHandler.removeCallbacksAndMessages(null);
        tickCount = 0;
        drawView.setVisibility(View.INVISIBLE);
        setSaveVisible(false);
        selectedDecor = drawView.getDecor().get(selectedIndex);
        videoMaker.removeDecor(selectedDecor);
        isPreviewRunning = true;

        // Positions 0 to 7 map to animation types; any other position leaves the decor's current
        // animation.
        switch (animationIndex) {
            case 0:
                selectedDecor.setAnimation(DecorAnimation.Type.NONE);
                break;
            case 1:
                selectedDecor.setAnimation(DecorAnimation.Type.FADE);
                break;
            case 2:
                selectedDecor.setAnimation(DecorAnimation.Type.GROW);
                break;
            case 3:
                selectedDecor.setAnimation(DecorAnimation.Type.FLIP_V);
                break;
            case 4:
                selectedDecor.setAnimation(DecorAnimation.Type.FLIP_H);
                break;
            case 5:
                selectedDecor.setAnimation(DecorAnimation.Type.LANDING);
                break;
            case 6:
                selectedDecor.setAnimation(DecorAnimation.Type.ROTATION);
                break;
            case 7:
                selectedDecor.setAnimation(DecorAnimation.Type.RANDOM_BAR);
                break;
        }
        videoMaker.addDecorWithTime(selectedDecor, timeLineView.getTimeStart(), timeLineView.getTimeEnd());
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                previewView.seekToFrame(tickCount);
                tickCount++;

                // tickCount counts 61 seekToFrame calls, frames 0 to 60, before the preview ends
                // and the decor takes the timeline range again.
                if (tickCount <= 60) {
                    uiHandler.postDelayed(this, 33L);
                } else {
                    stopEditing();
                    drawView.setVisibility(View.VISIBLE);
                    setSaveVisible(true);

                    selectedDecor.setStartTime(timeLineView.getTimeStart());
                    selectedDecor.setEndTime(timeLineView.getTimeEndf());

                    isPreviewRunning = false;
                }
            }
        }, 33L);
    }

    /**
     * The decor's anim value is used directly as the list position.
     */
    private void applyDecorAnimation(Decor decor) {
        animationAdapter.selectItem(decor.getAnim());
        animationLayoutManager.scrollToPosition(decor.getAnim());
    }

    /**
     * Progress is a percentage: frame 450 of 900 gives 50; the label uses whole seconds, so frame
     * 59 shows 1 second.
     */
    private void updateProgress() {
        if (totalFrames != 0) {
            seekBar.setProgress((currentFrame * 100) / totalFrames);
        }
        timeControlText.setText(DurationFormatter.format(currentFrame / 30));
    }

    /**
     * Pairs each name with animationTypes at the same index, marks the first as selected and
     * leaves out the name at index 1, so list positions from 1 on hold name index position + 1.
     */
    private void loadTextAnimations() {
        String[] names = getResources().getStringArray(R.array.array_text_animation);
        int n = 0;
        for (String name : names) {
            TextAnimation animation = new TextAnimation(name, false, animationTypes[n]);
            if (n == 0) {
                animation.setSelect(true);
            }

            if (n != 1) {
                textAnimations.add(animation);
            }
            n++;
        }
        animationAdapter.notifyDataSetChanged();
    }

    private void setupAnimationList() {
        textAnimations = new ArrayList<>();
        animationAdapter = new AnimationStickerAdapter(this, textAnimations);
        animationLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerEffectSticker.setLayoutManager(animationLayoutManager);
        binding.recyclerEffectSticker.setAdapter(animationAdapter);
        animationAdapter.setListener(this);
    }

    /**
     * Only pauses the MediaPlayer, so resumePlayback can start it again without preparing.
     */
    private void pausePlayback() {
        isPlaying = false;
        playbackHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        playButton.setImageResource(R.drawable.ic_play_music);
    }

    /**
     * Uses the screen's own volume, while startMusic uses VideoMaker.musicVolume.
     */
    private void resumePlayback() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(volume, volume);
            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.start();
        }
        isPlaying = true;
        isPaused = false;
        startTicker();
        playButton.setImageResource(R.drawable.ic_pause_music);
    }

    private void restartPlayback() {
        stopMusic();
        startMusic();
    }

    /**
     * Each call queues a new ticker; callers clear old ones through pausePlayback or stopMusic
     * first, or two tickers would advance frames together.
     */
    private void startTicker() {
        playbackHandler.postDelayed(createPlaybackTicker(playbackHandler), 33L);
    }

    /**
     * Stopping puts the MediaPlayer in a state where only startMusic's reset and prepare bring it
     * back, which isPaused records.
     */
    private void stopMusic() {
        currentFrame = 0;
        mediaPlayer.stop();
        playbackHandler.removeCallbacksAndMessages(null);
        isPlaying = false;
        isPaused = true;
        playButton.setImageResource(R.drawable.ic_play_music);
    }

    private void showNoFocusToast() {
        ToastUtils.show(R.string.sticker_no_focus);
    }

    private void deselectAllDecors() {
        for (Decor decor : drawView.getDecor()) {
            decor.setSelector(false);
        }
        stickerAdapter.notifyDataSetChanged();
    }

    /**
     * The banner is tagged with sessionTag and its container becomes visible only once a banner
     * loads.
     */
    private void loadBannerAd() {
        AdsManager.getInstance().loadBanner(
                this,
                binding.linearAdEditSticker,
                AdHeight.HEIGHT_ADAPTIVE_BANNER,
                new BannerLoadListener() {
                    @Override
                    public void onAdLoaded(BannerAd banner) {
                        AdsManager.showBanner(binding.linearAdEditSticker, banner, true);
                        binding.linearAdEditSticker.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                },
                sessionTag
        );
    }

    /**
     * Hiding the draw layer also hides the timeline and clears every decor's selected mark.
     */
    private void setDrawVisible(boolean visible) {
        drawView.setVisibility(visible ? View.VISIBLE : View.GONE);
        setTimelineVisible(visible);
        deselectAllDecors();
    }

    /**
     * INVISIBLE keeps the timeline's space in the layout; hiding it also clears the animation list
     * selection.
     */
    private void setTimelineVisible(boolean visible) {
        timeLineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!visible) {
            animationAdapter.clearSelection();
        }
    }

    /**
     * Shows or hides the save and duration area while keeping its space.
     */
    private void setSaveVisible(boolean value) {
        binding.llContainerDurationSticker.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

}
