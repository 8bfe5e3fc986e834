/*
 * Holds one text-editor tab: its label, its selected flag and the tool it opens. The constructor
 * takes only the label, so the tool stays null until setFunction is called.
 */
package com.LorriLor.VideoSlideshow.model;

import app.effects.EffectIcons;

/**
 * A tool tab of the text editor (CustomTextView's category row).
 */
public class TextCategory {
    private String name;
    private boolean select;
    private EffectIcons.TextTab function;

    public TextCategory(String name) {
        this.name = name;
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

    public EffectIcons.TextTab getFunction() {
        return function;
    }

    public void setFunction(EffectIcons.TextTab function) {
        this.function = function;
    }
}
