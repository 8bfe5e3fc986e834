// Stand-in for com.downloader.OnCancelListener of PRDownloader. Called on the main thread.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
