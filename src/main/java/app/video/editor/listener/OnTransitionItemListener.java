package app.video.editor.listener;

import app.effects.EffectIcons;

/**
 * A transition of the transition panel was chosen.
 */
public interface OnTransitionItemListener {
    /**
     * Called once for each tap, with the tapped transition's type.
     */
    void onItemSelected(EffectIcons.TransitionType transitionType);
}
