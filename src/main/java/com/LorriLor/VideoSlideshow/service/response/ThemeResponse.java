package com.LorriLor.VideoSlideshow.service.response;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import java.util.List;

/**
 * The data part of the theme list answer.
 */
public class ThemeResponse {
    /**
     * Null when the answer has no such field.
     */
    private List<ThemeOnline> listThemes;

    public List<ThemeOnline> getListThemes() {
        return listThemes;
    }
}
