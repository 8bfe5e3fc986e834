package app.slideshow.main.data;

/**
 * Kind of sticker handed from the sticker chooser to the editor: a colourful pack image or artwork.
 */
public enum StickerType {
    /**
     * Passed with the bitmap to StickerActionListener.onStickerCreated.
     */
    COLOR, ARTWORK
}
