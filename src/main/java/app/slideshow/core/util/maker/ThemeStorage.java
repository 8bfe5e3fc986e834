package app.slideshow.core.util.maker;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeMusic;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import java.util.Collections;

import io.realm.Realm;

/**
 * Where themes live: their records in the store, their files under PATH_FOLDER_EXTRACT/<folder>
 * (Frame/*.png overlays, Audio/<audioName>.mp3).
 */
public final class ThemeStorage {
    /**
     * Folder of the bundled default theme (id 1), copied from the assets by StorageUtils.
     */
    public static final String DEFAULT_FOLDER = "love";
    /**
     * Name of the default track. getDefaultMusic pairs it with VideoMaker's default duration.
     */
    public static final String DEFAULT_AUDIO_NAME = "Bemylife";

    private ThemeStorage() {
    }

    /**
     * Stores the theme record, replacing the one with the same id.
     */
    public static void save(ThemeOnline theme) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // Matches by primary key, so a record with this id is replaced, not duplicated.
            realm.copyToRealmOrUpdate(Collections.singletonList(theme));
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * The thumb name up to its first '.': "beach.png" is folder "beach". The bundled theme has no
     * thumb and uses DEFAULT_FOLDER.
     */
    public static String getFolderName(ThemeOnline theme) {
        String thumb = theme.getThumb();
        if (thumb == null || thumb.isEmpty()) {
            return theme.getId() == GlobalDef.ID_THEME_OFFLINE ? DEFAULT_FOLDER : "";
        }
        // Only the first dot counts: "a.b.png" gives folder "a".
        int dot = thumb.indexOf('.');
        return dot < 0 ? thumb : thumb.substring(0, dot);
    }

    public static String getFolder(ThemeOnline theme) {
        // A theme with thumb "beach.png" lives in PATH_FOLDER_EXTRACT + "/beach".
        return GlobalDef.PATH_FOLDER_EXTRACT + "/" + getFolderName(theme);
    }

    /**
     * The default track, Bemylife, as a theme track.
     */
    public static ThemeMusic getDefaultMusic() {
        return new ThemeMusic(DEFAULT_AUDIO_NAME, VideoMaker.getDefaultAudioDuration());
    }

    /**
     * The bundled theme record (id 1): its frames and the default track.
     */
    public static ThemeOnline createDefaultTheme() {
        ThemeOnline theme = new ThemeOnline();
        // This id makes StorageUtils find the record and makes getFolderName choose
        // DEFAULT_FOLDER.
        theme.setId(GlobalDef.ID_THEME_OFFLINE);
        theme.setName(GlobalDef.THEME_DEFAULT);
        theme.setDownloaded(true);
        theme.setVolume(100);
        theme.setMusic(getDefaultMusic());
        return theme;
    }
}
