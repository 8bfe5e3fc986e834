package com.LorriLor.VideoSlideshow.model;

/**
 * A font of the text editor's font row: a display name, the selected flag, and the font's path,
 * either relative to the assets ("font/x.ttf") or an absolute file path (a downloaded font).
 */
public class TextFont {
    private String name;
    private boolean select;
    /**
     * Fixed after construction; only select changes.
     */
    private String pathFont;

    public TextFont(String name, boolean select, String pathFont) {
        this.name = name;
        this.select = select;
        this.pathFont = pathFont;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPathFont() {
        return pathFont;
    }
}
