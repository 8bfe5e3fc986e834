package com.LorriLor.VideoSlideshow.model;

/**
 * A text placed on the slideshow. Its style fields describe how its bitmap was rendered; the
 * engine draws the rendered bitmap like any Decor.
 */
public class DecorText extends Decor {
    /**
     * Decor.clone copies these fields as well. textFont stays shared with the copy, so replace it
     * with setTextFont instead of changing the shared TextFont.
     */
    private String text;
    /**
     * Opaque white, in ARGB.
     */
    private int color = 0xFFFFFFFF;
    private int shadow;
    private int align;
    private int style;
    private int font;
    private float size = 72f;
    /**
     * The font the text is rendered in; a new text has the first asset font, the one at index 0.
     */
    private TextFont textFont = new TextFont("Video Maker", false, "font/ICIELPANTON-LIGHT_0.OTF");

    public DecorText() {
        // Lets callers tell texts from stickers through getType.
        setType(TYPE_TEXT);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public TextFont getTextFont() {
        return textFont;
    }

    public void setTextFont(TextFont textFont) {
        this.textFont = textFont;
    }
}
