/*
 * Edits the text overlays of a slideshow. The user adds texts, changes their wording, colour,
 * font, style, shadow, alignment and entry animation, and sets each one's start and end time on a
 * trim bar while a preview and the soundtrack play in step. initView binds views and listeners and
 * reads the shared VideoMaker; initData uses those fields to snapshot the incoming texts, load
 * them into the draw view and chooser list, and prepare the MediaPlayer. Most edit callbacks go
 * through selectedDecor, an index used with both drawView.getDecor() and decorTexts, then
 * re-render the chosen text into a bitmap with renderDecorText and reselect it. Playback is a 33
 * ms Handler tick that advances currentFrame at 30 frames per second, seeks the preview and moves
 * the seek bar, while the MediaPlayer loops over an audio window measured in seconds. Saving
 * writes decorTexts back into VideoMaker and finishes with result 107; back restores the snapshot
 * instead.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.FirebaseConstants;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.TextFont;
import com.LorriLor.VideoSlideshow.ui.adapter.text.TextChooseAdapter;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTextView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTrimmerSticker;
import com.bazooka.libpackfonts.FontsManagerActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.BannerAd;
import common.callback.BannerLoadListener;
import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.ImageLoader;
import common.util.ToastUtils;

import ads.sdk.core.AdsManager;
import sdk.ads.interstitial.InterstitialAdManager;

import app.ads.AdEvent;
import app.ads.ImagePicker;
import app.ads.AdEventHandler;
import app.ads.PickerCategory;
import app.ui.binding.TextEditBinding;
import app.video.editor.listener.OnCustomTextChangeListener;
import app.music.adapter.TextAnimationAdapter;
import app.effects.DurationFormatter;
import app.slideshow.main.effects.render.DecorAnimation;
import app.slideshow.core.util.maker.VideoMaker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the draw view, preview, trim view, text panel, seek bar and both
 * adapters, so the callbacks below all read and write the same fields, above all selectedDecor,
 * isBusy and the play flags.
 */
