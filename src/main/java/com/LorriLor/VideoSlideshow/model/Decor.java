package com.LorriLor.VideoSlideshow.model;

import android.graphics.Bitmap;

import app.slideshow.main.effects.render.DecorAnimation;

/**
 * A sticker placed on the slideshow: its bitmap, where it sits on the square frame (as fractions
 * of the frame side, so the same decor draws alike in the preview and at every export size), its
 * time range in seconds and its entrance animation.
 */
public class Decor implements Cloneable {
    /**
     * DecorText sets TYPE_TEXT in its constructor; every other decor keeps the TYPE_STICKER
     * default.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_STICKER = 1;

    private Bitmap bitmap;
    /**
     * Size in bitmap pixels, copied by setBitmap. setWidth and setHeight can override it.
     */
    private int width;
    private int height;
    /**
     * A new decor sits at the frame's centre and is 0.3 of the side wide. On a 1080-px frame that
     * is a 324-px-wide decor centred at (540, 540).
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float widthRatio = 0.3f;
    private float rotation;
    private float scale = 1f;
    private float startTime;
    /**
     * 0 means no end yet: the decor stays to the end of the video.
     */
    private float endTime;
    private DecorAnimation.Type animation = DecorAnimation.Type.NONE;
    private int anim;
    private boolean selector;
    private String key;
    private int type = TYPE_STICKER;

    public Decor() {
    }

    public Decor(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap leaves the previous width and height in place.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setTime(float startTime, float endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public DecorAnimation.Type getAnimation() {
        return animation;
    }

    public void setAnimation(DecorAnimation.Type animation) {
        this.animation = animation;
    }

    public int getAnim() {
        return anim;
    }

    public void setAnim(int anim) {
        this.anim = anim;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Whether the decor shows at the given second of a video lasting videoSeconds.
     */
    public boolean isVisibleAt(float second, float videoSeconds) {
        // The range is half-open. With endTime 0 and a 12 s video, a decor starting at 3 shows
        // from 3 up to but not including 12, so a decor ending at 5 and one starting at 5 never
        // overlap.
        float end = endTime > 0 ? endTime : videoSeconds;
        return second >= startTime && second < end;
    }

    /**
     * A copy with its own fields; the bitmap is shared.
     */
    @Override
    public Object clone() {
        try {
            // The copy is shallow. The bitmap and any object fields are shared, so recycling the
            // bitmap affects both copies.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because Decor implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
