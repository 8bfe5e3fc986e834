/*
 * Drives VideoCutter and AudioExtractor on generated clips under Robolectric and checks their
 * listener callbacks and output files. Every run reports through a Recorder, which turns each
 * callback into a string. TestMedia.idleUntil then waits until a path or failure event comes last.
 * The assertions read that recorded sequence, or the output's track lengths and frame count.
 */
package app.video.editor.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import app.video.editor.listener.VideoProcessListener;

@RunWith(RobolectricTestRunner.class)
public class VideoCutterTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the callbacks in order, e.g. "requested:VIDEO", "progress:40", "path:/x.mp4". */
    static class Recorder implements VideoProcessListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onRenderRequested(String type) {
            events.add("requested:" + type);
        }

        @Override
        public void onRenderProgress(int progress) {
            events.add("progress:" + progress);
        }

        @Override
        public void onRenderedPath(String path) {
            events.add("path:" + path);
        }

        @Override
        public void onRenderFailed() {
            // A failure is recorded as "finished", so the failure tests look for that exact
            // string.
            events.add("finished");
        }

        /**
         * A path or a failure is the only event that ends a run; a request or a progress event
         * keeps the wait going.
         */
        boolean ended() {
            String last = events.get(events.size() - 1);
            return last.startsWith("path:") || last.equals("finished");
        }
    }

    /**
     * The listener is set before cut starts, so no early callback is lost. The helper returns only
     * once ended() holds, so callers see the whole sequence.
     */
    private Recorder cut(File src, File dst, int start, int end) throws Exception {
        Recorder recorder = new Recorder();
        VideoCutter cutter = new VideoCutter();
        cutter.setListener(recorder);
        cutter.cut(context, src.getPath(), dst.getPath(), start, end);
        TestMedia.idleUntil(recorder::ended);
        return recorder;
    }

    @Test
    public void cutStartsAtTheKeyFrameBeforeTheStartAndEndsAtTheClipEnd() throws Exception {
        // 10 frames a second with a key frame every 25 frames: key frames at 0 s and 2.5 s
        File src = TestMedia.video(temp.newFile("src.mp4"), 5, 10, 64, true);

        // Cut from 1 s to 3 s: the nearest key frame at or before 1 s is at 0 s, so the output
        // spans 0 to 3 s, 3.0 s of video. The sound track gets a looser tolerance.
        File first = temp.newFile("first.mp4");
        cut(src, first, 1, 3);
        assertEquals(3.0, TestMedia.trackSeconds(first, "vide"), 0.01);
        assertEquals(3.0, TestMedia.trackSeconds(first, "soun"), 0.05);

        // Cut from 3 s to 9 s: it starts at the 2.5 s key frame, and an end past the clip is held
        // to the clip's end at 5 s. That gives 2.5 s, which is 25 frames at 10 a second.
        File tail = temp.newFile("tail.mp4");
        cut(src, tail, 3, 9);
        assertEquals(2.5, TestMedia.trackSeconds(tail, "vide"), 0.01);
        assertEquals(25, TestMedia.decodedFrames(tail));
    }

    @Test
    public void reportsTheRequestThenRisingProgressThenThePath() throws Exception {
        File src = TestMedia.video(temp.newFile("src.mp4"), 2, 25, 64, true);
        // new File does not create the file, so the path in the final event names a file the
        // cutter wrote.
        File dst = new File(temp.getRoot(), "out.mp4");

        List<String> events = cut(src, dst, 0, 2).events;

        assertEquals("requested:VIDEO", events.get(0));
        assertEquals("path:" + dst.getPath(), events.get(events.size() - 1));
        int last = -1;
        // Every event between the first and the last must parse as progress, so any other event
        // here throws. The values must rise strictly, and the last one must be 100.
        for (String event : events.subList(1, events.size() - 1)) {
            int progress = Integer.parseInt(event.substring("progress:".length()));
            assertTrue(event + " after " + last, progress > last);
            last = progress;
        }
        assertEquals(100, last);
    }

    @Test
    public void failuresReportFinishedAndLeaveNoFile() throws Exception {
        // temp.newFile makes a real, readable file; filling it with text gives the cutter input
        // that is not video.
        File notVideo = temp.newFile("notes.mp4");
        try (FileWriter writer = new FileWriter(notVideo)) {
            writer.write("not a video");
        }
        // This output path does not exist beforehand, so exists() shows whether the failed run
        // left a file behind.
        File dst = new File(temp.getRoot(), "out.mp4");
        assertEquals("finished", last(cut(notVideo, dst, 0, 2).events));
        assertFalse(dst.exists());

        // a video without sound has nothing to turn into MP3
        File silentFilm = TestMedia.video(temp.newFile("film.mp4"), 2, 25, 64, false);
        File mp3 = new File(temp.getRoot(), "out.mp3");
        Recorder recorder = new Recorder();
        AudioExtractor extractor = new AudioExtractor();
        extractor.setListener(recorder);
        extractor.extract(context, silentFilm.getPath(), mp3.getPath(), 0, 2);
        TestMedia.idleUntil(recorder::ended);
        // The exact list is the MP3 request followed by the failure, with no progress in between.
        assertEquals("[requested:MP3, finished]", recorder.events.toString());
        assertFalse(mp3.exists());
    }

    @Test
    public void cancelStopsTheRenderSilentlyAndDeletesTheOutput() throws Exception {
        File src = TestMedia.video(temp.newFile("src.mp4"), 4, 25, 64, true);
        File dst = new File(temp.getRoot(), "out.mp4");
        Recorder recorder = new Recorder();
        VideoCutter cutter = new VideoCutter();
        cutter.setListener(recorder);

        cutter.cut(context, src.getPath(), dst.getPath(), 0, 4);
        // Cancelled as soon as cut returns, before the test idles the looper.
        RenderUtils.cancelRender(context);
        TestMedia.idleUntil(() -> true);

        // Only the request is recorded, so cancelling reports neither progress, a path nor a
        // failure.
        assertEquals("[requested:VIDEO]", recorder.events.toString());
        assertFalse(dst.exists());
    }

    private static String last(List<String> events) {
        return events.get(events.size() - 1);
    }
}
