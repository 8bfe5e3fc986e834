package app.video.editor.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Takes count frames spread evenly over [startMs, endMs] of a video, scaled to the thumbnail
 * size, on a background thread. The callback runs on that thread, once per frame (null when the
 * frame could not be read).
 */
public class FrameExtractor {

    public interface FrameCallback {
        void onFrame(Bitmap frame, int index);
    }

    public void extractFrames(String path, int thumbHeight, long thumbWidth, int count,
                              long startMs, long endMs, FrameCallback callback) {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // Both ends are included: 0 to 9000 ms with count 4 gives step 3000 and frames at
                // 0, 3000, 6000 and 9000. With count 1 the one frame is at startMs.
                long step = count > 1 ? (endMs - startMs) / (count - 1) : 0;
                for (int i = 0; i < count; i++) {
                    // getFrameAtTime takes microseconds, hence the * 1000. CLOSEST_SYNC returns
                    // the nearest key frame, so frames close together may repeat.
                    Bitmap frame = retriever.getFrameAtTime((startMs + i * step) * 1000,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        frame = Bitmap.createScaledBitmap(frame, (int) thumbWidth, thumbHeight, true);
                    }
                    callback.onFrame(frame, i);
                }
            } catch (RuntimeException e) {
                // A failure ends the loop, so the remaining indexes get no callback.
                e.printStackTrace();
            } finally {
                try {
                    // Runs whatever happened, so the retriever's native resources are always
                    // freed.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }, "thumbnails").start();
    }
}
