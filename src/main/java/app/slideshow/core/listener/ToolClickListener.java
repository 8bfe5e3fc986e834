package app.slideshow.core.listener;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import app.effects.EffectIcons;

/**
 * The slideshow editor's tools, called from its category menu and duration panel.
 */
public interface ToolClickListener {
    void onMusicClick();

    void onFilterClick();

    void onStickerClick();

    void onTextClick();

    void onTransitionSelected(EffectIcons.TransitionType transitionType);

    /**
     * Status 0 clears the theme; any other value loads the given theme.
     */
    void applyDownloadedTheme(ThemeOnline theme, int status);

    void onThemeDownloaded(ThemeOnline theme, long id);

    void onChangeDuration(float duration);
}
