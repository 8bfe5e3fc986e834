// Stand-in for com.downloader.request.DownloadRequest of PRDownloader. The file is fetched with
// HttpURLConnection on a worker thread into dirPath/fileName + ".temp", which takes the name
// fileName once the download completes. Pause stops the transfer and keeps the partial file; resume
// asks the server for the rest with a Range header (a server that ignores it sends the whole file
// again); cancel and failure delete it. Listeners run on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final ExecutorService workers = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "PRDownloader");
        t.setDaemon(true);
        return t;
    });
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 20000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private final File temp;
    private final AtomicBoolean progressPending = new AtomicBoolean();

    private int id;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private volatile Status status = Status.UNKNOWN;
    private volatile boolean pauseRequested;
    private volatile boolean cancelRequested;
    private volatile long currentBytes;
    private volatile long totalBytes;
    // True from submit until the worker has decided to stop or has finished; guarded by this.
    private boolean workerActive;
    // Paused after the last byte arrived but before the completion was delivered; guarded by this.
    private boolean completeWaiting;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.temp = new File(dirPath, fileName + ".temp");
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * Starts the download from the beginning and returns its id (never 0).
     */
    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        // Ids come from a counter, so restarting the same url and file gives a new id;
        // PRDownloader derives the id from url, directory and file name.
        this.id = nextId.getAndIncrement();
        temp.delete();
        PRDownloader.register(this);
        submit();
        return id;
    }

    public int getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public synchronized void pause() {
        if (status == Status.RUNNING || status == Status.QUEUED) {
            pauseRequested = true;
            status = Status.PAUSED;
        }
    }

    public synchronized void resume() {
        if (status != Status.PAUSED) return;
        pauseRequested = false;
        if (completeWaiting) {
            // Every byte had arrived before the pause: only the completion is left to deliver.
            completeWaiting = false;
            status = Status.RUNNING;
            post(this::deliverComplete);
            return;
        }
        if (workerActive) {
            // The worker has not stopped yet, so it simply goes on.
            status = Status.RUNNING;
        } else {
            submit();
        }
    }

    public void cancel() {
        boolean deleteNow;
        synchronized (this) {
            cancelRequested = true;
            status = Status.UNKNOWN;
            // With no worker left, nobody else will delete the partial file.
            deleteNow = !workerActive;
        }
        PRDownloader.unregister(this);
        if (deleteNow) {
            temp.delete();
        }
        post(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    private synchronized void submit() {
        status = Status.QUEUED;
        workerActive = true;
        workers.execute(this::run);
    }

    // Called by the worker: true means stop now, and from then on the worker counts as gone.
    private synchronized boolean shouldStop() {
        if (cancelRequested || pauseRequested) {
            workerActive = false;
            return true;
        }
        return false;
    }

    private synchronized void workerDone() {
        workerActive = false;
    }

    private void run() {
        if (shouldStop()) {
            finishStopped();
            return;
        }
        synchronized (this) {
            if (status == Status.QUEUED) status = Status.RUNNING;
        }
        HttpURLConnection connection = null;
        boolean stopped = false;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long have = temp.exists() ? temp.length() : 0L;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            boolean append;
            if (code == HttpURLConnection.HTTP_PARTIAL && have > 0) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                have = 0L;
            } else {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long length = connection.getContentLengthLong();
            totalBytes = length < 0 ? -1L : have + length;
            currentBytes = have;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (shouldStop()) {
                        stopped = true;
                        break;
                    }
                    out.write(buffer, 0, n);
                    currentBytes += n;
                    postProgress();
                }
            }
            if (stopped) {
                finishStopped();
                return;
            }
            workerDone();
            post(this::deliverComplete);
        } catch (IOException | RuntimeException e) {
            if (shouldStop()) {
                finishStopped();
                return;
            }
            temp.delete();
            status = Status.UNKNOWN;
            workerDone();
            PRDownloader.unregister(this);
            final Error error = new Error(e.toString());
            post(() -> {
                if (onDownloadListener != null) onDownloadListener.onError(error);
            });
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    // On the main thread: the download counts as running until its completion is delivered here,
    // so the app never sees it finished before its listener has heard of it.
    private void deliverComplete() {
        synchronized (this) {
            if (cancelRequested) return;
            if (status == Status.PAUSED) {
                completeWaiting = true;
                return;
            }
            status = Status.UNKNOWN;
        }
        PRDownloader.unregister(this);
        file.delete();
        if (!temp.renameTo(file)) {
            temp.delete();
            if (onDownloadListener != null) onDownloadListener.onError(new Error("cannot move " + temp + " to " + file));
            return;
        }
        if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
    }

    // The worker stops here after a pause (partial file kept) or a cancel (partial file deleted).
    private void finishStopped() {
        if (cancelRequested) {
            temp.delete();
        }
    }

    // Progress is coalesced: at most one update waits on the main thread, carrying the latest count.
    private void postProgress() {
        if (onProgressListener == null || !progressPending.compareAndSet(false, true)) return;
        post(() -> {
            progressPending.set(false);
            if (onProgressListener != null && !cancelRequested) {
                onProgressListener.onProgress(new Progress(currentBytes, totalBytes));
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
