/*
 * Robolectric tests for the video joiner screen. Each test builds real clips in a temporary
 * folder, passes them to the activity as a parcelable list under "videos", taps Save and inspects
 * the render dialog that opens. The tests check three things: cancelling leaves no output, clips
 * of different widths end in the dialog's error state, and a destroyed activity drops its queued
 * ticker and still accepts a late progress message. The joiner writes into the shared output
 * folder rather than the temporary one, so a before-each step deletes any earlier "Joiner_" files,
 * which keeps the file-count assertions meaningful.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

import app.video.editor.util.media.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoJoinActivityTest {

    /**
     * Gives each test a fresh directory that is removed afterwards; all generated clips live here.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Opens the joiner on clips of the given widths, taps Save and returns its render dialog. */
    private DialogRenderVideo save(VideoJoinActivity[] opened, int... widths) throws Exception {
        ArrayList<Video> videos = new ArrayList<>();
        for (int i = 0; i < widths.length; i++) {
            // Each clip takes its width from widths[i], so equal widths give clips of one size and
            // unequal widths do not.
            File clip = TestMedia.video(temp.newFile("clip" + i + ".mp4"), 2, 25, widths[i], true);
            videos.add(new Video(0, clip.getPath(), clip.getName(), 2000));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoJoinActivity.class);
        intent.putParcelableArrayListExtra("videos", videos);
        VideoJoinActivity activity = Robolectric.buildActivity(VideoJoinActivity.class, intent).setup().get();
        // opened is a one-element array used as an out parameter, so the caller gets the activity
        // as well as the dialog.
        opened[0] = activity;
        activity.findViewById(R.id.ln_joiner_save).performClick();
        // Commits the fragment transaction started by the click right away, so the dialog is
        // attached before the field is read and returned.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.mRenderDialog;
    }

    private static File[] joinerFiles() {
        // listFiles returns null when the folder does not exist or cannot be listed; the next line
        // turns that into an empty array so callers can loop over or count the result.
        File[] files = new File(GlobalDef.DEFAULT_FOLDER_OUTPUT).listFiles((dir, name) -> name.startsWith("Joiner_"));
        return files == null ? new File[0] : files;
    }

    /**
     * Runs before every test, so a file left by an earlier test or run cannot break the zero-file
     * checks.
     */
    @Before
    public void clearEarlierJoins() {
        for (File file : joinerFiles()) {
            file.delete();
        }
    }

    @Test
    public void cancelStopsTheJoinAndLeavesNoFile() throws Exception {
        VideoJoinActivity[] activity = new VideoJoinActivity[1];
        // Two clips of width 64 match, so the join would go ahead and only the cancel can stop it.
        DialogRenderVideo dialog = save(activity, 64, 64);

        // As in the trimmer test, the first tap shows the confirmation and the second tap confirms
        // the stop.
        dialog.binding.linearRenderCancel.performClick();
        dialog.binding.txtCancelRenderDialog.performClick();
        TestMedia.idleUntil(() -> true);

        assertFalse(dialog.isAdded());
        assertEquals(0, joinerFiles().length);
        // No started activity means the save screen was never opened.
        assertNull(shadowOf(activity[0]).getNextStartedActivity());
    }

    @Test
    public void clipsOfDifferentSizesShowTheErrorInTheDialog() throws Exception {
        VideoJoinActivity[] activity = new VideoJoinActivity[1];
        // Widths 64 and 96 differ, which is the case expected to end in the error state.
        DialogRenderVideo dialog = save(activity, 64, 96);

        // The error shows only once the join attempt has finished, so the test waits for it
        // instead of checking right away.
        TestMedia.idleUntil(() -> dialog.binding.txtStayRenderingError.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, dialog.binding.txtStayRendering.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.txtRenderError.getVisibility());
        // In the error state the dialog can be dismissed, unlike while it is still rendering.
        assertTrue(dialog.isCancelable());
        assertEquals(0, joinerFiles().length);
        assertNull(shadowOf(activity[0]).getNextStartedActivity());

        // its close text dismisses it
        dialog.binding.txtRenderError.performClick();
        TestMedia.idleUntil(() -> !dialog.isAdded());
    }

    @Test
    public void aClosedJoinerDropsItsTickerAndLateRenderMessages() {
        ArrayList<Video> videos = new ArrayList<>();
        // The path need not exist, because this test only checks the handlers and never reads
        // media.
        videos.add(new Video(0, "/sdcard/clip.mp4", "clip.mp4", 2000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoJoinActivity.class);
        intent.putParcelableArrayListExtra("videos", videos);
        ActivityController<VideoJoinActivity> controller = Robolectric.buildActivity(VideoJoinActivity.class, intent).setup();
        VideoJoinActivity activity = controller.get();
        // The handler is kept before teardown so it can still be driven after the activity is
        // destroyed.
        VideoJoinActivity.RenderHandler handler = activity.mRenderHandler;
        // the segment ticker is queued (a posted Runnable is a message with what 0)
        assertTrue(activity.mHandler.hasMessages(0));
        // A full pause, stop and destroy must remove the ticker queued on mHandler.
        controller.pause().stop().destroy();
        assertFalse(activity.mHandler.hasMessages(0));

        // the activity is collected before the joiner's next progress message
        handler.mActivityWeakReference.clear();
        // A message with what 0, arg1 1, arg2 50 and text "Joining" arrives after the weak
        // reference is empty; the test passes only if handleMessage returns without throwing.
        handler.handleMessage(handler.obtainMessage(0, 1, 50, "Joining"));
    }
}
