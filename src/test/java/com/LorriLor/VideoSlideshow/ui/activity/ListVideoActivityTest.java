/*
 * Robolectric tests of the video picker screen, covering the folder list, the video list, camera
 * recording, the size lookup and the background scan. The open helper builds the activity with a
 * "type" extra and waits until the scan has filled the albums and its result has reached the list.
 * Tests then click rows and check the intent sent to the trimmer, whose "type" extra must match
 * the one the picker got. The last test holds the worker to show that the scan's result is applied
 * only on the main thread.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.LorriLor.VideoSlideshow.model.AlbumVideo;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.fragment.MediaRows;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.effects.VideoFinder;
import app.video.editor.util.media.TestMedia;
import common.util.MainThread;

@RunWith(RobolectricTestRunner.class)
public class ListVideoActivityTest {

    /**
     * Gives each test its own folder, so album names such as "Holiday" come from the folder name.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Returns only after the albums are non-empty and the main looper has run once more, so lists
     * are ready to click.
     */
    private ListVideoActivity open(String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListVideoActivity.class);
        intent.putExtra("type", type);
        ListVideoActivity activity = Robolectric.buildActivity(ListVideoActivity.class, intent).setup().get();
        TestMedia.idleUntil(() -> !activity.albums.isEmpty());
        // the scan's result reaches the list on the main thread
        Thread.sleep(100);
        // A condition that is already true makes one more idle pass, which applies the result
        // posted after the sleep.
        TestMedia.idleUntil(() -> true);
        return activity;
    }

    @Test
    public void pickingAFolderThenAVideoOpensTheTrimmer() throws Exception {
        File folder = temp.newFolder("Holiday");
        MediaRows.install();
        // Both clips last 2000 ms; the list order, not the duration, tells them apart.
        MediaRows.addVideo(new File(folder, "old.mp4").getPath(), 2000);
        MediaRows.addVideo(new File(folder, "new.mp4").getPath(), 2000);
        // "MP3" is passed so the test can see the type forwarded unchanged to the trimmer.
        ListVideoActivity activity = open("MP3");

        TestMedia.clickRow(activity.binding.recyclerFolder, 0, 0);
        assertEquals(View.VISIBLE, activity.binding.recyclerVideo.getVisibility());
        assertEquals("Holiday", activity.binding.tvNameFolder.getText().toString());
        // newest first
        TestMedia.clickRow(activity.binding.recyclerVideo, 0, R.id.root_my_video);

        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("MP3", trim.getStringExtra("type"));
        Video video = trim.getParcelableExtra("video");
        // Row 0 holds new.mp4 because the list puts the newest file first.
        assertEquals(new File(folder, "new.mp4").getPath(), video.getPath());

        // back returns to the folder list
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.binding.recyclerFolder.getVisibility());
        // Going back restores the picker's default title.
        assertEquals("Select video", activity.binding.tvNameFolder.getText().toString());
    }

    @Test
    public void aRecordedVideoGoesToTheTrimmer() throws Exception {
        // Installs an empty media store, so only the recorded clip matters.
        MediaRows.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListVideoActivity.class);
        intent.putExtra("type", "VIDEO");
        ListVideoActivity activity = Robolectric.buildActivity(ListVideoActivity.class, intent).setup().get();

        activity.findViewById(R.id.ln_call_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The activity asks for the recording with request code 202.
        assertEquals(202, capture.requestCode);

        // the camera app records into the file it was handed
        TestMedia.video(new File(activity.videoPath), 2, 25, 64, true);
        // The result carries no data, so the trimmer's path can come only from the activity's own
        // videoPath.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("VIDEO", trim.getStringExtra("type"));
        assertEquals(activity.videoPath, ((Video) trim.getParcelableExtra("video")).getPath());
    }

    @Test
    public void videoSizeIsWidthHeightAndRotation() {
        String path = "/sdcard/DCIM/wide.mp4";
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        assertArrayEquals(new int[]{640, 360, 0}, VideoFinder.getVideoSize(RuntimeEnvironment.getApplication(), path));
    }

    @Test
    public void theScanFillsTheListOnTheMainThreadAndAnAlbumWithNoListOpensEmpty() throws Exception {
        MediaRows.install();
        MediaRows.addVideo(new File(temp.newFolder("Holiday"), "a.mp4").getPath(), 2000);
        // The returned latch holds the worker, so the scan cannot finish before the activity is on
        // screen.
        CountDownLatch hold = TestMedia.holdWorker();
        ListVideoActivity activity = Robolectric.buildActivity(ListVideoActivity.class).setup().get();
        // the scan finishes on the worker while the list is shown; its result waits for the main thread
        hold.countDown();
        // An empty task queued behind the scan acts as a barrier: once it completes within 20
        // seconds, the scan has run on the worker.
        MainThread.getInstance().getWorker().submit(() -> { }).get(20, TimeUnit.SECONDS);
        // Still empty because the result waits in the main looper, which has not been idled.
        assertTrue(activity.albums.isEmpty());
        TestMedia.idleUntil(() -> !activity.albums.isEmpty());

        // The scan gives one album at index 0, so the added album with a null list sits at index
        // 1.
        activity.albums.add(new AlbumVideo("Empty", null));
        activity.onFolderClick(1);
        // A null video list must open as an empty list, not fail.
        assertEquals(0, activity.videoAdapter.getItemCount());
    }
}
