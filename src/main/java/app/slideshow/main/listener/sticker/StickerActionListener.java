package app.slideshow.main.listener.sticker;

import android.graphics.Bitmap;

import app.slideshow.main.data.StickerResult;

/**
 * Host of the sticker chooser pages: a picked sticker, and a pack whose download state changed.
 */
public interface StickerActionListener {
    void onStickerCreated(Bitmap bitmap, StickerResult type);

    void onThemeChanged();
}
