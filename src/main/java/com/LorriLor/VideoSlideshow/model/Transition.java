package com.LorriLor.VideoSlideshow.model;

import app.effects.EffectIcons;

/**
 * One row of the transition panel: the transition, its label and whether it is the chosen one.
 */
public class Transition {
    private EffectIcons.TransitionType transition;
    private String name;
    /**
     * Starts false. setSelected changes only this row, so clearing the others is up to the caller.
     */
    private boolean selected;

    public Transition(EffectIcons.TransitionType transition, String name) {
        this.transition = transition;
        this.name = name;
    }

    public EffectIcons.TransitionType getTransition() {
        return transition;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
