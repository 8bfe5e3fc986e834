package app.video.editor.util.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

import app.video.editor.listener.VideoProcessListener;

/**
 * Runs the media jobs (trim, to MP3, join) on worker threads and keeps the running ones, so that
 * cancelRender can stop them: it flags each job, waits for its thread and deletes its partial
 * output. A cancelled job reports nothing more.
 */
public class RenderUtils {

    /**
     * Guarded by its own monitor, because jobs add and remove themselves from different threads.
     */
    private static final List<RenderTask> running = new ArrayList<>();

    public interface Job {
        void run(RenderTask task) throws Exception;
    }

    /** Stops every running render and deletes what it had written. */
    public static void cancelRender(Context context) {
        List<RenderTask> tasks;
        synchronized (running) {
            // Copied under the lock and cancelled outside it. cancel joins each thread, and a
            // finishing thread needs this lock in its finally, so holding the lock would deadlock.
            tasks = new ArrayList<>(running);
        }
        for (RenderTask task : tasks) {
            task.cancel();
        }
    }

    /** Starts job on a new thread; a failure deletes outputPath and calls onError on that thread. */
    public static RenderTask start(String outputPath, Job job, Runnable onError) {
        RenderTask task = new RenderTask(outputPath);
        task.thread = new Thread(() -> {
            try {
                job.run(task);
            } catch (Exception e) {
                // A failed or cancelled job never leaves a partial file behind.
                new File(outputPath).delete();
                // The exception a cancel raises through checkCancelled is not reported as an
                // error.
                if (!task.isCancelled()) {
                    e.printStackTrace();
                    onError.run();
                }
            } finally {
                synchronized (running) {
                    running.remove(task);
                }
            }
        }, "render");
        // The thread is set before the task is listed, so a cancel that comes right away has a
        // thread to join.
        synchronized (running) {
            running.add(task);
        }
        task.thread.start();
        return task;
    }

    /**
     * Runs job for a VideoProcessListener: onRenderRequested now, then progress, the written path
     * or the failure, each posted to the main thread and dropped once the task is cancelled.
     */
    public static RenderTask startForListener(VideoProcessListener listener, String type, String outputPath, Job job) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onRenderRequested(type);
        // A one-slot array lets the error callback read the task that start has not yet returned.
        RenderTask[] self = new RenderTask[1];
        self[0] = start(outputPath, task -> {
            // Checked again on the main thread, because a cancel can land between the post and the
            // run.
            task.setProgressListener(progress -> main.post(() -> {
                if (!task.isCancelled()) listener.onRenderProgress(progress);
            }));
            job.run(task);
            main.post(() -> {
                if (!task.isCancelled()) listener.onRenderedPath(outputPath);
            });
        }, () -> main.post(() -> {
            if (!self[0].isCancelled()) listener.onRenderFailed();
        }));
        return self[0];
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public static class RenderTask {
        private final String outputPath;
        private Thread thread;
        /**
         * volatile because the cancelling thread sets it while the worker reads it.
         */
        private volatile boolean cancelled;
        private ProgressListener progressListener;
        /**
         * Starts at -1 so that the first report goes through, even at 0%.
         */
        private int lastProgress = -1;

        RenderTask(String outputPath) {
            this.outputPath = outputPath;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** Called by the job between steps: throws once the task is cancelled. */
        public void checkCancelled() throws IOException {
            if (cancelled) {
                throw new InterruptedIOException("render cancelled");
            }
        }

        public void setProgressListener(ProgressListener listener) {
            progressListener = listener;
        }

        /** Reports done/total as a percentage, once per new value. */
        public void progress(long done, long total) {
            // Integer division: 3 of 8 gives 37. The value is capped at 100, and a total of 0 or
            // less gives 0.
            int percent = total <= 0 ? 0 : (int) Math.min(100, done * 100 / total);
            if (percent != lastProgress && progressListener != null) {
                lastProgress = percent;
                progressListener.onProgress(percent);
            }
        }

        public void cancel() {
            cancelled = true;
            // A job that cancels itself cannot join its own thread.
            if (thread != Thread.currentThread()) {
                try {
                    // Waits for the job to stop writing, so the delete below cannot race a write.
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            new File(outputPath).delete();
        }

        /**
         * A channel onto outputPath that stops on cancel and, when totalBytes is above 0, reports
         * progress against it.
         */
        public WritableByteChannel openOutput(long totalBytes) throws IOException {
            FileChannel file = new java.io.FileOutputStream(outputPath).getChannel();
            return new WritableByteChannel() {
                long written;

                @Override
                public int write(ByteBuffer src) throws IOException {
                    // The check comes before every write, so a cancel stops a long output between
                    // writes.
                    checkCancelled();
                    int n = file.write(src);
                    written += n;
                    if (totalBytes > 0) {
                        progress(written, totalBytes);
                    }
                    return n;
                }

                @Override
                public boolean isOpen() {
                    return file.isOpen();
                }

                @Override
                public void close() throws IOException {
                    file.close();
                }
            };
        }
    }
}
