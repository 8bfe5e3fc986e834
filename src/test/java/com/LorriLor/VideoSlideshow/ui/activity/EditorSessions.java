/*
 * Prepares the shared VideoMaker session that the editor screens read, then offers small
 * looper-driven helpers the editor tests share. start writes one solid PNG per colour, stores the
 * photos, sets one-second slides and the default music, and registers that music with the shadow
 * media player. Tests must call start before building an editor screen, then pass its photo list
 * to intent. idle and tap advance the main looper so posted layout and click work has run.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import ads.sdk.core.AdsManager;
import app.ads.AdCommonConfigs;
import app.slideshow.core.util.StorageUtils;
import app.slideshow.core.util.maker.VideoMaker;

/**
 * The slideshow session the editors open on (what VideoMakerActivity leaves behind), and the
 * host's part: the music file registered with the media player.
 */
final class EditorSessions {

    /**
     * Only static helpers; no instances are made.
     */
    private EditorSessions() {
    }

    /**
     * One solid-colour photo per colour, one second each, with the default music; the ad ids
     * the launch screen sets (AdCommonConfigs.initAds).
     */
    static ArrayList<LocalImage> start(int... colors) throws Exception {
        // Sets the ad key parameters and opens storage before the session is built.
        AdsManager.getInstance().setKeyAdParameter(AdCommonConfigs.getInstance().buildAdKeyParameters());
        StorageUtils.openStorage(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<LocalImage> photos = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap b = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            // Files are named by index in the cache directory, so a later call overwrites the
            // earlier photos.
            File f = new File(dir, "editor_photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new LocalImage(f.getAbsolutePath()));
        }
        VideoMaker maker = VideoMaker.getInstance();
        maker.setImages(photos);
        // One-second slides: four colours give a four-second slideshow.
        maker.setSlideDuration(1, false, false);
        maker.setAudioPath(VideoMaker.getDefaultAudioPath());
        maker.setAudioRange(0, VideoMaker.getDefaultAudioDuration());
        // Registers the default track with its length, converted to the milliseconds MediaInfo
        // takes, and no preparation delay, so the editors' player can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VideoMaker.getDefaultAudioPath()),
                new ShadowMediaPlayer.MediaInfo(VideoMaker.getDefaultAudioDuration() * 1000, 0));
        return photos;
    }

    static Intent intent(Class<?> editor, ArrayList<LocalImage> photos) {
        // The editors read the chosen photos from this extra key.
        return new Intent(RuntimeEnvironment.getApplication(), editor)
                .putParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO", photos);
    }

    /**
     * Moves the main looper's clock forward by ms, running every task that falls due in that span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(RecyclerView list, int position) {
        tap(list, position, View.NO_ID);
    }

    /** Clicks the row's view with the given id (the row itself for View.NO_ID). */
    static void tap(RecyclerView list, int position, int viewId) {
        // Scrolls first and idles so the row is laid out. If it is not laid out, the view holder
        // lookup returns null and the click fails.
        list.scrollToPosition(position);
        idle(50);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == View.NO_ID ? row : row.findViewById(viewId)).performClick();
        idle(50);
    }
}
