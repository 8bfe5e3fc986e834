package app.video.editor.utils.render;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.video.editor.util.media.RenderUtils;
import app.video.editor.util.media.TimeFormatUtils;
import app.video.editor.util.media.VideoCutter;

/**
 * Joins the [start, end) second ranges of several MP4 videos, in order, into one MP4 in
 * GlobalDef.DEFAULT_FOLDER_OUTPUT by copying their samples (mp4parser), so the clips must share one
 * encoding (same video size and codec settings, same audio format). The handler gets Messages with
 * arg1 = 1 (progress: obj text, arg2 percent), 3 (done: obj path, arg2 length in seconds) or
 * 4 (failed); nothing after cancel().
 */
public class VideoJoiner {

    private RenderUtils.RenderTask task;

    public void join(Context context, ArrayList<Video> videos, List<int[]> segments, Handler handler) {
        String outputPath = GlobalDef.DEFAULT_FOLDER_OUTPUT + File.separator + "Joiner_"
                + TimeFormatUtils.formatTimestamp(System.currentTimeMillis()) + ".mp4";
        RenderUtils.RenderTask[] self = new RenderUtils.RenderTask[1];
        // task is kept for cancel(), and self gives the error callback the same task.
        task = self[0] = RenderUtils.start(outputPath, job -> {
            int seconds = 0;
            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
                job.checkCancelled();
                // segments.get(i) is {startSec, endSec} for videos.get(i), so there must be at
                // least as many segments as videos.
                int[] segment = segments.get(i);
                // This counts the requested ranges, not the clips widened back to a key frame.
                seconds += segment[1] - segment[0];
                List<Track> video = new ArrayList<>();
                List<Track> audio = new ArrayList<>();
                for (Track track : VideoCutter.clipTracks(videos.get(i).getPath(), segment[0], segment[1])) {
                    // mp4parser names the handlers "vide" for video and "soun" for audio. Other
                    // tracks are dropped.
                    if ("vide".equals(track.getHandler())) {
                        video.add(track);
                    } else if ("soun".equals(track.getHandler())) {
                        audio.add(track);
                    }
                }
                if (video.isEmpty()) {
                    throw new IOException("no video track in " + videos.get(i).getPath());
                }
                videoTracks.add(video.get(0));
                // null marks a clip with no audio and keeps the list in step with the videos.
                audioTracks.add(audio.isEmpty() ? null : audio.get(0));
            }
            Movie movie = new Movie();
            movie.addTrack(append(videoTracks));
            // audio is kept only when every clip has some
            if (!audioTracks.contains(null)) {
                movie.addTrack(append(audioTracks));
            }
            // Set only after the clips are read, so progress covers the writing alone.
            job.setProgressListener(percent -> send(handler, job, 1, "Joining " + percent + "%", percent));
            VideoCutter.writeMovie(movie, job);
            send(handler, job, 3, outputPath, seconds);
        }, () -> send(handler, self[0], 4, null, 0));
    }

    /** One track of all parts in order; parts of different encodings cannot be copied into one. */
    private static Track append(List<Track> parts) throws IOException {
        for (Track part : parts) {
            // Sample entries carry the codec setup, and equal entries are what allows the samples
            // to be copied.
            if (!part.getSampleEntries().equals(parts.get(0).getSampleEntries())) {
                throw new IOException("clips of different formats cannot be joined without re-encoding");
            }
        }
        return new AppendTrack(parts.toArray(new Track[0]));
    }

    private static void send(Handler handler, RenderUtils.RenderTask job, int what, Object obj, int arg2) {
        // job is null only when the error path runs before self[0] is assigned. That message is
        // still sent.
        if (job != null && job.isCancelled()) {
            return;
        }
        Message message = handler.obtainMessage();
        message.arg1 = what;
        message.obj = obj;
        message.arg2 = arg2;
        handler.sendMessage(message);
    }

    /** Stops the running join and deletes its partial output. */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }
}
