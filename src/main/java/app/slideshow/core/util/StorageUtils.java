/*
 * Makes sure the output, audio, theme-extract and temp folders exist, copies the bundled default
 * track and the default theme folder out of the assets, and writes the default theme record to
 * Realm when no record has the offline theme id. Each copy skips a target that already exists with
 * content, so repeated calls only fill in what is missing. I/O errors are printed and swallowed,
 * leaving whatever was copied so far in place.
 */
package app.slideshow.core.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.slideshow.core.util.maker.ThemeStorage;
import io.realm.Realm;

/**
 * Prepares the app's storage: the output folders, the bundled default track and the bundled
 * default theme (files and record).
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static void openStorage(Context context) {
        new File(GlobalDef.DEFAULT_FOLDER_OUTPUT).mkdirs();
        new File(GlobalDef.FOLDER_AUDIO).mkdirs();
        new File(GlobalDef.PATH_FOLDER_EXTRACT).mkdirs();
        new File(GlobalDef.DEFAULT_FOLDER_OUTPUT_TEMP).mkdirs();
        AssetManager assets = context.getAssets();
        copyAsset(assets, "audio/" + GlobalDef.DEFAULT_MUSIC, new File(GlobalDef.FOLDER_AUDIO, GlobalDef.DEFAULT_MUSIC));
        copyAssetFolder(assets, "theme/" + ThemeStorage.DEFAULT_FOLDER,
                new File(GlobalDef.PATH_FOLDER_EXTRACT, ThemeStorage.DEFAULT_FOLDER));
        // ThemeStorage.save opens and closes its own Realm instance, so this one serves only the
        // lookup and is closed in finally even if the save throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            ThemeOnline stored = realm.where(ThemeOnline.class).equalTo("id", GlobalDef.ID_THEME_OFFLINE).findFirst();
            if (stored == null) {
                ThemeStorage.save(ThemeStorage.createDefaultTheme());
            }
        } finally {
            realm.close();
        }
    }

    private static void copyAssetFolder(AssetManager assets, String path, File target) {
        try {
            // AssetManager.list gives a folder's children and an empty array for a file, so an
            // empty or null listing is copied as a single file, while a folder is created and each
            // child is handled recursively.
            String[] names = assets.list(path);
            if (names == null || names.length == 0) {
                copyAsset(assets, path, target);
                return;
            }
            target.mkdirs();
            for (String name : names) {
                copyAssetFolder(assets, path + "/" + name, new File(target, name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one asset unless the file is already there.
     */
    private static void copyAsset(AssetManager assets, String path, File target) {
        // A target that exists with nonzero length counts as already copied; an empty file left by
        // a failed copy is written again.
        if (target.exists() && target.length() > 0) return;
        // The parent is created here too because the direct call for the default track does not go
        // through copyAssetFolder.
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
