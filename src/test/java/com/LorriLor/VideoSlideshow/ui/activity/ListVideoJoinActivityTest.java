/*
 * Robolectric tests of the join flow: picking clips from a folder, refusing fewer than two, and
 * joining two real clips into one MP4. setUp writes two 2-second clips into a "Camera" folder and
 * registers them in the fake media store. openFolder builds the picker, waits for the folder list
 * and opens the first folder. The join test then passes the picker's intent to the joiner and
 * checks the saved file's duration, track lengths and frame count. The last test holds the worker
 * to show that scan results reach the folder list only on the main thread.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.music.adapter.VideoFolderAdapter;
import app.video.editor.util.media.TestMedia;
import common.util.MainThread;

@RunWith(RobolectricTestRunner.class)
public class ListVideoJoinActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The clip written first; its path must lead the joined list.
     */
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The temporary folder name becomes the album name.
        File folder = temp.newFolder("Camera");
        first = TestMedia.video(new File(folder, "first.mp4"), 2, 25, 64, true);
        second = TestMedia.video(new File(folder, "second.mp4"), 2, 25, 64, true);
        MediaRows.install();
        // Each registered duration is 2000 ms, so the joined clip is expected to last 4000 ms.
        MediaRows.addVideo(first.getPath(), 2000);
        MediaRows.addVideo(second.getPath(), 2000);
    }

    /** Opens the picker on the folder's videos (newest first: second at row 0, first at row 2). */
    private ListVideoJoinActivity openFolder() throws InterruptedException {
        ListVideoJoinActivity activity = Robolectric.buildActivity(ListVideoJoinActivity.class).setup().get();
        // Clicking before the scan has filled the adapter would find no row 0.
        TestMedia.idleUntil(() -> activity.binding.recyclerFolder.getAdapter().getItemCount() > 0);
        TestMedia.clickRow(activity.binding.recyclerFolder, 0, 0);
        return activity;
    }

    @Test
    public void twoPickedClipsAreJoinedInPickOrderIntoOneMp4() throws Exception {
        ListVideoJoinActivity picker = openFolder();
        // Row 2 (first) is picked before row 0 (second), so pick order differs from row order.
        TestMedia.clickRow(picker.binding.recyclerVideo, 2, R.id.root_my_video);
        TestMedia.clickRow(picker.binding.recyclerVideo, 0, R.id.root_my_video);
        assertEquals("2 selected", picker.binding.tvNumberVideoJoin.getText().toString());

        picker.findViewById(R.id.linear_button_start_join).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoJoinActivity.class.getName(), open.getComponent().getClassName());
        ArrayList<Video> picked = open.getParcelableArrayListExtra("videos");
        // The list follows pick order: first, then second.
        assertEquals(first.getPath(), picked.get(0).getPath());
        assertEquals(second.getPath(), picked.get(1).getPath());

        // The joiner gets the picker's own intent, carrying the picked videos.
        VideoJoinActivity joiner = Robolectric.buildActivity(VideoJoinActivity.class, open).setup().get();
        joiner.findViewById(R.id.ln_joiner_save).performClick();
        // The join finishes asynchronously, so the test idles until an activity has been started.
        TestMedia.idleUntil(() -> shadowOf(joiner).peekNextStartedActivity() != null);

        Intent save = shadowOf(joiner).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("VIDEO", save.getStringExtra("type"));
        Video joined = save.getParcelableExtra("video");
        // 2000 + 2000 ms from the two clips.
        assertEquals(4000, joined.getDuration());
        File out = new File(joined.getPath());
        assertEquals(out.getName(), joined.getName());
        // Both tracks should span 4 s; audio gets the wider tolerance of 0.1 s.
        assertEquals(4.0, TestMedia.trackSeconds(out, "vide"), 0.01);
        assertEquals(4.0, TestMedia.trackSeconds(out, "soun"), 0.1);
        // 100 decoded frames over 4 s is 25 frames a second, so no frame was lost or doubled at
        // the seam.
        assertEquals(100, TestMedia.decodedFrames(out));
    }

    @Test
    public void fewerThanTwoClipsAreRefused() throws Exception {
        ListVideoJoinActivity picker = openFolder();
        TestMedia.clickRow(picker.binding.recyclerVideo, 0, R.id.root_my_video);
        assertEquals("1 selected", picker.binding.tvNumberVideoJoin.getText().toString());

        picker.findViewById(R.id.linear_button_start_join).performClick();
        // The refusal is a toast and no activity is started.
        assertEquals("Pick at least 2 videos to join", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // removing the clip from the strip empties the selection
        TestMedia.clickRow(picker.binding.recyclerPhotoChoose, 0, R.id.imgRemove);
        // With nothing picked, the count bar is hidden.
        assertEquals(View.GONE, picker.binding.rlSelectNumberVideoJoin.getVisibility());
    }

    @Test
    public void theScanFillsTheListOnTheMainThreadAndAFolderWithNoListOpensEmpty() throws Exception {
        CountDownLatch hold = TestMedia.holdWorker();
        ListVideoJoinActivity picker = Robolectric.buildActivity(ListVideoJoinActivity.class).setup().get();
        // Keeps the adapter's own list, so the test sees exactly what the folder list shows.
        List<AlbumVideo> albums = ((VideoFolderAdapter) picker.binding.recyclerFolder.getAdapter()).videoFolders;
        // the scan finishes on the worker while the list is shown; its result waits for the main thread
        hold.countDown();
        MainThread.getInstance().getWorker().submit(() -> { }).get(20, TimeUnit.SECONDS);
        assertTrue(albums.isEmpty());
        TestMedia.idleUntil(() -> !albums.isEmpty());

        albums.add(new AlbumVideo("Empty", null));
        // Index 1 is the added folder with a null list, after the one scanned folder at index 0.
        picker.onFolderClick(1);
        assertEquals(0, picker.binding.recyclerVideo.getAdapter().getItemCount());
    }
}
