package app.slideshow.main.listener.sticker;

import android.graphics.Bitmap;

import app.slideshow.main.data.StickerType;

/**
 * Host of the sticker chooser pages: a picked sticker, and a pack whose download state changed.
 */
public interface StickerActionListener {
    void onStickerCreated(Bitmap bitmap, StickerType type);

    void onThemeChanged();
}
