package app.video.editor.effects.theme;

import android.app.Activity;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import app.video.editor.database.DatabaseHelper;

import java.io.File;
import java.util.List;

/**
 * Download state of themes on disk. A theme is extracted into GlobalDef.PATH_FOLDER_EXTRACT under
 * its thumb name up to the first dot ("sunny.png" -> ".extract/sunny").
 */
public class ThemeFileUtils {

    /**
     * True when the folder holds exactly totalFiles regular files, counted through its
     * subfolders (Frame pngs and the Audio mp3).
     */
    public static boolean isThemeExtracted(String dir, int totalFiles) {
        File folder = new File(dir);
        return folder.isDirectory() && countFiles(folder) == totalFiles;
    }

    private static int countFiles(File folder) {
        int count = 0;
        File[] files = folder.listFiles();
        // listFiles gives null for an unreadable folder or an I/O error; that folder counts as
        // empty.
        if (files == null) return 0;
        for (File file : files) {
            // A subfolder adds the files inside it and not itself, so only regular files count
            // toward totalFiles.
            count += file.isDirectory() ? countFiles(file) : 1;
        }
        return count;
    }

    /**
     * A theme found complete on disk is shown as downloaded.
     */
    public static void updateDownloadState(ThemeOnline theme) {
        theme.setDownloaded(true);
    }

    /**
     * Re-reads each theme's state from disk (runs off the main thread).
     */
    public static void refreshDownloadStates(List<ThemeOnline> themes) {
        for (ThemeOnline theme : themes) {
            String thumb = theme.getThumb();
            // A thumb with no dot gives no folder name, so that theme keeps its current state.
            if (thumb == null || thumb.indexOf('.') < 0) continue;
            // Only the first dot matters: "sunny.png" gives "/sunny" and "a.b.png" gives "/a".
            String dir = GlobalDef.PATH_FOLDER_EXTRACT + "/" + thumb.substring(0, thumb.indexOf('.'));
            theme.setDownloaded(isThemeExtracted(dir, theme.getTotalFiles()));
        }
    }

    /**
     * The default theme as stored (id 1), or null when the store has none.
     */
    public static ThemeOnline getDefaultTheme(Activity activity) {
        List<ThemeOnline> themes = DatabaseHelper.getInstance().findAllEqual(ThemeOnline.class, "id", GlobalDef.ID_THEME_OFFLINE);
        // When several rows share the id, only the first one is returned.
        return themes.isEmpty() ? null : themes.get(0);
    }
}
