package com.LorriLor.VideoSlideshow.model;

import app.effects.EffectIcons;

/**
 * One tab of the editor's category menu: its label, the tool it opens and whether it is selected.
 */
public class Category {
    private String name;
    private EffectIcons.EditTab tab;
    /**
     * Starts false. setSelect changes only this entry, so clearing the other tabs is up to the
     * caller.
     */
    private boolean select;

    public Category(String name, EffectIcons.EditTab tab) {
        this.name = name;
        this.tab = tab;
    }

    public String getName() {
        return name;
    }

    public EffectIcons.EditTab getTab() {
        return tab;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
