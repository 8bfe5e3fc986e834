package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;
import com.LorriLor.VideoSlideshow.ui.view.CustomDurationDetailView;
import com.videomaker.videoslideshow.videoeditor.R;

import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import app.effects.EffectIcons;
import common.util.DialogHelper;
import app.video.editor.util.media.TestMedia;
import common.util.MainThread;
import app.slideshow.core.util.maker.ThemeStorage;
import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.core.util.maker.VideoMakerTest;
import app.slideshow.core.util.maker.effect.FilterType;
import app.slideshow.core.util.maker.effect.Transition;

@RunWith(RobolectricTestRunner.class)
public class VideoMakerActivityTest {
    private VideoMakerActivity activity;
    private ActivityController<VideoMakerActivity> screen;

    /**
     * VideoMaker is a shared instance, so a render left running here would carry into the next
     * test.
     */
    @After
    public void tearDown() {
        VideoMaker.getInstance().cancelEncode();
        DialogHelper.getInstance().dismissLoading(activity);
    }

    /** The host's part: the player knows the track, the editor is started with the photos. */
    private VideoMakerActivity open(int... colors) throws Exception {
        // The shadow player only prepares sources it has media info for; the default track is
        // given 58000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VideoMaker.getDefaultAudioPath()),
                new ShadowMediaPlayer.MediaInfo(58000, 0));
        ArrayList<LocalImage> photos = VideoMakerTest.makePhotos(colors);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMakerActivity.class);
        intent.putParcelableArrayListExtra(GlobalDef.BUNDLE_LIST_CHOSEN_PHOTO, photos);
        screen = Robolectric.buildActivity(VideoMakerActivity.class, intent).setup();
        activity = screen.get();
        waitFor(() -> activity.isLoaded);
        return activity;
    }

    /**
     * Polls for up to 120 s, running the main looper between 10 ms sleeps so background work can
     * post its results. The final idle runs callbacks posted just as the condition turned true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 120000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows only get view holders after a layout pass, so the list is measured and laid out at 1080
     * x 400 first. A position with no laid-out row fails here with a null holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void setDuration(int seconds) throws InterruptedException {
        CustomDurationDetailView knob = activity.findViewById(R.id.duration);
        knob.listener.onChangeDuration(seconds);
        // Three photos at 30 frames a second, e.g. 2 s a photo gives 3 * 2 * 30 = 180 frames.
        waitFor(() -> activity.totalFrames == 3 * seconds * 30 && activity.isPlaying);
    }

    @Test
    public void editorPlaysTheSlideshowAndAppliesEdits() throws Exception {
        open(Color.RED, Color.GREEN, Color.BLUE);
        VideoMaker maker = VideoMaker.getInstance();
        // default music, 5 s a photo, playing
        assertEquals(3 * 5 * 30, activity.totalFrames);
        assertEquals(VideoMaker.getDefaultAudioPath(), maker.getAudioPath());
        assertTrue(activity.isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // At 30 frames a second, 400 ms is about 12 frames; more than 5 leaves slack for timing.
        assertTrue(activity.currentFrame > 5);
        Bitmap frame = activity.previewView.getFrameBitmap();
        assertEquals(Color.RED, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));

        // pause and play
        activity.previewView.performClick();
        assertFalse(activity.isPlaying);
        int paused = activity.currentFrame;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(paused, activity.currentFrame);
        activity.previewView.performClick();
        assertTrue(activity.isPlaying);

        // seek to 50 %: frame 225 is the second photo
        activity.seekBar.setProgress(50);
        activity.onProgressChanged(activity.seekBar, 50, true);
        // Redraws the preview at the frame just chosen before its pixel is read.
        activity.previewView.seekToFrame(activity.currentFrame);
        assertEquals(Color.GREEN, activity.previewView.getFrameBitmap().getPixel(240, 240));

        // slide duration 2 s
        setDuration(2);
        // Three photos at 2 s each give 6 s.
        assertEquals("00:06", activity.durationText.getText().toString());

        // transition from the transition panel
        RecyclerView transitions = ((com.LorriLor.VideoSlideshow.ui.view.CustomTransitionView) activity.findViewById(R.id.llTransition)).recyclerView;
        // The row is picked by enum ordinal, so the panel's order must match TransitionType.
        row(transitions, EffectIcons.TransitionType.FADE.ordinal()).performClick();
        waitFor(() -> maker.getTransition(0) == Transition.FADE && activity.isPlaying);

        // the bundled default theme: its frames and its music
        RecyclerView themes = activity.findViewById(R.id.recyclerTheme);
        row(themes, 1).performClick();
        waitFor(() -> maker.getTheme() != null && activity.isPlaying);
        assertEquals(GlobalDef.ID_THEME_OFFLINE, maker.getTheme().getId());
        activity.previewView.seekToFrame(0);
        // The corner pixel comes from the theme's frame, not from the red first photo.
        assertEquals(Color.rgb(233, 30, 99), activity.previewView.getFrameBitmap().getPixel(3, 3));

        // music tab, music picked in the music screen
        row(activity.findViewById(R.id.recyclerCategory), 2).findViewById(R.id.rlItemCategory).performClick();
        assertTrue(activity.findViewById(R.id.linear_remove_audio).isShown());
        activity.findViewById(R.id.linear_pick_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MusicActivity.class.getName(), pick.getComponent().getClassName());
        String song = VideoMaker.getDefaultAudioPath();
        Intent result = new Intent().putExtra("name", "Song").putExtra("path", song)
                .putExtra("start", 2).putExtra("end", 5).putExtra("duration", 58);
        // The result is delivered with request code 103, and its start and end come back as the
        // time range {2, 5}.
        shadowOf(activity).receiveResult(pick, 103, result);
        assertArrayEquals(new int[]{2, 5}, maker.getTimeRange());
        assertEquals("Song", activity.songNameText.getText().toString());

        // volume and removing the audio
        activity.onProgressChanged(activity.findViewById(R.id.progressVolume), 40, true);
        // Volume progress 40 maps to 0.4.
        assertEquals(0.4f, VideoMaker.musicVolume, 0.001f);
        activity.findViewById(R.id.linear_remove_audio).performClick();
        assertFalse(activity.hasAudio);
        assertEquals(activity.getString(R.string.music_no_audio_chosen), activity.songNameText.getText().toString());

        // back asks before leaving an unsaved video
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative button here is the one that leaves without saving.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAt480RendersTheSlideshowAndOpensTheSaveScreen() throws Exception {
        open(Color.RED, Color.GREEN, Color.BLUE);
        // One second a photo makes a 3 s video, which the duration and track checks below rely on.
        setDuration(1);
        activity.findViewById(R.id.linear_save_video).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_save_video).getVisibility());
        activity.findViewById(R.id.btn_save_480).performClick();
        waitFor(() -> activity.findViewById(R.id.rl_render).getVisibility() == View.VISIBLE);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null
                && shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("SaveActivity"));
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        Video video = save.getParcelableExtra("video");
        assertEquals("VIDEO", save.getStringExtra("type"));
        assertEquals(3000, video.getDuration());
        assertTrue(video.getPath().contains("DCIM/ProVideoMaker/"));
        assertEquals(new File(video.getPath()).getName(), video.getName());

        Movie movie = MovieCreator.build(video.getPath());
        for (Track track : movie.getTracks()) {
            // Track duration is in timescale units; dividing by the timescale gives seconds. Each
            // track must be within 0.1 s of 3.0.
            double seconds = track.getDuration() / (double) track.getTrackMetaData().getTimescale();
            assertEquals(track.getHandler(), 3.0, seconds, 0.1);
        }
        assertEquals(2, movie.getTracks().size());
        Picture first = VideoMakerTest.firstFrame(movie);
        assertEquals(480, first.getWidth());
        assertEquals(480, first.getHeight());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_render).getVisibility());
    }

    private static int videoCount() {
        // A missing output folder counts as zero videos.
        File[] outputs = new File(GlobalDef.DEFAULT_FOLDER_OUTPUT).listFiles((d, n) -> n.endsWith(".mp4"));
        return outputs == null ? 0 : outputs.length;
    }

    @Test
    public void cancelStopsTheRenderAndLeavesTheEditorUsable() throws Exception {
        open(Color.RED, Color.GREEN, Color.BLUE);
        // The count before saving; an unchanged count afterwards shows the cancelled render left
        // no file.
        int videos = videoCount();
        activity.findViewById(R.id.linear_save_video).performClick();
        activity.findViewById(R.id.btn_save_1080).performClick();
        waitFor(() -> VideoMaker.getInstance().isRendering());
        assertEquals(GlobalDef.QUALITY_VIDEO_1080, VideoMaker.getInstance().getOutputQuality());
        activity.findViewById(R.id.ln_cancel_render).performClick();
        waitFor(() -> !VideoMaker.getInstance().isRendering());
        // Gives the UI updates that follow a cancel time to run before the visibilities are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_render).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_maker).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(videos, videoCount());
        // playing again works
        activity.previewView.performClick();
        waitFor(() -> activity.isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(activity.previewView.getFrameBitmap());
        // closing the editor releases its player
        ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);
        screen.pause().stop().destroy();
        // END is the shadow player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    private static final String SUNNY_SONG = GlobalDef.PATH_FOLDER_EXTRACT + "/sunny/Audio/sunny.mp3";

    /** The editor with its theme list from the content server and Sunny Day's track known: Sunny Day's row. */
    private int openAtSunnyDay() throws Exception {
        open(Color.RED, Color.GREEN, Color.BLUE);
        CustomCategoryView categories = activity.findViewById(R.id.customCategory);
        // Waits for the server's themes to arrive; the search for Sunny Day starts at row 2.
        waitFor(() -> categories.themes.size() > 2);
        // Registers Sunny Day's track, so the player can prepare it once the theme is applied.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SUNNY_SONG), new ShadowMediaPlayer.MediaInfo(3000, 0));
        int position = 2;
        while (!"Sunny Day".equals(categories.themes.get(position).getName())) position++;
        return position;
    }

    @Test
    public void aDownloadedThemeBringsItsFramesFiltersAndMusic() throws Exception {
        int position = openAtSunnyDay();
        VideoMaker maker = VideoMaker.getInstance();

        row(activity.findViewById(R.id.recyclerTheme), position).performClick();
        waitFor(() -> activity.themeMenuDialog != null && activity.themeMenuDialog.getView() != null);
        View dialog = activity.themeMenuDialog.getView();
        // unlock (a rewarded ad) starts the download from the content server
        dialog.findViewById(R.id.linear_btn_unlock_theme).performClick();
        // Waits for the done button and also for the extracted song file.
        waitFor(() -> dialog.findViewById(R.id.tv_done_dialog_theme).getVisibility() == View.VISIBLE && new File(SUNNY_SONG).exists());
        dialog.findViewById(R.id.tv_done_dialog_theme).performClick();
        waitFor(() -> maker.getTheme() != null && "Sunny Day".equals(maker.getTheme().getName()) && activity.isPlaying);

        assertEquals(FilterType.WARM, maker.getFilter(0));
        assertEquals(FilterType.BRIGHT, maker.getFilter(1));
        assertEquals(SUNNY_SONG, maker.getAudioPath());
        assertEquals(0.8f, VideoMaker.musicVolume, 0.001f);
        assertTrue(new File(GlobalDef.PATH_FOLDER_EXTRACT + "/sunny/Frame/frame_1.png").exists());
    }

    @Test
    public void aThemeAppliedWhileTheWorkerIsBusyIsKeptWithItsFilters() throws Exception {
        int position = openAtSunnyDay();
        VideoMaker maker = VideoMaker.getInstance();
        ThemeOnline sunny = ((CustomCategoryView) activity.findViewById(R.id.customCategory)).themes.get(position);
        // the worker is still busy, as with a preview rebuild queued by an earlier edit
        CountDownLatch busy = TestMedia.holdWorker();
        ExecutorService worker = MainThread.getInstance().getWorker();
        activity.onThemeDownloaded(sunny, 0L);
        // An empty task queued after the theme; the test waits for it to be done as its drain
        // signal.
        Future<?> drained = worker.submit(() -> { });
        // Gives the theme load up to 100 rounds to finish while the worker is still held, so the
        // test cannot hang here.
        for (int i = 0; i < 100 && activity.themeLoadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        busy.countDown();
        waitFor(() -> drained.isDone() && activity.themeLoadTask.getStatus() == AsyncTask.Status.FINISHED && activity.isPlaying);

        assertNotNull(maker.getTheme());
        assertEquals("Sunny Day", maker.getTheme().getName());
        assertEquals(FilterType.WARM, maker.getFilter(0));
        assertEquals(FilterType.BRIGHT, maker.getFilter(1));
        // the download test expects Sunny Day not downloaded yet
        sunny.setDownloaded(false);
        ThemeStorage.save(sunny);
    }

    @Test
    public void musicWindowFitsTheVideoOrFallsBackToTheWholeTrack() throws Exception {
        // Built without setup, so no lifecycle runs and the fields it needs are set by hand.
        VideoMakerActivity editor = Robolectric.buildActivity(VideoMakerActivity.class).get();
        editor.videoMaker = VideoMaker.getInstance();
        editor.videoMaker.setImages(VideoMakerTest.makePhotos(Color.RED, Color.GREEN, Color.BLUE));
        // With three photos at the default 5 s, the video is 15 s long, and 58 is where the track
        // ends.
        editor.defaultEndFrame = 58;
        // 10 s out of a 15 s video: kept, and the track is cut
        editor.startFrame = 0;
        editor.endFrame = 10;
        editor.computeSegment();
        assertTrue(editor.isFullLength);
        assertTrue(editor.needsRender);
        assertEquals(10, editor.endFrame);
        // longer than the video: runs to the track's end, cut because it starts later
        editor.startFrame = 2;
        // This window is longer than the video, so endFrame is expected to become defaultEndFrame,
        // 58.
        editor.endFrame = 40;
        editor.computeSegment();
        assertFalse(editor.isFullLength);
        assertEquals(58, editor.endFrame);
        assertTrue(editor.needsRender);
        // the whole track from its start needs no cut
        editor.startFrame = 0;
        // endFrame is still 58 from the previous call, so 0 to 58 is the whole track.
        editor.computeSegment();
        assertFalse(editor.needsRender);
    }
}
