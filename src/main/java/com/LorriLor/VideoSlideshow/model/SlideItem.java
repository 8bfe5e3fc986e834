package com.LorriLor.VideoSlideshow.model;

/**
 * One slide of the home banner: a drawable resource.
 */
public class SlideItem {
    /**
     * A drawable resource id, readable both directly and through getImage.
     */
    public final int image;

    public SlideItem(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
