package app.slideshow.core.listener;

/**
 * Told by VideoMaker when an export has been written; called on the encoding thread.
 */
public interface VideoMakerListener {
    /**
     * Called only after a complete, uncancelled export. outputFile then equals getOutputPath().
     */
    void onFinishEncoder(String outputFile);
}
