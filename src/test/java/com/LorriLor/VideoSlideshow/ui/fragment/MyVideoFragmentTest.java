/*
 * Robolectric test that hosts MyVideoFragment on its own in a bare AppCompatActivity, with
 * MediaRows supplying video rows and the storage permission granted before each test. One video is
 * written into the app's output folder and a second row points elsewhere. The test checks that
 * only the first is listed with its duration, that a tap opens the save screen with it, and that
 * confirming delete removes the file and shows the empty view.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyVideoFragmentTest {

    @Before
    public void setUp() {
        MediaRows.install();
        // Granted up front, so the fragment can load rows without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Job 3 (the home gallery tab): the saved video is listed (others are not), opened and deleted. */
    @Test
    public void savedVideoIsListedOpenedAndDeleted() throws IOException {
        File folder = new File(GlobalDef.DEFAULT_FOLDER_OUTPUT);
        folder.mkdirs();
        File video = new File(folder, "Video_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The content does not matter; only the file's existence is checked after the delete.
            out.write(new byte[16]);
        }
        // 83,000 ms is 1 minute 23 seconds, shown below as "01:23".
        MediaRows.addVideo(video.getPath(), 83_000);
        // This row lies outside the output folder, so the list must leave it out, which gives a
        // count of 1.
        MediaRows.addVideo("/sdcard/DCIM/Camera/holiday.mp4", 5_000);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before the looper is idled.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyVideoFragment(), MyVideoFragment.class.getName()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_video_gallery);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("01:23", ((TextView) row(list, 0, R.id.tvDurationVideo)).getText().toString());
        row(list, 0, R.id.root_my_video).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("VIDEO", open.getStringExtra("type"));
        assertEquals(video.getPath(), ((Video) open.getParcelableExtra("video")).getPath());

        row(list, 0, R.id.rl_delete_item).performClick();
        // Confirming removes the file, empties the list and shows the no-video view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_no_video).getVisibility());
    }

    private static View row(RecyclerView list, int position, int id) {
        // Idles first so any rebinding queued by the last action has run before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
