/*
 * Robolectric tests of the music picker, started from the photo editor with two generated photos.
 * setUp installs the fake media store, grants read access and makes every media player report a
 * 90-second length. The test opens the picker through the editor's own intent, selects the
 * device-songs tab, chooses the second song and feeds the result back to the editor. It then
 * checks the editor's path and start and end range. The static helpers list, row and photos are
 * package-visible for other tests.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.fragment.MediaRows;
import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    @Before
    public void setUp() {
        MediaRows.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every source reports 90000 ms with no preparation delay, whatever file it names.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
    }

    /**
     * Idles first so the page's fragment has created its view; requireView throws otherwise.
     */
    static RecyclerView list(MusicActivity activity, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findFragmentByPosition(page).requireView().findViewById(R.id.recycler_music);
    }

    /**
     * Idles before looking up the holder, so rows bound by a just-posted update are present.
     */
    static View row(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Job 1: two device songs, the second is chosen; the editor receives its path and range. */
    @Test
    public void choosingADeviceSongReturnsItsPathAndRangeToTheEditor() throws Exception {
        // Durations are in ms: 125400 for Alpha and 90000 for Beta.
        MediaRows.addAudio("/sdcard/Music/alpha.mp3", "Alpha", 125_400);
        MediaRows.addAudio("/sdcard/Music/beta.mp3", "Beta", 90_000);
        Bundle photos = new Bundle();
        // The editor reads its photos from this key; two photos are enough to open it.
        photos.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", photos(2));
        VideoMakerActivity editor = Robolectric.buildActivity(VideoMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoMakerActivity.class).putExtras(photos)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.openMusicPicker();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Built from the editor's request intent, so the picker gets whatever extras the editor
        // sent.
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, pick).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs_music)).getTabAt(1).select();

        RecyclerView list = list(activity, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beta", ((TextView) row(list, 1, R.id.tvName)).getText().toString());
        // Tapping the row shows its add button, checked as visible before it is clicked.
        row(list, 1, R.id.llContainer).performClick();
        View add = row(list, 1, R.id.tvAdd);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();

        assertTrue(activity.isFinishing());
        // 103 is the result code the editor handles for a chosen song.
        assertEquals(103, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("Beta", data.getStringExtra("name"));
        // 90000 ms arrives as 90, a whole number of seconds.
        assertEquals(90, data.getIntExtra("duration", -1));
        shadowOf(editor).receiveResult(pick, 103, data);
        assertEquals("/sdcard/Music/beta.mp3", editor.videoPath);
        // The range runs from 0 to 90, the song's full length in seconds.
        assertEquals(0, editor.startFrame);
        assertEquals(90, editor.endFrame);
    }

    /**
     * Writes count 64x64 PNGs to the cache dir, the first red and the rest blue, and wraps each
     * path in a LocalImage.
     */
    static ArrayList<LocalImage> photos(int count) throws Exception {
        ArrayList<LocalImage> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            list.add(new LocalImage(f.getPath()));
        }
        return list;
    }
}
