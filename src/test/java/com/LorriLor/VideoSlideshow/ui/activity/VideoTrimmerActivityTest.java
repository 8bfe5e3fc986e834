/*
 * Robolectric tests for the trimmer screen, which is opened with a "type" extra ("VIDEO" or "MP3")
 * and a Video of 4000 ms. The shared helper sets the range from 1 to 3 seconds, taps Save and
 * waits for the save screen to start. The tests then check what that screen receives. A video trim
 * must give a 2-second MP4 with 50 decoded frames. The "MP3" type must give a 2-second MP3 with
 * its path under "music". A separate test cancels from the render dialog and checks that the
 * output file is gone and no screen was started.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.LorriLor.VideoSlideshow.dialog.DialogRenderVideo;
import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.video.editor.util.media.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The type extra sets both the screen title ("Video trimmer" or "Video to MP3", as asserted
     * below) and what kind of file is saved.
     */
    private VideoTrimmerActivity open(File clip, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("video", new Video(0, clip.getPath(), clip.getName(), 4000));
        return Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
    }

    /** Sets the range 1..3 s and taps Save, then waits for the save screen. */
    private Intent trimOneToThree(VideoTrimmerActivity activity) throws InterruptedException {
        // The range 1..3 is 2 seconds long, which is the source of every 2000 ms and 2.0 s
        // expected below.
        activity.trimView.setTrimRange(1, 3);
        activity.findViewById(R.id.ln_trimmer_save).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        TestMedia.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("VIDEO_EDITOR", false));
        return next;
    }

    @Test
    public void trimSavesTheChosenRangeAsAnMp4() throws Exception {
        File clip = TestMedia.video(temp.newFile("clip.mp4"), 4, 25, 96, true);
        // the host decodes the thumbnails: a frame at every millisecond of the clip
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // Adds 4001 frames, from 0 to 4000 ms. The time is passed as ms * 1000 because the
        // retriever works in microseconds; for example, 1500 ms is registered at 1,500,000.
        for (long ms = 0; ms <= 4000; ms++) {
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), ms * 1000, frame);
        }
        VideoTrimmerActivity activity = open(clip, "VIDEO");
        assertEquals("Video trimmer", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Waits until the timeline holds thumbCount items, so every thumbnail has loaded before
        // the range is set.
        TestMedia.idleUntil(() -> activity.timelineAdapter.getItemCount() == activity.thumbCount);

        Intent save = trimOneToThree(activity);

        assertEquals("VIDEO", save.getStringExtra("type"));
        Video video = save.getParcelableExtra("video");
        assertEquals(2000, video.getDuration());
        File out = new File(video.getPath());
        assertEquals(out.getName(), video.getName());
        assertTrue(out.getName().startsWith("Trimmer_"));
        // The sound track gets a wider tolerance (0.05 s) than the video track (0.01 s).
        assertEquals(2.0, TestMedia.trackSeconds(out, "vide"), 0.01);
        assertEquals(2.0, TestMedia.trackSeconds(out, "soun"), 0.05);
        // 50 decoded frames over 2.0 seconds is 25 frames per second.
        assertEquals(50, TestMedia.decodedFrames(out));
    }

    @Test
    public void toMp3SavesTheRangeSoundAsAnMp3() throws Exception {
        File clip = TestMedia.video(temp.newFile("clip.mp4"), 4, 25, 96, true);
        VideoTrimmerActivity activity = open(clip, "MP3");
        assertEquals("Video to MP3", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        Intent save = trimOneToThree(activity);

        assertEquals("MP3", save.getStringExtra("type"));
        // The duration extra is 3000 - 1000 = 2000 ms.
        assertEquals(2000, save.getIntExtra("duration", 0));
        File mp3 = new File(save.getStringExtra("music"));
        assertTrue(mp3.getName().startsWith("toAudio_") && mp3.getName().endsWith(".mp3"));
        assertEquals(2.0, TestMedia.mp3Seconds(mp3), 0.1);
    }

    @Test
    public void cancelInTheRenderDialogStopsAndDeletesTheOutput() throws Exception {
        File clip = TestMedia.video(temp.newFile("clip.mp4"), 4, 25, 96, true);
        VideoTrimmerActivity activity = open(clip, "VIDEO");
        // Save is tapped without setting a range; the dialog is then looked up by its tag once the
        // pending transaction has been committed.
        activity.findViewById(R.id.ln_trimmer_save).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogRenderVideo dialog = (DialogRenderVideo) activity.getSupportFragmentManager()
                .findFragmentByTag("dialogRenderVideo");

        // the first tap asks to confirm; the second stops the render
        dialog.binding.linearRenderCancel.performClick();
        // The alert layout shows after the first tap, before anything is stopped.
        assertEquals(View.VISIBLE, dialog.binding.layoutViewAlert.getVisibility());
        dialog.binding.txtCancelRenderDialog.performClick();
        TestMedia.idleUntil(() -> true);

        // After the cancel, the file at outputPath must not exist.
        assertFalse(new File(activity.outputPath).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isAdded());
    }
}
