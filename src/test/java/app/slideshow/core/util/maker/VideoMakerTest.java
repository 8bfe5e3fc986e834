/*
 * Exercises the VideoMaker singleton under Robolectric, starting from solid-colour PNG photos. The
 * tests check frame timing and single rendered frames under transitions, filters, a theme and a
 * timed sticker. They also check a full MP4 export, read back with mp4parser and jcodec, and MP3
 * volume scaling measured by RMS. Because one maker is shared by all tests, each test starts by
 * calling setImages, and the rendering test ends with stop().
 */
package app.slideshow.core.util.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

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

import app.main.core.effects.video.FrameRangeUtils;
import app.slideshow.core.util.StorageUtils;
import app.slideshow.core.util.maker.effect.FilterType;
import app.slideshow.core.util.maker.effect.Transition;
import app.slideshow.main.effects.render.DecorAnimation;
import com.LorriLor.VideoSlideshow.model.Decor;

@RunWith(RobolectricTestRunner.class)
public class VideoMakerTest {

    /**
     * Writes one 80x60 PNG per colour, named photo0.png, photo1.png and so on, into the app cache
     * dir, so a later call overwrites earlier files at the same index; the list order follows the
     * colour arguments.
     */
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

    private static double seconds(Track track) {
        // Track duration is counted in timescale units, so dividing by the timescale gives
        // seconds; for example, a 3 s track at timescale 30000 has duration 90000.
        return track.getDuration() / (double) track.getTrackMetaData().getTimescale();
    }

    @Test
    public void exportMuxesTheMusicWindowOverTheWholeVideo() throws Exception {
        StorageUtils.openStorage(RuntimeEnvironment.getApplication());
        VideoMaker maker = VideoMaker.getInstance();
        maker.setImages(makePhotos(Color.RED, Color.GREEN, Color.BLUE));
        maker.setSlideDuration(1, true, false);
        maker.setAudioPath(VideoMaker.getDefaultAudioPath());
        // a 1 s window cut from the track, repeated under the 3 s video
        maker.setAudioRange(10, 11);
        maker.setAudioTrim(true, true);
        maker.setOutputQuality(64);
        final String[] done = new String[1];
        maker.setVideoMakerListener(path -> done[0] = path);
        List<Integer> progress = new ArrayList<>();
        // The handler records each message's arg1 as a progress value. Idling the main looper
        // afterward runs everything the encode posted there, so progress and done are complete
        // before the checks.
        maker.startEncode(new Handler(Looper.getMainLooper(), msg -> progress.add(msg.arg1)), true, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(done[0]);
        assertEquals(0, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1));

        Movie movie = MovieCreator.build(done[0]);
        assertEquals(2, movie.getTracks().size());
        for (Track track : movie.getTracks()) {
            // Both the video and the repeated 1 s music window must span the 3 s of three 1 s
            // slides, give or take 0.1 s; the handler name labels whichever track fails.
            assertEquals(track.getHandler(), 3.0, seconds(track), 0.1);
        }
        // 90 video samples over 3 s means 30 frames per second, and the first frame's width of 64
        // follows setOutputQuality(64).
        assertEquals(90, movie.getTracks().get(0).getSamples().size());
        assertEquals(64, firstFrame(movie).getWidth());

        // without audio only the video track is written
        maker.startEncode(null, true, true, false);
        assertEquals(1, MovieCreator.build(done[0]).getTracks().size());
    }

    @Test
    public void frameRangesFollowPhotoCountAndSlideLength() throws Exception {
        VideoMaker maker = VideoMaker.getInstance();
        maker.setImages(makePhotos(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE));
        // By default each slide lasts 5 s at 30 fps, so 4 photos give 4 × 5 × 30 = 600 frames.
        assertEquals(4 * 5 * 30, maker.getTotalFrames());
        maker.setSlideDuration(2.5f, true, true);
        // At 2.5 s a slide the count is 4 × 2.5 × 30 = 300 frames, which is 10 s.
        assertEquals(300, maker.getTotalFrames());
        assertEquals(10f, maker.getDurationSeconds(), 0.001f);
        // Each photo owns 75 frames in inclusive ranges: photo 0 is 0..74 and photo 3 runs from 3
        // × 75 = 225 to 299. Frame 75 is the first frame of photo 1.
        assertArrayEquals(new int[]{0, 74}, FrameRangeUtils.getFrameRange(0));
        assertArrayEquals(new int[]{225, 299}, FrameRangeUtils.getFrameRange(3));
        assertEquals(1, FrameRangeUtils.getImageIndex(75));
        assertEquals(0, FrameRangeUtils.getImageIndex(74));
        // a new session starts again at the default length
        maker.setImages(makePhotos(Color.RED, Color.GREEN, Color.BLUE));
        assertEquals(450, maker.getTotalFrames());
    }

    @Test
    public void transitionsFiltersThemeAndDecorsShapeTheFrames() throws Exception {
        StorageUtils.openStorage(RuntimeEnvironment.getApplication());
        VideoMaker maker = VideoMaker.getInstance();
        maker.setImages(makePhotos(Color.RED, Color.GREEN, Color.BLUE));
        // At 1 s a slide each photo covers 30 frames (photo 0: 0..29, photo 1: 30..59, photo 2:
        // 60..89), and the 60x60 output is sampled at its centre (30, 30).
        maker.setSlideDuration(1, true, true);
        Bitmap out = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);

