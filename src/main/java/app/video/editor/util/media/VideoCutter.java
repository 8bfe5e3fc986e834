package app.video.editor.util.media;

import android.content.Context;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

import app.video.editor.listener.VideoProcessListener;

/**
 * Writes [startSec, endSec) of an MP4 to a new MP4 by copying its samples (no re-encode, with
 * mp4parser). The start moves back to the key frame at or before it, so the cut decodes from its
 * first frame.
 */
public class VideoCutter {

    private VideoProcessListener listener;

    public void setListener(VideoProcessListener listener) {
        this.listener = listener;
    }

    public void cut(Context context, String srcPath, String dstPath, int startSec, int endSec) {
        RenderUtils.startForListener(listener, "VIDEO", dstPath, task -> {
            Movie movie = new Movie();
            for (Track track : clipTracks(srcPath, startSec, endSec)) {
                movie.addTrack(track);
            }
            writeMovie(movie, task);
        });
    }

    /** The tracks of srcPath cut to [startSec, endSec), the start snapped back to a key frame. */
    public static List<Track> clipTracks(String srcPath, int startSec, int endSec) throws IOException {
        List<Track> tracks = MovieCreator.build(srcPath).getTracks();
        double start = startSec;
        for (Track track : tracks) {
            // Only the first track that has sync samples sets the cut start. All tracks are then
            // cut from that same time.
            long[] sync = track.getSyncSamples();
            if (sync != null && sync.length > 0) {
                double[] times = sampleTimes(track);
                // Without a key frame at or before start, the cut starts at 0.
                double keyTime = 0;
                for (long sample : sync) {
                    // Sync sample numbers are 1-based, hence the - 1.
                    if (times[(int) sample - 1] <= start) {
                        keyTime = times[(int) sample - 1];
                    }
                }
                start = keyTime;
                break;
            }
        }
        List<Track> clipped = new ArrayList<>();
        for (Track track : tracks) {
            double[] times = sampleTimes(track);
            int from = 0;
            // from is the first sample at or after start: start 4.0 with samples every 0.5 s gives
            // index 8.
            while (from < times.length && times[from] < start) {
                from++;
            }
            int to = from;
            // A sample is kept when it starts before endSec, so the end is exclusive.
            while (to < times.length && times[to] < endSec) {
                to++;
            }
            clipped.add(new ClippedTrack(track, from, to));
        }
        return clipped;
    }

    /** Start time in seconds of each sample of track. */
    static double[] sampleTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        double[] times = new double[durations.length];
        long time = 0;
        for (int i = 0; i < durations.length; i++) {
            // Durations of 512, 512, 512 at timescale 12800 give start times 0, 0.04 and 0.08 s.
            times[i] = time / timescale;
            time += durations[i];
        }
        return times;
    }

    /** Writes movie to the task's output, reporting progress by bytes written. */
    public static void writeMovie(Movie movie, RenderUtils.RenderTask task) throws IOException {
        Container container = new DefaultMp4Builder().build(movie);
        long total = 0;
        // The top-level box sizes add up to the file size, which is used as the progress total.
        for (org.mp4parser.Box box : container.getBoxes()) {
            total += box.getSize();
        }
        try (WritableByteChannel out = task.openOutput(total)) {
            container.writeContainer(out);
        }
    }
}
