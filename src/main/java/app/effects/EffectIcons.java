/*
 * Maps editor enum values to drawable resource ids for the editing screen's icons. Each mapper is
 * a static switch over one enum. The menu, sticker and text mappers take a selected flag and
 * return the highlighted or the plain variant, while the transition mapper returns a single icon
 * per type. No state is kept, and a constant added to an enum without a matching case gets that
 * mapper's fallback icon rather than an error.
 */
package app.effects;

import com.videomaker.videoslideshow.videoeditor.R;

public class EffectIcons {

    /**
     * main menu option
     */
    public enum EditTab {
        THEME, DURATION, MUSIC, STICKER, SUBTITLE, FILTER, TRANSITION,
    }


    /**
     * Each of the seven EditTab constants has its own case that returns, so the trailing theme
     * return only covers constants added later. A null tab throws NullPointerException from the
     * switch, as switching on any null enum does.
     */
    public static int getMenuIcon(EditTab tab, boolean selected) {

        switch (tab) {
            case THEME:
                return selected ? R.drawable.icon_theme_selected
                        : R.drawable.icon_theme;

            case DURATION:
                return selected ? R.drawable.icon_duration_selected
                        : R.drawable.icon_duration;
            case MUSIC:
                return selected ? R.drawable.icon_music_selected
                        : R.drawable.icon_music;
            case STICKER:
                return selected ? R.drawable.icon_sticker_selected
                        : R.drawable.icon_sticker;
            case FILTER:
                return selected ? R.drawable.icon_filter_selected
                        : R.drawable.icon_filter;
            case SUBTITLE:
                return selected ? R.drawable.icon_text_selected
                        : R.drawable.icon_text;
            case TRANSITION:
                return selected ? R.drawable.icon_transition_selected
                        : R.drawable.icon_transition;
        }
        return selected ? R.drawable.icon_theme_selected
                : R.drawable.icon_theme;
    }

    public enum StickerAnimation {
        NONE, FADE, GROW,
        FLIP_V, FLIP_H, PHUONG1,
        PHUONG2, PHUONG3, PHUONG4
    }

    /**
     * NONE and FADE have no case of their own and both take the default branch. Each of the other
     * seven constants returns its own pair of resource ids.
     */
    public static int getStickerIcon(StickerAnimation animation, boolean selected) {
        switch (animation) {
            case GROW:
                return selected ? R.drawable.ic_fade_sticker_elected
                        : R.drawable.ic_fade_sticker;
            case FLIP_V:
                return selected ? R.drawable.ic_grow_sticker_elected
                        : R.drawable.ic_grow_sticker;
            case FLIP_H:
                return selected ? R.drawable.ic_flip_v_sticker_elected
                        : R.drawable.ic_flip_v_sticker;
            case PHUONG1:
                return selected ? R.drawable.ic_flip_h_sticker_elected
                        : R.drawable.ic_flip_h_sticker;
            case PHUONG2:
                return selected ? R.drawable.ic_zoom_sticker_elected
                        : R.drawable.ic_zoom_sticker;
            case PHUONG3:
                return selected ? R.drawable.ic_rotate_sticker_elected
                        : R.drawable.ic_rotate_sticker;
            case PHUONG4:
                return selected ? R.drawable.ic_random_sticker_elected
                        : R.drawable.ic_random_sticker;
            // Reached for NONE and FADE, and for any StickerAnimation constant added without its
            // own case.
            default:
                return selected ? R.drawable.ic_none_sticker_selected
                        : R.drawable.ic_none_sticker;
        }
    }

    public enum TextTab {
        NONE, ANIMATION, FONT, FONT_STYLE, COLOR,
    }

    /**
     * The switch in getTransitionIcon matches by constant, so its case order need not follow this
     * declaration order, and reordering either list leaves the mapping unchanged.
     */
    public enum TransitionType {
        NONE, RANDOM, CLOCK, CIRCLE, DISSOLVE, BLINDV, FADE, ZOOM, SLIDE, FLASHW, FLASHB, BLINDH, BOARD,
    }

    /**
     * Unlike the other mappers there is no selected state, only one icon per type. All thirteen
     * TransitionType constants have a case, so the board icon after the switch is returned only
     * for a constant added later.
     */
    public static int getTransitionIcon(TransitionType transitionType) {
        switch (transitionType) {
            case NONE:
                return R.drawable.ic_filter_none;
            case RANDOM:
                return R.drawable.ic_transition_random;
            case BOARD:
                return R.drawable.ic_transition_board;
            case CIRCLE:
                return R.drawable.ic_transition_circle;
            case CLOCK:
                return R.drawable.ic_transition_clock;
            case DISSOLVE:
                return R.drawable.ic_transition_dissolve;
            case BLINDV:
                return R.drawable.ic_transition_blind_v;
            case FADE:
                return R.drawable.ic_transition_fade;
            case ZOOM:
                return R.drawable.ic_transition_zoom;
            case SLIDE:
                return R.drawable.ic_transition_slide;
            case FLASHW:
                return R.drawable.ic_transition_flashw;
            case FLASHB:
                return R.drawable.ic_transition_flashb;
            case BLINDH:
                return R.drawable.ic_transition_blind_h;
        }
        return R.drawable.ic_transition_board;

    }

    /**
     * ANIMATION, FONT, FONT_STYLE and COLOR each have a case. NONE, and any new TextTab constant,
     * falls to the default pair.
     */
    public static int getTextIcon(TextTab tab, boolean selected) {
        switch (tab) {
            case ANIMATION:
                return selected ? R.drawable.ic_text_style_text_selected
                        : R.drawable.ic_text_style_text;
            case FONT:
                return selected ? R.drawable.ic_text_transition_text_selected
                        : R.drawable.ic_text_transition_text;
            case FONT_STYLE:
                return selected ? R.drawable.ic_text_aligh_text_selected
                        : R.drawable.ic_text_aligh_text;
            case COLOR:
                return selected ? R.drawable.ic_effect_text_selected
                        : R.drawable.ic_effect_text;
            default:
                return selected ? R.drawable.ic_recentlyt_text_selected
                        : R.drawable.ic_recentlyt_text;
        }
    }

}
