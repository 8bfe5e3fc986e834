/*
 * Robolectric tests for the device-music tab of MusicActivity, backed by MediaRows, which is
 * reinstalled before every test. The tests cover three areas: which audio rows are listed and how
 * their length is shown, how a grant or denial of the storage permission is handled, and how the
 * play button keeps to the chosen segment. localList selects the tab and runs the main looper
 * before returning the fragment's list.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.ui.activity.MusicActivity;
import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicLocalFragmentTest {
    /**
     * Used both to grant the permission to the application and to pass as the permission array in
     * results.
     */
    private static final String[] READ = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        MediaRows.install();
    }

    private static RecyclerView localList(MusicActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tabs_music)).getTabAt(1).select();
        // Runs the work queued by selecting the tab, so the list is bound before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findFragmentByPosition(1).requireView().findViewById(R.id.recycler_music);
    }

    /** Only .mp3 songs outside the Zing MP3 folders and at least a second long; seconds, not ms. */
    @Test
    public void deviceListFiltersByFolderAndKeepsWholeSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // Only song.mp3 should pass. The first two rows sit in excluded folders, voice.m4a is not
        // an .mp3, and Blip is 600 ms, under one second.
        MediaRows.addAudio("/sdcard/ZingMp3/a.mp3", "Zing", 60_000);
        MediaRows.addAudio("/sdcard/Zing MP3/b.mp3", "Zing two", 60_000);
        MediaRows.addAudio("/sdcard/Music/voice.m4a", "Voice", 60_000);
        MediaRows.addAudio("/sdcard/Music/blip.mp3", "Blip", 600);
        MediaRows.addAudio("/sdcard/Music/song.mp3", "Song", 61_900);
        RecyclerView list = localList(Robolectric.buildActivity(MusicActivity.class).setup().get());

        assertEquals(1, list.getAdapter().getItemCount());
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTime);
        // 61,900 ms is shown as 01:01, so the partial second is dropped, not rounded up to 01:02.
        assertEquals("01:01", time.getText().toString());
    }

    /** Without the permission the screen asks with code 101; a grant loads the songs, a denial closes. */
    @Test
    public void permissionAnswerLoadsOrCloses() {
        MediaRows.addAudio("/sdcard/Music/song.mp3", "Song", 61_000);
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        RecyclerView list = localList(activity);
        // No permission was granted, so opening the tab asked for it with code 101 and the list
        // stays empty.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // The grant is made before the result arrives, so the reload can read the rows; the list
        // then shows the one song.
        activity.onRequestPermissionsResult(101, READ, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());

        // A denial delivered afterwards finishes the activity.
        activity.onRequestPermissionsResult(101, READ, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    private static int tapPlay(RecyclerView list, int waitSeconds) {
        ImageView play = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgPlay);
        play.performClick();
        // Advances the main looper's clock by waitSeconds, so a playing segment can reach its end
        // during the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(waitSeconds));
        // Looked up again after idling, so the drawable read is the one on the row as bound now.
        play = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgPlay);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    /** A segment pauses at its end and replays; a resumed one pauses at its end; no selection, no play. */
    @Test
    public void playButtonKeepsToTheSegment() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        MediaRows.addAudio("/sdcard/Music/song.mp3", "Song", 10_000);
        // The fake player reports a 10,000 ms song with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/song.mp3"),
                new ShadowMediaPlayer.MediaInfo(10_000, 0));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        RecyclerView list = localList(activity);
        // Tapping the row selects the song; the 11 s idle is longer than the song's 10 s.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llContainer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // Each tap is traced in turn. Tap 1 starts playback, and 3 s later it is still playing, so
        // the pause icon shows. Tap 2 with no wait pauses, so the play icon shows. Tap 3 resumes,
        // and within 8 s it reaches the segment end and pauses, so the play icon shows again.
        assertEquals(R.drawable.ic_pause_music, tapPlay(list, 3));
        assertEquals(R.drawable.ic_play_music, tapPlay(list, 0));
        assertEquals(R.drawable.ic_play_music, tapPlay(list, 8));

        ((MusicLocalFragment) activity.findFragmentByPosition(1)).stopPlayback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After stopPlayback a tap does not start playback: one second later the play icon still
        // shows.
        assertEquals(R.drawable.ic_play_music, tapPlay(list, 1));
    }
}
