package com.LorriLor.VideoSlideshow.model.theme_online;

/**
 * A theme's filter for one photo: the photo index and the FilterType name.
 */
public class ThemeFilters {
    /**
     * The photo's index within the theme, not a database key.
     */
    private int id;
    private String type;

    public ThemeFilters(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
