package app.slideshow.core.util.maker.effect;

/**
 * The blend VideoMaker draws across the boundary between two photos.
 */
public enum Transition {
    /**
     * Each value names one blend drawn at a photo boundary.
     */
    NONE, CLOCK, CIRCLE, DISSOLVE, BLIND_V, FADE, ZOOM, SLIDE_LEFT, FLASH_W, FLASH_B, BLIND_H, BOARD
}
