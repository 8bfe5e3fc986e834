package app.video.editor.listener;

/**
 * Callbacks of VideoCutter and AudioExtractor, all delivered on the main thread:
 * onRenderRequested first, then onRenderProgress (0..100), then onRenderedPath with the written
 * file on success or onRenderFailed on failure. Nothing follows a cancel.
 */
public interface VideoProcessListener {
    /**
     * type is "VIDEO" from VideoCutter and "MP3" from AudioExtractor.
     */
    void onRenderRequested(String type);

    void onRenderProgress(int progress);

    /**
     * path is the destination path that was given to cut or extract.
     */
    void onRenderedPath(String path);

    void onRenderFailed();
}
