package app.main.core.effects.video;

import app.slideshow.core.util.maker.VideoMaker;

/**
 * Where each photo sits on the slideshow's frame line (30 frames a second).
 */
public final class FrameRangeUtils {
    private FrameRangeUtils() {
    }

    /**
     * {first, last} frame of photo imageIndex in the current session.
     */
    public static int[] getFrameRange(int imageIndex) {
        // Both ends are inclusive: at 75 frames per photo, photo 2 spans {150, 224}.
        int per = VideoMaker.getInstance().getFramesPerImage();
        return new int[]{imageIndex * per, (imageIndex + 1) * per - 1};
    }

    /**
     * The photo shown at the given frame.
     */
    public static int getImageIndex(int frame) {
        // Negative frames count as frame 0. A frame past the end gives an index past the last
        // photo.
        return Math.max(0, frame) / VideoMaker.getInstance().getFramesPerImage();
    }
}
