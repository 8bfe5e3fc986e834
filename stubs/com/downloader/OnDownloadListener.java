// Stand-in for com.downloader.OnDownloadListener of PRDownloader (obfuscated in the tree as g.g.c_2:
// a() = onDownloadComplete, a(g.g.a) = onError). Called on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