public class TextActivity extends BaseActivityView<TextEditBinding> implements
        View.OnClickListener, CustomTimeLineTrimView.OnSetTimeOfStickerListener,
        CustomDrawView.OnHandlerItemListener, TextChooseAdapter.OnTextChooseListener, TextAnimationAdapter.OnAnimationSelectListener, CustomTimeLineTrimView.OnTrimListener,
        OnCustomTextChangeListener, SeekBar.OnSeekBarChangeListener,
        CustomPreviewView.OnTouchInDecorListener, CustomDrawView.OnChangeItemStickerListener, OnViewClickListener {
    /**
     * Volume applied only by startMediaPlayer when resuming; prepareMediaPlayer and
     * replayMediaPlayer use VideoMaker.musicVolume instead.
     */
    public float playVolume = 0.9F;
    public MediaPlayer mediaPlayer;
    /**
     * Runs only the playback ticks. It is kept apart from handler, which runs the animation
     * preview, so clearing one handler's callbacks never cancels the other.
     */
    public Handler playbackHandler;
    public VideoMaker videoMaker;
    /**
     * Audio window in seconds. A value of -1 for both means no range was set, and the player
     * methods then use 0 up to the slideshow duration plus 2.
     */
    public int timeStart = -1;
    public int timeEnd = -1;
    /**
     * Index into drawView.getDecor() and decorTexts, with -1 for no selection. Always check it
     * with hasSelectedDecor before indexing, because it can point past the end after removals.
     */
    public int selectedDecor = -1;
    /**
     * isPlaying and isStopped together encode three states: playing (true, false), paused (false,
     * false) and stopped (false, true). The play button in onClick branches on them.
     */
    public boolean isPlaying = false;
    public boolean isStopped;
    /**
     * True while applyAnimation runs its two-second preview. Saving, the play button and text
     * selection are ignored until the last preview tick clears it.
     */
    public boolean isBusy = false;
    /**
     * Trim start in frames (seconds times 30), written by updateSeekValueProgress. initView copies
     * it into counterAnimation.
     */
    public int oldTime = 0;
    /**
     * Frame counter of the animation preview, which runs from 0 to 60 and is reset in
     * applyAnimation.
     */
    public int counterAnimation = 0;
    public String fontPath = "font/ICIELPANTON-LIGHT_0.OTF";
    /**
     * Asset folder whose file count decides, in renderDecorText, whether a font index loads from
     * assets or from a file path.
     */
    private static final String ASSET_PATH = "font";
    /**
     * Holds the last bitmap built by createTextBitmap or renderDecorText. addDecorText hands it to
     * drawView for a new text.
     */
    public Bitmap stickerBitmap;
    public String pathVideo;
    public RecyclerView rclColor, rclGrayColor;

    /**
     * Photos passed in the intent. If this is null or empty on save, all texts are discarded.
     */
    public ArrayList<LocalImage> localImages;
    /**
     * Backing list of adapterChooseText, which holds this same list object. It is also the list
     * copied into VideoMaker by updateDecorData.
     */
    public List<DecorText> decorTexts;
    /**
     * Clones taken on entry. Because they are copies, edits to the live texts do not reach them.
     */
    public List<DecorText> decorSnapshot;
    public CustomTrimmerSticker customTrimmerSticker;
    /**
     * Current preview frame at 30 frames per second, for example 450 for the 15-second mark.
     */
    public int currentFrame;
    /**
     * Static, so it is computed once per process and every instance of the activity shares the
     * same banner id.
     */
    public static final String uniqueAdId = System.currentTimeMillis() + "01";

    public ImageView back, btnAddText;

    public LinearLayout llComplete;
    public LinearLayout llBackImage;
    public CustomTextView customTextView;
    public CustomPreviewView drawCustom;
    public CustomDrawView drawView;
    public CustomTimeLineTrimView trimView;
    /**
     * Last text confirmed in the editor. addDecorText passes it to drawView.addDecorText, and
     * onTextInputRequested passes it as the starting text.
     */
    public String content = "";
    public LinearLayout llChooseText;
    // Assigned by TextActivity_ViewBinding.
    public LinearLayout layoutAdText, llAddMoreText, lnPlayVideoSticker, llContainerDurationSticker;
    public RelativeLayout rlChooseText;
    public RecyclerView rcChooseText;
    public ImageView mImgPlay;
    public TextView mTvTimeControl, mTvTimeDuration;
    public SeekBar mSeekBar;
    public LinearLayout llAddText;
    public TextChooseAdapter adapterChooseText;
    public LinearLayoutManager linearLayoutManager;
    public DecorText decorText;
    public int idxAnimation;
    /**
     * Runs the animation preview ticks of applyAnimation.
     */
    public Handler handler;

    @Override
    public TextEditBinding inflateBinding(LayoutInflater layoutInflater) {
        return TextEditBinding.inflate(layoutInflater);
    }

    @Override
    public void initWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    @Override
    public void initData() {
        pauseDecor();
        drawCustom.setVideoMaker(videoMaker);
        drawCustom.setChangerSticker(false);
        drawView.setCustomPreviewView(drawCustom);
        // The player plays this audio path, not a video file.
        pathVideo  = videoMaker.getAudioPath();
        Intent intent = getIntent();
        // Replaces the empty list made in initView. The result may be null, which the save branch
        // in onTouch checks.
        localImages = intent.getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO");
        customTrimmerSticker.setLocalImages(localImages);

        // The adapter must exist before addDecorText, because its posted lambda notifies
        // adapterChooseText and scrolls linearLayoutManager.
        initColorRecyclers();
        initAdapter();

        // The incoming texts are cloned into decorSnapshot first, so that leaving with back can
        // restore them (see restoreDecorSnapshot).
        List<DecorText> listDecor = videoMaker.getDecorTexts();
        initTempDecorData(listDecor);
        drawView.clear();
        // set data cho drawView
        drawView.setDecors(listDecor);
        // With no texts yet, one placeholder text is added so the user starts with something to
        // edit.
        if (drawView.getDecor().size() == 0) {
            selectedDecor = 0;
            addDecorText();
        }
        // Existing texts are copied into the adapter list and the first one is focused.
        // selectFirstDecor reads index 0 of drawView, so it needs at least one decor.
        if (listDecor.size() > 0) {
            decorTexts.addAll(listDecor);
            adapterChooseText.notifyDataSetChanged();
            selectFirstDecor();
        }
        // Frames divided by 30 give whole seconds; 900 frames show as 30 seconds.
        binding.tvDurationSticker.setText(DurationFormatter.format(videoMaker.getTotalFrames() / 30));
        prepareMediaPlayer();
    }

    @Override
    public void initView() {
        // Registers this activity with the ads manager before the banner is requested.
        AdsManager.getInstance().setCurrentActivity(this);
        loadBanner();
        back = findViewById(R.id.imgBack);
        llBackImage = findViewById(R.id.ln_text_back);
        llComplete = findViewById(R.id.ln_text_edit_save);
        rclColor = findViewById(R.id.recyclerColor);
        btnAddText = findViewById(R.id.iv_add_text);
        customTextView = findViewById(R.id.customTextView);
        llChooseText = findViewById(R.id.ll_choose_text);
        llAddText = findViewById(R.id.ll_add_text);

        rclGrayColor = findViewById(R.id.recyclerGrayColor);
        customTextView = findViewById(R.id.customTextView);
        drawCustom = findViewById(R.id.customPreview);
        drawView = findViewById(R.id.drawView);
        trimView = findViewById(R.id.trimView_text);
        customTrimmerSticker = findViewById(R.id.llContainerFilter);
        drawCustom.setOnClickListener(this);
        trimView.setOnSetTimeOfStickerListener(this);
        customTextView.setOnChangeCustomTextListener(this);
        drawView.setOnHandlerItemListener(this);
        llAddText.setOnClickListener(this);
        drawCustom.setOnTouchInDecorListener(this);
        drawView.setOnChangeItemStickerListener(this);
        trimView.setOnTrimListener(this);
        binding.lnPlayVideoSticker.setOnClickListener(this);
        binding.seekBarSticker.setOnSeekBarChangeListener(this);

        // The player, the handlers and the two lists are created here, and initData then fills
        // localImages and decorTexts.
        mediaPlayer = new MediaPlayer();
        playbackHandler = new Handler();
        localImages = new ArrayList<>();
        decorTexts = new ArrayList<>();

        handler = new Handler();
        videoMaker = VideoMaker.getInstance();
        // totalTime is in frames, while the trim view works in seconds. Integer division drops the
        // remainder, so 95 frames give a 3-second bar.
        totalTime = videoMaker.getTotalFrames();
        trimView.setDuration(totalTime / 30);
        counterAnimation = oldTime;
        setSquareSizeBy1080(back, 64);
        setOnClickEventReview();

    }

    /**
     * The three views handled by onTouch are routed to it through ImageLoader.setOnViewClick.
     */
    public final void setOnClickEventReview() {
        ImageLoader.setOnViewClick(binding.llNextAddText, this);
        ImageLoader.setOnViewClick(llBackImage, this);
        ImageLoader.setOnViewClick(llComplete, this);
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.ln_text_back:
                onBackPressed();
                break;
            case R.id.ll_next_add_text:
                addDecorText();
                break;
            case R.id.ln_text_edit_save:
                // Saving is ignored while an animation preview runs, because isBusy is still true.
                if (isBusy) {
                    break;
                }
                // With no texts or no photos, VideoMaker's texts are cleared and the activity
                // finishes without setting a result. Otherwise the edited list is written back and
                // the activity finishes through the ad path with result 107.
                if (decorTexts == null
                        || decorTexts.isEmpty()
                        || localImages == null
                        || localImages.isEmpty()) {
                    videoMaker.clearDecorState();
                    videoMaker.getDecorTexts().clear();
                    finish();
                } else {
                    updateDecorData();
                    showAdAndFinish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pauses everything, builds a placeholder bitmap and resets the trim bar to the full length.
     * It then adds the text inside drawView.post, so the add runs after the current UI pass and
     * the trim view's reset range is read at that time.
     */
    public final void addDecorText() {
        stopVideoMaker();
        pauseMediaPlayer();
        createTextBitmap(getResources().getString(R.string.text_your_text_here));
        drawView.setVisibility(View.VISIBLE);
        trimView.setVisibility(View.VISIBLE);
        trimView.reset();
        trimView.setDuration(totalTime / 30);
        deselectAll();
        drawView.post(() -> {
            // content is the last confirmed editor text, while the text itself is set to the
            // placeholder string just below.
            DecorText addedDecorText = drawView.addDecorText(stickerBitmap, 0, content);
            // The current time in milliseconds is used as the key, so two texts added in the same
            // millisecond get the same key.
            addedDecorText.setKey(String.valueOf(System.currentTimeMillis()));
            addedDecorText.setStartTime(trimView.getTimeStart());
            addedDecorText.setEndTime(trimView.getTimeEnd());
            addedDecorText.setText(getResources().getString(R.string.text_your_text_here));
            addedDecorText.setSelector(true);

            decorTexts.add(addedDecorText);
            adapterChooseText.notifyDataSetChanged();
            linearLayoutManager.scrollToPosition(decorTexts.size() - 1);
            customTextView.selectAnimation(0);
            customTextView.setShadowText(addedDecorText.getShadow());

            refreshPreview();
            updateTime(addedDecorText);
        });
        // This runs before the posted lambda, so it stores the decor count before the new text is
        // added.
        selectedDecor = drawView.getDecorCount();
    }

    /**
     * Replaces VideoMaker's text list with decorTexts. If getDecorTexts returns null, only
     * clearDecorState takes effect.
     */
    public final void updateDecorData() {
        videoMaker.clearDecorState();
        if (videoMaker.getDecorTexts() != null) {
            videoMaker.getDecorTexts().clear();
            videoMaker.addDecorTexts(decorTexts);
        }
    }

    public final void initColorRecyclers() {
        rclColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rclGrayColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    public final void initAdapter() {
        // The adapter is built on decorTexts itself, so adds and removes on that list show up
        // after a notify call.
        adapterChooseText = new TextChooseAdapter(this, decorTexts);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerChooseText.setLayoutManager(linearLayoutManager);
        binding.recyclerChooseText.setAdapter(adapterChooseText);
        adapterChooseText.setListener(this);
    }

    /**
     * Focuses the text at index 0 and assumes drawView holds at least one decor.
     */
    public final void selectFirstDecor() {
        DecorText decorText1 = (DecorText) drawView.getDecor().get(0);
        // The trim range is applied 300 ms later. An end time of 0 means the text runs to the
        // bar's end, so start 2 and end 0 give the range 2 to getTimeEnd().
        trimView.postDelayed(() -> {
            trimView.setDuration(totalTime / 30);
            trimView.setTrimRange((int) decorText1.getStartTime(), (int) (decorText1.getEndTime() == 0 ? trimView.getTimeEnd() : decorText1.getEndTime()));
            trimView.setVisibility(View.VISIBLE);
        }, 300);
        drawView.selectDecor(0);
        showDecorView(decorText1);
        pauseDecor();
        selectedDecor = 0;
        adapterChooseText.selectItem(selectedDecor);
        customTextView.selectAnimation(decorText1.getAnim());
        customTextView.setShadowText(decorText1.getShadow());
    }

    /**
     * The ad callback's boolean is passed straight to finishActivity, and true marks the
     * interstitial as shown.
     */
    public final void showAdAndFinish() {
        if (ImageLoader.canShowAds(this)) {
            showInterstitial(this::finishActivity);
        } else {
            finishActivity(false);
        }
    }

    public final void finishActivity(boolean isPermission) {
        if (isPermission) {
            InterstitialAdManager.getInstance().markAdShown();
        }
        // Result 107 tells the caller that the texts were saved. Back press finishes without
        // setting it.
        setResult(107);
        finish();
    }

    /**
     * Leaves the player prepared but not started, in the stopped state, so the first press of play
     * takes the restart branch.
     */
    public final void prepareMediaPlayer() {
        isPlaying = false;
        isStopped = true;
        int[] timeAudio = videoMaker.getTimeRange();
        timeStart = timeAudio[0];
        timeEnd = timeAudio[1];
        // If the audio window is longer than the slideshow, it is cut to the slideshow length plus
        // 2 seconds. With start 10, end 60 and 900 frames, 50 times 30 is 1500, which is over 900,
        // so the end becomes 30 plus 10 plus 2, that is 42.
        if (timeStart == -1 && timeEnd == -1) {
            timeStart = 0;
            timeEnd = (int) videoMaker.getDurationSeconds() + 2;
        } else {
            if ((timeEnd - timeStart) * 30 > videoMaker.getTotalFrames()) {
                timeEnd = videoMaker.getTotalFrames() / 30 + timeStart + 2;
            }
        }
        mediaPlayer.setVolume(VideoMaker.musicVolume, VideoMaker.musicVolume);
        // If setDataSource or prepare throws, the stack trace is printed and the player stays
        // unprepared.
        try {
            this.mediaPlayer.setDataSource(this.pathVideo);
            this.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards every use of selectedDecor as an index, covering both -1 and an index left stale by a
     * removal.
     */
    public final boolean hasSelectedDecor() {
        return selectedDecor != -1 && selectedDecor < drawView.getDecor().size();
    }

    public final void pauseMediaPlayer() {
        isPlaying = false;
        // Removing the tick callbacks matters here: a tick that ran with isPlaying false
        // would restart playback.
        playbackHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play_music);
    }

    /**
     * The first tick runs 33 ms after this call; each tick then schedules the next one itself.
     */
    public final void schedulePlayback() {
        playbackHandler.postDelayed(getPlaybackRunnable(playbackHandler), 33L);
    }

    public final void pauseDecor() {
        if (videoMaker != null) {
            videoMaker.pause();
        }
    }

    public final void stopVideoMaker() {
        videoMaker.stop();
    }

    /**
     * Stops and then fully rebuilds the player, and replayMediaPlayer starts again from frame 0
     * and timeStart.
     */
    public final void restartPlayback() {
        stopMediaPlayer();
        replayMediaPlayer();
    }

    /**
     * Resumes from the player's current position without re-preparing it, loops the audio and
     * restarts the tick chain from currentFrame.
     */
    public final void startMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(playVolume, playVolume);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        isPlaying = true;
        isStopped = false;
        schedulePlayback();
        binding.ivPlay.setImageResource(R.drawable.ic_pause_music);
    }

    /**
     * Both drawView and VideoMaker get the same snapshot list, so the clones taken on entry become
     * the live texts again.
     */
    public final void restoreDecorSnapshot() {
        videoMaker.setRenderState(false, true, true, true);
        drawView.getDecor().clear();
        videoMaker.getDecorTexts().clear();
        drawView.setDecors(decorSnapshot);
        videoMaker.addDecorTexts(decorSnapshot);
    }

    public final void clearSelectedDecor() {
        selectedDecor = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 128 is the request code used by openFontManager. Fonts are reloaded whatever the result
        // code is, so fonts downloaded before a cancel are still listed.
        if (requestCode == 128) {
            customTextView.reloadFonts();
        }
    }

    @Override
    public void onBackPressed() {
        restoreDecorSnapshot();
        super.onBackPressed();
    }

    @Override
    public void onTrimChanged(int startSec, int endSec) {
        pauseDecor();
        drawCustom.seekToFrame(currentFrame);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ln_play_video_sticker:
                // The play button is ignored while an animation preview runs.
                if (isBusy) {
                    return;
                }
                // Before any playback, the overlay editor is hidden and the current texts are
                // pushed into VideoMaker so the preview renders them.
                clearSelectedDecor();
                setVisible(false);
                stopVideoMaker();
                updateDecorData();
                // Three play states. isStopped means stopped, so restart from frame 0.
                // isPlaying means playing, so pause and focus the first text. Otherwise the
                // player is paused, so resume.
                if (isStopped) {
                    restartPlayback();
                } else if (isPlaying) {
                    isPlaying = false;
                    pauseMediaPlayer();
                    if (decorTexts != null && !decorTexts.isEmpty()) {
                        // Pausing focuses the first text, which brings the trim bar and editing
                        // controls back.
                        selectDecorAt(0);
                    }
                } else {
                    isPlaying = true;
                    startMediaPlayer();
                }
                break;
            // Adds a text and switches the bottom panel from the add-text button to the editing
            // controls.
            case R.id.ll_add_text:
                addDecorText();
                customTextView.categoryRecycler.setVisibility(View.VISIBLE);
                trimView.setVisibility(View.VISIBLE);
                binding.rlChooseText.setVisibility(View.VISIBLE);
                llAddText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The player is stopped and its ticks removed before release, so no tick touches a
        // released player.
        stopMediaPlayer();
        mediaPlayer.release();
        AdsManager.getInstance().destroyAds(uniqueAdId);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMediaPlayer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seek_bar_sticker) {
            currentFrame = progress * totalTime / 100;
            // Once the audio passes the end of its window, it jumps back to timeStart.
            if (mediaPlayer.getCurrentPosition() >= timeEnd * 1000) {
                mediaPlayer.seekTo(timeStart * 1000);
            } else if (isPlaying && !mediaPlayer.isPlaying()) {
                // Maps the frame into the looping audio window: the frame's time in ms, modulo the
                // window length, plus the start offset. With frame 450 and a window from 10 to 20,
                // 15000 mod 10000 is 5000, so the seek goes to 15000 ms. If timeEnd equals
                // timeStart the remainder is NaN, and the cast gives 0.
                mediaPlayer.seekTo((int) (currentFrame * 1.0f / 30.0f * 1000.0f % ((timeEnd - timeStart) * 1000) + timeStart * 1000));
                mediaPlayer.start();
            }

            // Only drags by the user update the time label and seek the audio. Ticks set progress
            // through updateSeekBar, which writes the label itself.
            if (fromUser) {
                binding.tvTimeControlSticker.setText(DurationFormatter.format(currentFrame / 30));
                mediaPlayer.seekTo((int) (currentFrame * 1.0f / 30.0f * 1000.0f % ((timeEnd - timeStart) * 1000) + timeStart * 1000));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pauseDecor();
        pauseMediaPlayer();
        setVisible(false);
        clearSelectedDecor();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pauseDecor();
        startMediaPlayer();
        updateDecorData();
        clearSelectedDecor();
    }

    /**
     * Converts the frame to a percentage, so frame 450 of 900 gives 50. The guard avoids dividing
     * by zero before totalTime is known.
     */
    public final void updateSeekBar() {
        if (totalTime != 0) {
            binding.seekBarSticker.setProgress((currentFrame * 100) / totalTime);
        }
        binding.tvTimeControlSticker.setText(DurationFormatter.format(currentFrame / 30));
    }

    @Override
    public void onTouchInDecor() {

    }

    @Override
    public void onColorSelected(int color) {
        if (!hasSelectedDecor()) {
            showNoFocusToast();
            return;
        }
        decorText = (DecorText) drawView.getDecor().get(selectedDecor);
        decorText.setColor(color);
        renderDecorText(decorText, decorText.getTextFont());
        drawView.selectDecor(selectedDecor);
    }

    @Override
    public void onTextAlignChanged(int align) {
        if (!hasSelectedDecor()) {
            showNoFocusToast();
            return;
        }
        decorText = (DecorText) drawView.getDecor().get(selectedDecor);
        decorText.setAlign(align);
        renderDecorText(decorText, decorText.getTextFont());
        drawView.selectDecor(selectedDecor);
    }

    @Override
    public void onTextStyleChanged(int style) {
        if (!hasSelectedDecor()) {
            showNoFocusToast();
            return;
        }
        decorText = (DecorText) drawView.getDecor().get(selectedDecor);
        decorText.setStyle(style);
        renderDecorText(decorText, decorText.getTextFont());
        drawView.selectDecor(selectedDecor);
    }

    @Override

    public void onFontSelected(int pos, TextFont textFont) {
        if (!hasSelectedDecor()) {
            showNoFocusToast();
            return;
        }
        decorText = (DecorText) drawView.getDecor().get(selectedDecor);
        decorText.setFont(pos);
        fontPath = textFont.getPathFont();
        decorText.setTextFont(new TextFont("Video Maker", false, fontPath));
        // load font and create new data bitmap

        renderDecorText(decorText, decorText.getTextFont());
        drawView.selectDecor(selectedDecor);
    }

    @Override

    public void onTextInputRequested(int position) {
        if (customTextView.getVisibility() == View.VISIBLE) {
            showTextEditor(content, position);
        }
    }

    @Override
    public void onShadowChanged(int shadowValue) {
        if (!hasSelectedDecor()) {
            showNoFocusToast();
            return;
        }
        decorText = (DecorText) drawView.getDecor().get(selectedDecor);
        if (shadowValue == 1 && decorText.getShadow() < 10) {
            decorText.setShadow(decorText.getShadow() + 1);
        } else if (shadowValue == -1 && decorText.getShadow() > 0) {
            decorText.setShadow(decorText.getShadow() - 1);
        }
        renderDecorText(decorText, decorText.getTextFont());
        drawView.selectDecor(selectedDecor);
    }

    @Override
    public void onDecorRemoved(int position) {
        drawView.deleteSelected();
        trimView.setVisibility(View.INVISIBLE);
        decorTexts.remove(position);
        adapterChooseText.notifyDataSetChanged();
        // After the last text is removed, the panel goes back to the add-text state and the trim
        // and choose views are hidden.
        if (drawView.getDecor().size() == 0) {
            customTextView.hideAllLayouts();
            llChooseText.setVisibility(View.VISIBLE);
            llAddText.setVisibility(View.VISIBLE);
            customTextView.categoryRecycler.setVisibility(View.GONE);
            trimView.setVisibility(View.GONE);
            binding.rlChooseText.setVisibility(View.GONE);
        }
    }

    public final void setVisible(boolean visible) {
        drawView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            setVisibleResources(true);
        } else {
            setVisibleResources(false);
        }
        deselectAll();
    }

    /**
     * INVISIBLE rather than GONE keeps the trim bar's space in the layout while it is hidden.
     */
    public final void setVisibleResources(boolean visible) {
        trimView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Clears the selection flag on every text and refreshes the chooser so no item shows as
     * selected. selectedDecor itself is left unchanged.
     */
    public final void deselectAll() {
        for (Decor decor : drawView.getDecor()) {
            decor.setSelector(false);
        }
        adapterChooseText.notifyDataSetChanged();
    }

    @Override
    public void onDecorSelected(int position) {
        if (!isBusy) {
            selectDecorAt(position);
        }
    }

    /**
     * Positions outside decorTexts are ignored. The bar duration is set before the trim range so
     * that the range is applied against the full length.
     */
    public final void selectDecorAt(int position) {
        trimView.setDuration(totalTime / 30);
        if (position >= 0 && position < decorTexts.size()) {
            DecorText selected = decorTexts.get(position);
            trimView.setTrimRange((int) selected.getStartTime(), (int) (selected.getEndTime() == 0 ? trimView.getTimeEnd() : selected.getEndTime()));
            drawView.selectDecor(position);
            setVisibleResources(true);
            showDecorView(selected);
            stopVideoMaker();
            selectDecor(selected);
            pauseDecor();
            selectedDecor = position;
            adapterChooseText.selectItem(position);
            customTextView.selectAnimation(selected.getAnim());
            customTextView.setShadowText(selected.getShadow());
        }
    }

    @Override
    public void onDecorChanged(int oldIndex, int newIndex) {
        if (videoMaker.getPreview() == null) {
            return;
        }
        // When focus is lost, the trim bar's current range is saved into the text that had focus
        // before the bar is hidden.
        if (oldIndex == -1 || newIndex == -1) {
            if (oldIndex == -1) {
                setVisibleResources(true);
                trimView.setDuration(totalTime / 30);
                DecorText decorText1 = (DecorText) drawView.getDecor().get(newIndex);
                trimView.setTrimRange((int) decorText1.getStartTime(), (int) (decorText1.getEndTime() == 0 ? trimView.getTimeEnd() : decorText1.getEndTime()));
                customTextView.setShadowText(decorText1.getShadow());
                customTextView.selectAnimation(decorText1.getAnim());
                updateTime(decorText1);
            } else {
                deselectAll();
                setVisibleResources(false);
                DecorText oldDecorText = (DecorText) drawView.getDecor().get(oldIndex);
                oldDecorText.setTime(trimView.getTimeStart(), trimView.getTimeEnd());
                customTextView.setShadowText(oldDecorText.getShadow());
                customTextView.notifyAnimationsChanged();
            }
        } else {
            setVisibleResources(true);
            ((DecorText) drawView.getDecor().get(oldIndex)).setTime(trimView.getTimeStart(), trimView.getTimeEnd());
            trimView.setDuration(totalTime / 30);
            DecorText decorText2 = (DecorText) drawView.getDecor().get(newIndex);
            trimView.setTrimRange((int) decorText2.getStartTime(), (int) (decorText2.getEndTime() == 0 ? trimView.getTimeEnd() : decorText2.getEndTime()));
            customTextView.setShadowText(decorText2.getShadow());
            customTextView.selectAnimation(decorText2.getAnim());
            updateTime(decorText2);
        }
        selectedDecor = newIndex;
        if (selectedDecor != -1) {
            adapterChooseText.selectItem(selectedDecor);
        }
        linearLayoutManager.scrollToPosition(selectedDecor);
    }

    public int totalTime;

    @Override
    public void onItemSelected(int position) {
        idxAnimation = position;
        if (hasSelectedDecor()) {
            decorText = (DecorText) drawView.getDecor().get(selectedDecor);
            decorText.setAnim(idxAnimation);
        }
        if (hasSelectedDecor()) {
            applyAnimation(position);
        } else {
            showNoFocusToast();
        }
    }

    /**
     * Removes the text from VideoMaker and adds it back with the new animation and the trim times.
     * It then plays preview frames 0 to 60, one every 33 ms, about two seconds, with the draw view
     * and duration bar hidden and isBusy set.
     */
    public void applyAnimation(int position) {
        videoMaker.setRenderState(false, true, true, true);
        handler.removeCallbacksAndMessages(null);
        counterAnimation = 0;
        setDurationBarVisible(false);
        drawView.setVisibility(View.INVISIBLE);
        decorText = (DecorText) drawView.getDecor().get(selectedDecor);
        videoMaker.removeDecor(decorText);
        isBusy = true;

        // Positions outside 0 to 8 leave the text's animation as it was.
        switch (position) {
            case 0:
                decorText.setAnimation(DecorAnimation.Type.NONE);
                break;
            case 1:
                decorText.setAnimation(DecorAnimation.Type.FLY);
                break;
            case 2:
                decorText.setAnimation(DecorAnimation.Type.FADE);
                break;
            case 3:
                decorText.setAnimation(DecorAnimation.Type.GROW);
                break;
            case 4:
                decorText.setAnimation(DecorAnimation.Type.FLIP_V);
                break;
            case 5:
                decorText.setAnimation(DecorAnimation.Type.FLIP_H);
                break;
            case 6:
                decorText.setAnimation(DecorAnimation.Type.LANDING);
                break;
            case 7:
                decorText.setAnimation(DecorAnimation.Type.ROTATION);
                break;
            case 8:
                decorText.setAnimation(DecorAnimation.Type.RANDOM_BAR);
                break;
        }

        videoMaker.addDecorWithTime(decorText, trimView.getTimeStart(), trimView.getTimeEnd());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                drawCustom.seekToFrame(counterAnimation);
                counterAnimation = counterAnimation + 1;
                // The counter goes from 0 to 60, so 61 frames are drawn. The tick after frame 60
                // ends the preview.
                if (counterAnimation <= 60) {
                    handler.postDelayed(this, 33);
                    return;
                }
                stopVideoMaker();
                drawView.setVisibility(View.VISIBLE);
                setDurationBarVisible(true);
                // When the preview ends, the trim bar's times are written back to the text and
                // isBusy is cleared, which allows saving, playing and selection again.
                decorText.setStartTime(trimView.getTimeStart());
                decorText.setEndTime(trimView.getTimeEndf());
                isBusy = false;
            }
        }, 33);
    }

    /**
     * The preview refresh is posted, so it runs after the current UI pass.
     */
    public final void selectDecor(DecorText decorText) {
        updateTime(decorText);
        drawCustom.post(this::refreshPreview);
    }

    public final void setDurationBarVisible(boolean visible) {
        binding.llContainerDurationSticker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Moves the playhead to the text's start, so 2.5 seconds becomes frame 75, and syncs the seek
     * bar.
     */
    public final void updateTime(DecorText decorText) {
        currentFrame = (int) (decorText.getStartTime() * 30.0F);
        updateSeekBar();
    }

    public final void refreshPreview() {
        drawCustom.setVisibility(View.INVISIBLE);
        drawCustom.setVisibility(View.VISIBLE);
    }

    public final void showNoFocusToast() {
        ToastUtils.show(R.string.text_no_focus);
    }

    /**
     * After stop, a MediaPlayer must be reset and given its data source again before it can be
     * prepared and started, so the whole setup is repeated here. The window rule is the same as in
     * prepareMediaPlayer.
     */
    public final void replayMediaPlayer() {
        mediaPlayer.reset();
        try {
            if (timeStart == -1 && timeEnd == -1) {
                timeStart = 0;
                timeEnd = (int) videoMaker.getDurationSeconds() + 2;
            } else if ((timeEnd - timeStart) * 30 > videoMaker.getTotalFrames()) {
                timeEnd = videoMaker.getTotalFrames() / 30 + timeStart + 2;
            }
            mediaPlayer.setVolume(VideoMaker.musicVolume, VideoMaker.musicVolume);
            mediaPlayer.setDataSource(pathVideo);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.seekTo(timeStart * 1000);
            isPlaying = true;
            isStopped = false;
            currentFrame = 0;
            // totalTime is read again, so a changed slideshow length applies from this replay on.
            totalTime = videoMaker.getTotalFrames();
            mediaPlayer.start();
            schedulePlayback();
            binding.ivPlay.setImageResource(R.drawable.ic_pause_music);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes pending ticks as well, so currentFrame stays at 0 until playback is started again.
     */
    public final void stopMediaPlayer() {
        currentFrame = 0;
        mediaPlayer.stop();
        playbackHandler.removeCallbacksAndMessages(null);
        isPlaying = false;
        isStopped = true;
        binding.ivPlay.setImageResource(R.drawable.ic_play_music);
    }

    /**
     * Ticks every 33 ms, roughly 30 frames per second. When the last frame is reached, or
     * isPlaying has been cleared, playback restarts from frame 0 instead of stopping. The
     * seek bar and preview are still drawn for this tick after the restart.
     */
    public final Runnable getPlaybackRunnable(Handler playbackHandler) {
        return new Runnable() {
            @Override
            public void run() {
                // With 900 frames, the tick that draws frame 899 reschedules and leaves
                // currentFrame at 900. The next tick restarts, draws frame 0 and leaves
                // currentFrame at 1.
                if (currentFrame < totalTime && isPlaying) {
                    playbackHandler.postDelayed(this, 33L);
                } else {
                    restartPlayback();
                }
                updateSeekBar();
                drawCustom.seekToFrame(currentFrame);
                currentFrame++;
            }
        };
    }

    public final void showInterstitial(AdEvent listener) {
        AdEventHandler.show(this, listener);
    }

    /**
     * Pauses playback if it is running and then shows the draw view after the current UI pass. The
     * decor argument is not read.
     */
    public void showDecorView(Decor decor) {
        if (isPlaying) {
            isPlaying = false;
            pauseMediaPlayer();
        }
        drawView.post(() -> drawView.setVisibility(View.VISIBLE));
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onRightHandleMoved(float value) {
        updateSeekValueProgress(value);
    }

    @Override
    public void onLeftHandleMoved(float value) {
        updateSeekValueProgress(value);
    }

    /**
     * Both trim handles share this. The selected text takes the bar's range, the playhead moves to
     * its start, and the audio seeks to the handle's value in seconds, converted to ms.
     */
    public final void updateSeekValueProgress(float value) {
        if (hasSelectedDecor()) {
            DecorText selected = (DecorText) drawView.getDecor().get(selectedDecor);
            selected.setStartTime(trimView.getTimeStart());
            selected.setEndTime(trimView.getTimeEnd());
            updateTime(selected);
        }
        oldTime = trimView.getTimeStart() * 30;
        pauseDecor();
        mediaPlayer.seekTo((int) value * 1000);
    }

    /**
     * Draws the placeholder text in white at 72 px, with 40 px of padding on each side
     * horizontally and 20 px vertically, and the baseline 20 px above the bottom edge. Text bounds
     * of 300 by 50 give a 380 by 90 bitmap with the baseline at y 70.
     */
    public void createTextBitmap(String content) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(72);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        stickerBitmap = Bitmap.createBitmap(bounds.width() + 40 * 2, bounds.height() + 20 * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stickerBitmap);
        canvas.drawText(content, 40, canvas.getHeight() - 20, paint);
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to hide the
     * keyboard from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Shows the inline editor. The placeholder string appears as an empty field, and any other
     * wording is shown as it is.
     */
    public void showTextEditor(String currentText, int decorPosition) {
        LinearLayout layout = findViewById(R.id.layout_edtText);
        layout.setVisibility(View.VISIBLE);
        final EditText etInput = findViewById(R.id.edtText);
        etInput.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);

        TextView btnOK = findViewById(R.id.btnOK);
        final TextView btnCancel = findViewById(R.id.btnCancel);
        etInput.setText(currentText);
        etInput.setSelectAllOnFocus(true);
        // Tapping the dim layout around the field closes the editor without applying, just like
        // Cancel.
        layout.setOnClickListener(v -> {
            hideKeyboard(this);
            layout.setVisibility(View.GONE);
        });

        decorText = (DecorText) drawView.getDecor().get(decorPosition);
        if (decorText.getText().equals(this.getString(R.string.text_your_text_here))) {
            etInput.setText("");
        } else {
            etInput.setText(decorText.getText());
        }

        btnCancel.setOnClickListener(v -> {
            hideKeyboard(this);
            layout.setVisibility(View.GONE);
        });

        // The listeners are set again on each call, so only the latest decorPosition is applied.
        // Blank input after trimming is rejected with a toast and the editor stays open.
        btnOK.setOnClickListener(v -> {
            this.content = etInput.getText().toString().trim();
            if (ImageLoader.isEmpty(content)) {
                ToastUtils.show(R.string.dialog_input_text_toast);
            } else {
                this.decorText = (DecorText) this.drawView.getDecor().get(decorPosition);
                this.decorText.setText(this.content);
                renderDecorText(this.decorText, this.decorText.getTextFont());
                this.drawView.selectDecor(decorPosition);
                this.adapterChooseText.notifyDataSetChanged();
                hideKeyboard(this);
                layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Redraws a text into a new bitmap from its size times scale, colour, shadow, font, style and
     * alignment. The shadow value from 0 to 10 is used as the blur radius, with a 2 px black
     * offset.
     */
    public void renderDecorText(DecorText decorText, TextFont textFont) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(decorText.getSize() * decorText.getScale());
        paint.setColor(decorText.getColor());
        paint.setAntiAlias(true);
        paint.setShadowLayer(decorText.getShadow(), 2f, 2f, Color.BLACK);
        Typeface tf = null;
        try {
            // An index below the number of files in the "font" asset folder loads from assets, the
            // first font included. A higher index loads the path as a file. If listing the assets
            // throws, tf stays null and Typeface.create falls back to the default family.
            if (decorText.getFont() < getAssets().list(ASSET_PATH).length) {
                AssetManager am = getAssets();
                if (am != null && !TextUtils.isEmpty(textFont.getPathFont())) {
                    tf = Typeface.createFromAsset(am, textFont.getPathFont());
                }
            } else if (!TextUtils.isEmpty(textFont.getPathFont())) {
                tf = Typeface.createFromFile(textFont.getPathFont());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        int typefaceStyle;
        // Styles 0 to 3 pick the typeface style, 4 underlines, and any other value strikes
        // through. Both of those use a normal typeface.
        if (decorText.getStyle() == 0) { //Normal text
            typefaceStyle = Typeface.NORMAL;
        } else if (decorText.getStyle() == 1) { //Bold
            typefaceStyle = Typeface.BOLD;
        } else if (decorText.getStyle() == 2) { //Italic
            typefaceStyle = Typeface.ITALIC;
        } else if (decorText.getStyle() == 3) { //Bold Italic
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else { //Underline and strikethrough text
            typefaceStyle = Typeface.NORMAL;
            if (decorText.getStyle() == 4) {  //Underline text
                paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else { //Strikethrough text
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        paint.setTypeface(Typeface.create(tf, typefaceStyle));

        // Setup text box
        // Textbox size is adjustable by setting Rect box and Paint padding
        Rect boundRect = new Rect();
        paint.getTextBounds(decorText.getText(), 0, decorText.getText().length(), boundRect); // Get bound box of a given text
        int defaultPadding = 10;
        // The box is the text bounds plus 80 times scale in width and 40 times scale in height.
        // The baseline sits 20 times scale above the bottom, so at scale 1 a 200 by 40 text gives
        // a 280 by 80 bitmap with the baseline at 60.
        int boxWidth = boundRect.width() + (int) (defaultPadding * 8 * decorText.getScale());
        int boxHeight = boundRect.height() + (int) (defaultPadding * 4 * decorText.getScale());
        int startX = 0;
        // For a box without positive size, the text keeps its previous bitmap and size.
        if (boxWidth > 0 && boxHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float startY = canvas.getHeight() - defaultPadding * 2 * decorText.getScale();

            // Align 0 starts at 40 times scale, which centres the text within the padding. Align 1
            // starts at 0, and any other value starts at 80 times scale, flush right.
            if (decorText.getAlign() == 0) { //center
                startX = (int) (defaultPadding * 4 * decorText.getScale());
            } else if (decorText.getAlign() != 1) { //right
                startX = (int) (defaultPadding * 8 * decorText.getScale());
            }
            canvas.drawText(decorText.getText(), startX, startY, paint);
            stickerBitmap = bitmap;
            decorText.setBitmap(stickerBitmap);
            decorText.setWidth(stickerBitmap.getWidth());
            decorText.setHeight(stickerBitmap.getHeight());
        }
    }

    /**
     * Each text is cloned so that later edits to the live texts leave the snapshot as it was on
     * entry, ready for back press.
     */
    public final void initTempDecorData(List<DecorText> list) {
        AppLogger.debug("TextActivity1", "initTempDecorData");
        decorSnapshot = new ArrayList<>();
        for (DecorText decor : list) {
            decorSnapshot.add((DecorText) decor.clone());
        }
    }

    @Override
    public void onMoreFontsRequested() {
        openFontManager();
    }

    /**
     * The banner container is shown only once an ad loads; a failure leaves it as it was.
     */
    public final void loadBanner() {
        AdsManager.getInstance().loadBanner(
                this,
                binding.linearAdTextScreen,
                AdHeight.HEIGHT_ADAPTIVE_BANNER,
                new BannerLoadListener() {
                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdLoaded(BannerAd adView) {
                        AdsManager.showBanner(binding.linearAdTextScreen, adView, true);
                        binding.linearAdTextScreen.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                },
                uniqueAdId);
    }

    /**
     * Opens the font pack manager for request code 128, which onActivityResult answers by
     * reloading fonts. The extras give the folders used for downloaded archives and extracted
     * fonts.
     */
    public final void openFontManager() {
        ImagePicker.setCategory(this, PickerCategory.PICK_IMAGE_CATEGORY);
        int backgroundColor = ImageLoader.getColor(this, R.color.color_background_ads_facebook);
        // Without a loaded banner there is no ad view to colour.
        View adView = AdsManager.getInstance().getAdView();
        if (adView != null) {
            LinearLayout mainView = adView.findViewById(R.id.mainView);
            mainView.setBackgroundColor(backgroundColor);
        }

        Intent intent = new Intent(this, FontsManagerActivity.class);
        intent.putExtra("ONLY_ADMOB_SHOW", true);
        intent.putExtra("PATH_TO_SAVE_FONT", GlobalDef.FOLDER_SAVE_FONT_EXTRACT);
        intent.putExtra("PATH_TO_SAVE_ZIP", GlobalDef.FOLDER_SAVE_ZIP);
        intent.putExtra("KEY_FIREBASE_RELOAD_DATA", "VIDEO_MAKER_REQUEST_LIST_FONT_PACKS");
        intent.putExtra("FIREBASE_DEFAULT_ID", FirebaseConstants.getDefaultValues());
        startActivityForResult(intent, 128);
    }
}
