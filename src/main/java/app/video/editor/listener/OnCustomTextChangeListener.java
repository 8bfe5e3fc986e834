package app.video.editor.listener;

import com.LorriLor.VideoSlideshow.model.TextFont;

/**
 * What the text tool panel (CustomTextView) reports to its screen. Align codes: 0 centre, 1 left,
 * 2 right. Style codes: 0 regular, 1 bold, 2 italic, 3 bold-italic, 4 underline, 5 strike. Shadow
 * steps: +1 or -1. Animation: the index in array_text_animation.
 */
public interface OnCustomTextChangeListener {
    void onTextAlignChanged(int align);

    void onTextStyleChanged(int style);

    /**
     * step is a change of +1 or -1, not an absolute shadow level.
     */
    void onShadowChanged(int step);

    /**
     * animation is an index into array_text_animation, not an id.
     */
    void onItemSelected(int animation);

    void onFontSelected(int position, TextFont font);

    /** The "more fonts" footer was tapped. */
    void onMoreFontsRequested();

    void onColorSelected(int color);
}
