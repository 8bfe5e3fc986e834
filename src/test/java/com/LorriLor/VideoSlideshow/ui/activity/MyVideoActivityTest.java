package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.fragment.MediaRows;
import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {
    private File folder;

    @Before
    public void setUp() {
        MediaRows.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = new File(GlobalDef.DEFAULT_FOLDER_OUTPUT);
        folder.mkdirs();
    }

    private static File file(File dir, String name) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[16]);
        }
        return f;
    }

    private static View row(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The MP3 tab lists the .mp3 files of the output folder and opens one on the saved screen. */
    @Test
    public void mp3TabListsOnlyMp3Files() throws IOException {
        File mp3 = file(folder, "toAudio_1.mp3");
        file(folder, "Trimmer_1.mp4");
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs_gallery)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_mp3_gallery);

        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0, R.id.root_my_video).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("MP3", open.getStringExtra("type"));
        assertEquals(mp3.getPath(), open.getStringExtra("music"));
    }

    /** Job 4: leaving with needsRefresh set tells the home screen that the saved videos changed. */
    @Test
    public void backWithRefreshBroadcastsTheGalleryChange() {
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        activity.needsRefresh = true;
        activity.findViewById(R.id.ln_back_gallery).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> GlobalDef.ACTION_VIDEO_GALLERY.equals(i.getAction())));
    }
}
