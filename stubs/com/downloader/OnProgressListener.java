// Stand-in for com.downloader.OnProgressListener of PRDownloader. Called on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
