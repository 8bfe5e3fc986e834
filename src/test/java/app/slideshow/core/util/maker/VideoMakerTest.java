package app.slideshow.core.util.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.LorriLor.VideoSlideshow.model.LocalImage;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.slideshow.core.util.EffectUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoMakerTest {

    public static ArrayList<LocalImage> makePhotos(int... colors) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<LocalImage> list = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(dir, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            list.add(new LocalImage(f.getAbsolutePath()));
        }
        return list;
    }

    /**
     * Decodes the first picture of the movie's video track (jcodec's demuxer takes every mp4a
     * track for AAC, so the video track is copied alone first).
     */
    public static Picture firstFrame(Movie movie) throws Exception {
        Movie video = new Movie();
        for (Track t : movie.getTracks()) if ("vide".equals(t.getHandler())) video.addTrack(t);
        File f = File.createTempFile("video", ".mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            new DefaultMp4Builder().build(video).writeContainer(out.getChannel());
        }
        return FrameGrab.createFrameGrab(NIOUtils.readableChannel(f)).getNativeFrame();
    }

    @Test
    public void exportWritesMp4WithVideoAndMusic() throws Exception {
        EffectUtils.openStorage(RuntimeEnvironment.getApplication());
        VideoMaker maker = VideoMaker.getInstance();
        maker.setImages(makePhotos(Color.RED, Color.GREEN, Color.BLUE));
        maker.setSlideDuration(1, true, false);
        maker.setAudioPath(VideoMaker.getDefaultAudioPath());
        maker.setAudioRange(0, 58);
        maker.setOutputQuality(64);
        final String[] done = new String[1];
        maker.setVideoMakerListener(path -> done[0] = path);
        List<Integer> progress = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> progress.add(msg.arg1) );
        long t = System.currentTimeMillis();
        maker.startEncode(handler, false, true, true);
        System.out.println("encode ms " + (System.currentTimeMillis() - t));
        assertNotNull(done[0]);
        Movie movie = MovieCreator.build(done[0]);
        assertEquals(2, movie.getTracks().size());
        for (Track track : movie.getTracks()) {
            System.out.println(track.getHandler() + " " + track.getDuration() / (double) track.getTrackMetaData().getTimescale()
                    + " samples " + track.getSamples().size());
        }
        Picture p = firstFrame(movie);
        assertEquals(64, p.getWidth());
        assertTrue(new File(done[0]).length() > 0);
    }
}
