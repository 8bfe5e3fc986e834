package com.slideshow.app.effects.theme;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import common.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops the online themes that are already downloaded and extracted. A theme's extract folder is
 * named after its thumb file up to the first '.'.
 */
public class ThemeFilter {

    /**
     * Returns the themes not yet extracted; with markExtracted the extracted ones are also marked
     * as downloaded.
     */
    public static List<ThemeOnline> filter(List<ThemeOnline> themes, boolean markExtracted) {
        // A new list is returned. The only change to the input is the downloaded flag.
        List<ThemeOnline> result = new ArrayList<>();
        for (ThemeOnline theme : themes) {
            String thumb = theme.getThumb();
            // The folder name runs up to the first dot: "spring.theme.png" gives "spring", and a
            // name without a dot is used whole.
            int dot = thumb.indexOf('.');
            String folder = GlobalDef.PATH_FOLDER_EXTRACT + "/" + (dot < 0 ? thumb : thumb.substring(0, dot));
            // A missing folder, or one whose file count differs from getTotalFiles, counts as not
            // extracted, so a partly extracted theme is offered again.
            if (!FileUtils.isFolderComplete(folder, theme.getTotalFiles())) {
                result.add(theme);
            } else if (markExtracted) {
                markDownloaded(theme);
            }
        }
        return result;
    }

    /**
     * Marks an extracted theme as downloaded, so it no longer counts as a theme to offer.
     */
    public static void markDownloaded(ThemeOnline theme) {
        theme.setDownloaded(true);
    }
}
