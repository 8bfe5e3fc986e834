/*
 * Robolectric tests for the online-music tab of MusicActivity, run against a local ContentServer
 * that lists Evening, Morning and Night. Before each test the three song files are deleted from
 * the audio folder, the activity is built, and the test waits until the online list holds three
 * rows. Downloads run outside the main looper, so waitFor mixes looper idling with short real
 * sleeps until a condition holds. The tests cover four things: a finished download, refused taps
 * during a download, the back-press confirmation that continues or cancels, the no-network case
 * and segment replay.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.activity.MusicActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MusicOnlineFragmentTest {
    private MusicActivity activity;
    private MusicOnlineFragment online;
    private RecyclerView list;

    @BeforeClass
    public static void serverUp() throws Exception {
        // The property survives across test classes in the same JVM, so the server is started only
        // once, and a server given from outside is used instead.
        if (System.getProperty("app.server") == null) {
            System.setProperty("app.server", ContentServer.start(0));
        }
    }

    @Before
    public void setUp() {
        // Every data source the fake player opens reports 3000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        // The server's list: Evening, Morning, Night; no song is on the device yet.
        for (String name : new String[]{"evening.mp3", "morning.mp3", "night.mp3"}) {
            // Deleting the files puts every song back in the not-yet-downloaded state, whatever an
            // earlier test left.
            new File(GlobalDef.FOLDER_AUDIO, name).delete();
        }
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        online = activity.getOnlineFragment();
        list = online.requireView().findViewById(R.id.recycler_music);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * Idles the main looper, checks the condition and sleeps 20 ms, for up to 10 s of real time.
     * The sleep lets work on other threads, such as a download, move forward, since idling only
     * runs main-looper tasks.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private View row(int position, int id) {
        // Idles first so rows rebound by queued updates are current before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Job 2: a server song is downloaded into the audio folder, then chosen like a device song. */
    @Test
    public void downloadedSongIsChosenWithItsFileAndRange() {
        // Evening is not on the device, so tapping its row starts a download.
        row(0, R.id.llContainer).performClick();
        assertTrue(online.isDownloading());
        waitFor(() -> !online.isDownloading());

        File file = new File(GlobalDef.FOLDER_AUDIO, "evening.mp3");
        // The downloaded file must be as long as the server's copy.
        assertEquals(new File(ContentServer.dataDir(), "music/evening.mp3").length(), file.length());
        row(0, R.id.tvAdd).performClick();

        // The chosen song comes back with result code 103. A start of 0 and an end equal to the
        // duration mean the whole song is the range.
        assertEquals(103, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(file.getPath(), new File(data.getStringExtra("path")).getPath());
        assertEquals("Evening", data.getStringExtra("name"));
        int duration = data.getIntExtra("duration", -1);
        assertTrue(duration > 0);
        assertEquals(0, data.getIntExtra("start", -1));
        assertEquals(duration, data.getIntExtra("end", -1));
    }

    /** While a download runs other rows are refused; back asks first: "No" goes on, "Yes" cancels. */
    @Test
    public void downloadStates() {
        // The second row is fetched before the download starts, so the tap below lands while the
        // download is still running.
        View second = row(1, R.id.llContainer);
        row(0, R.id.llContainer).performClick();
        // This tap is refused while the first download runs, and the downloading toast is shown.
        second.performClick();
        assertEquals(activity.getString(R.string.text_music_downloading), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button ("No") keeps the download going, so Evening still finishes and the
        // activity stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !online.isDownloading());
        assertTrue(new File(GlobalDef.FOLDER_AUDIO, "evening.mp3").exists());
        assertFalse(activity.isFinishing());

        row(2, R.id.llContainer).performClick();
        activity.onBackPressed();
        // The positive button ("Yes") cancels the Night download: no file is left, the progress
        // view is hidden, and the activity still does not finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelled: the row leaves the loading state and no file stands under the song's name.
        assertFalse(online.isDownloading());
        assertFalse(new File(GlobalDef.FOLDER_AUDIO, "night.mp3").exists());
        assertEquals(View.GONE, row(2, R.id.circularProgress).getVisibility());
        assertFalse(activity.isFinishing());

        // Without a network a missing song is not fetched.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Morning was never downloaded, so without a network the tap starts nothing and shows the
        // no-network toast.
        row(1, R.id.llContainer).performClick();
        assertFalse(online.isDownloading());
        assertEquals(activity.getString(R.string.text_no_network), ShadowToast.getTextOfLatestToast());
    }

    /** A downloaded segment that has played to its end shows play, and the next tap plays it again. */
    @Test
    public void segmentEndShowsPlayAndTheNextTapReplays() {
        row(0, R.id.llContainer).performClick();
        waitFor(() -> !online.isDownloading());
        row(0, R.id.imgPlay).performClick();
        // One minute of looper time is far past the 3 s every source reports, so the segment has
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(R.drawable.ic_play_music, shadowOf(((ImageView) row(0, R.id.imgPlay)).getDrawable()).getCreatedFromResId());

        // A tap after the end starts playback again, so the pause icon shows.
        row(0, R.id.imgPlay).performClick();
        assertEquals(R.drawable.ic_pause_music, shadowOf(((ImageView) row(0, R.id.imgPlay)).getDrawable()).getCreatedFromResId());
    }
}