        // no transition: a hard cut at frame 30
        assertEquals(Color.RED, maker.renderFrame(29, out).getPixel(30, 30));
        assertEquals(Color.GREEN, maker.renderFrame(30, out).getPixel(30, 30));
        // fade: the last half second of photo 0 blends into photo 1
        maker.setTransition(Transition.FADE, true);
        // With FADE the blend covers frames 15..29 of photo 0. Frame 22 lies inside it, so red and
        // green both show, while frame 14 comes before it and is still pure red.
        int mid = maker.renderFrame(22, out).getPixel(30, 30);
        assertTrue(Color.red(mid) > 60 && Color.green(mid) > 60);
        assertEquals(Color.RED, maker.renderFrame(14, out).getPixel(30, 30));
        // random: a real transition on every boundary
        maker.randomTransitions();
        // Three photos leave two boundaries, at indices 0 and 1.
        assertTrue(maker.getTransition(0) != Transition.NONE && maker.getTransition(1) != Transition.NONE);
        maker.setTransition(Transition.NONE, false);

        // per-photo filter
        maker.setFilter(1, FilterType.GRAY);
        // The gray filter on photo 1 makes frame 40 (inside 30..59) equal in red and green. Photo
        // 0 at frame 5 keeps its red, and resetFilters brings the green back.
        int gray = maker.renderFrame(40, out).getPixel(30, 30);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.RED, maker.renderFrame(5, out).getPixel(30, 30));
        maker.resetFilters();
        assertEquals(Color.GREEN, maker.renderFrame(40, out).getPixel(30, 30));

        // the bundled theme's frame is drawn over the photos
        maker.setTheme(ThemeStorage.createDefaultTheme());
        // Pixel (1, 30) sits on the theme's frame at the left edge; with no theme, the corner (1,
        // 1) reads black rather than any photo colour.
        assertEquals(Color.rgb(233, 30, 99), maker.renderFrame(5, out).getPixel(1, 30));
        maker.setTheme(null);
        assertEquals(Color.BLACK, maker.renderFrame(5, out).getPixel(1, 1));

        // a sticker shows over its time range, fading in over its first second
        Bitmap sticker = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.YELLOW);
        Decor decor = new Decor(sticker);
        decor.setAnimation(DecorAnimation.Type.FADE);
        // The sticker spans 0.5 s to 2.5 s, which is frames 15 through 74 at 30 fps. Frame 15
        // starts its one-second fade, so it adds nothing yet. Frame 30 is half way, where yellow
        // over green leaves red near half and green near full. From frame 45 on, the sticker is
        // opaque.
        maker.addDecorWithTime(decor, 0.5f, 2.5f);
        assertEquals(Color.RED, maker.renderFrame(14, out).getPixel(30, 30));
        assertEquals(Color.RED, maker.renderFrame(15, out).getPixel(30, 30));
        int half = maker.renderFrame(30, out).getPixel(30, 30);
        assertTrue(Color.red(half) > 60 && Color.green(half) > 200);
        assertEquals(Color.YELLOW, maker.renderFrame(45, out).getPixel(30, 30));
        assertEquals(Color.YELLOW, maker.renderFrame(74, out).getPixel(30, 30));
        // Frame 75 is past the sticker's end and inside photo 2, so the blue photo shows again.
        assertEquals(Color.BLUE, maker.renderFrame(75, out).getPixel(30, 30));
        maker.removeDecor(decor);
        assertEquals(Color.GREEN, maker.renderFrame(45, out).getPixel(30, 30));
        // the demo ends as the editors end it, so later sessions' preview frames are not offset
        maker.stop();
    }

    /**
     * Decodes at most 200 MP3 frames, reads the PCM as little-endian 16-bit samples and returns
     * their root mean square; a file with no frames gives 0/0, which is NaN.
     */
    private static double rms(File mp3) throws Exception {
        org.jcodec.containers.mp3.MPEGAudioDemuxer demuxer =
                new org.jcodec.containers.mp3.MPEGAudioDemuxer(NIOUtils.readableChannel(mp3));
        org.jcodec.codecs.mpa.Mp3Decoder decoder = new org.jcodec.codecs.mpa.Mp3Decoder();
        double sum = 0;
        long count = 0;
        org.jcodec.common.model.Packet packet;
        for (int frames = 0; frames < 200 && (packet = demuxer.nextFrame()) != null; frames++) {
            java.nio.ByteBuffer pcm = decoder.decodeFrame(packet.getData(), java.nio.ByteBuffer.allocate(1 << 16)).getData();
            pcm.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            while (pcm.remaining() >= 2) {
                double v = pcm.getShort();
                sum += v * v;
                count++;
            }
        }
        return Math.sqrt(sum / count);
    }

    @Test
    public void musicVolumeScalesTheTrackAndZeroSilencesIt() throws Exception {
        StorageUtils.openStorage(RuntimeEnvironment.getApplication());
        File track = new File(VideoMaker.getDefaultAudioPath());
        File half = File.createTempFile("half", ".mp3");
        File mute = File.createTempFile("mute", ".mp3");
        AudioVolume.scale(track, half, 0.5f);
        AudioVolume.scale(track, mute, 0f);
        double full = rms(track);
        // Scaling by 0.5 must halve the RMS within 5 percent, and scaling by 0 must leave under 1
        // percent of the source level. The half-volume file also keeps the source's byte length.
        assertEquals(0.5, rms(half) / full, 0.05);
        assertTrue(rms(mute) < full / 100);
        assertEquals(track.length(), half.length());
    }
}
