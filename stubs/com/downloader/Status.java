// Stand-in for com.downloader.Status of PRDownloader (not served here). A download that finished,
// failed or was cancelled is no longer known: UNKNOWN.
package com.downloader;

/**
 * PRDownloader's Status also has COMPLETED, CANCELLED and FAILED, which this stub never reports.
 */
public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    UNKNOWN
}
