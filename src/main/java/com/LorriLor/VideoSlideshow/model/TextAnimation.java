package com.LorriLor.VideoSlideshow.model;

import app.effects.EffectIcons;

/**
 * An entry of an animation list (texts and stickers): its name, the selected flag and the
 * animation it stands for.
 */
public class TextAnimation {
    private String name;
    private boolean select;
    /**
     * The animation this entry stands for; it is fixed after construction.
     */
    private EffectIcons.StickerAnimation tab;

    public TextAnimation(String name, boolean select, EffectIcons.StickerAnimation tab) {
        this.name = name;
        this.select = select;
        this.tab = tab;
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

    public EffectIcons.StickerAnimation getTab() {
        return tab;
    }
}
