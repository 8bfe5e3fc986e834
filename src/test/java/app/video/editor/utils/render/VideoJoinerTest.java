/*
 * Runs VideoJoiner over generated clips and checks the messages its Handler receives, each
 * flattened to "arg1/arg2/obj". Progress messages carry arg1 1, and the helper waits until a
 * message with any other arg1 arrives. The tests then check the success message with its length
 * and path, or the refusal with no output file.
 */
package app.video.editor.utils.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.video.editor.util.media.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoJoinerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Joins the clips' whole lengths and returns the handler's messages as "arg1/arg2/obj". */
    private List<String> join(File... clips) throws Exception {
        // The joined file lands in this folder, as the asserted path shows, so it is created
        // first; mkdirs does nothing when the folder already exists.
        new File(GlobalDef.DEFAULT_FOLDER_OUTPUT).mkdirs();
        ArrayList<Video> videos = new ArrayList<>();
        List<int[]> segments = new ArrayList<>();
        for (File clip : clips) {
            // Each clip enters with its path and name, and the segment {0, 2} takes it from 0 to 2
            // s.
            videos.add(new Video(0, clip.getPath(), clip.getName(), 2000));
            segments.add(new int[]{0, 2});
        }
        List<String> messages = new ArrayList<>();
        // The handler is bound to the main looper, so its messages are delivered while
        // TestMedia.idleUntil runs that looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.arg1 + "/" + msg.arg2 + "/" + msg.obj);
            }
        };
        new VideoJoiner().join(context, videos, segments, handler);
        // Waits until the latest message is not a progress message, meaning it is the final one.
        TestMedia.idleUntil(() -> !messages.isEmpty() && !messages.get(messages.size() - 1).startsWith("1/"));
        return messages;
    }

    @Test
    public void reportsRisingProgressThenThePathAndLength() throws Exception {
        File a = TestMedia.video(temp.newFile("a.mp4"), 2, 25, 64, true);
        File b = TestMedia.video(temp.newFile("b.mp4"), 2, 25, 64, true);

        List<String> messages = join(a, b);

        String done = messages.get(messages.size() - 1);
        // arg1 3 marks success. arg2 is 4, the length of two 2-second clips joined, and obj is the
        // output path, beginning with Joiner_.
        assertTrue(done, done.startsWith("3/4/" + GlobalDef.DEFAULT_FOLDER_OUTPUT + File.separator + "Joiner_"));
        assertTrue(new File(done.substring("3/4/".length())).exists());
        int last = -1;
        // Each message before the last has arg1 1 and the text "Joining N%" matching arg2. These
        // values rise strictly and end at 100.
        for (String progress : messages.subList(0, messages.size() - 1)) {
            String[] parts = progress.split("/", 3);
            assertEquals("1", parts[0]);
            assertEquals("Joining " + parts[1] + "%", parts[2]);
            assertTrue(progress, Integer.parseInt(parts[1]) > last);
            last = Integer.parseInt(parts[1]);
        }
        assertEquals(100, last);
    }

    @Test
    public void clipsOfDifferentSizesAreRefusedWithoutAFile() throws Exception {
        File small = TestMedia.video(temp.newFile("small.mp4"), 2, 25, 64, true);
        // Same length and sound as the small clip, built with 96 instead of 64, so the two clips
        // differ in size.
        File large = TestMedia.video(temp.newFile("large.mp4"), 2, 25, 96, true);
        new File(GlobalDef.DEFAULT_FOLDER_OUTPUT).mkdirs();
        // The folder listing is taken before the join, so comparing it afterwards shows the
        // refused join wrote no file.
        List<String> before = Arrays.asList(new File(GlobalDef.DEFAULT_FOLDER_OUTPUT).list());

        List<String> messages = join(small, large);

        // A single message with arg1 4: no progress came before it, and obj carries no path.
        assertEquals("[4/0/null]", messages.toString());
        assertEquals(before, Arrays.asList(new File(GlobalDef.DEFAULT_FOLDER_OUTPUT).list()));
    }
}
