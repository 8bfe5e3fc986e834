// Stand-in for com.downloader.OnDownloadListener of PRDownloader. Called on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
