/*
 * Queries the media store for image file paths, newest added first, and groups them into albums
 * keyed by each file's parent folder path. The LinkedHashMap keeps albums in the order their
 * first, newest photo appears, and each album's photos in query order. Without read permission the
 * caller gets null, and with a null cursor it gets an empty list, so callers can tell the two
 * apart.
 */
package app.slideshow.core.effects;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.LorriLor.VideoSlideshow.model.AlbumImage;
import com.LorriLor.VideoSlideshow.model.LocalImage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the photos of the media store, grouped by their folder (the image counterpart of
 * app.effects.VideoFinder.loadAlbums).
 */
public final class PhotoFinder {
    private PhotoFinder() {
    }

    /**
     * Albums in the order their first photo comes (newest first), or null without the permission
     * to read photos.
     */
    public static List<AlbumImage> loadAlbums(Context context) {
        // From Android 13 photos are read under READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Map<String, AlbumImage> albums = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Index rows whose file is no longer on disk are dropped, so an album holds only
                // photos that exist, and a folder with none of them gets no album.
                if (path == null || !new File(path).exists()) continue;
                File folder = new File(path).getParentFile();
                // A path without a parent folder is grouped under the empty key and the album
                // takes the path itself as its name.
                String folderPath = folder == null ? "" : folder.getAbsolutePath();
                AlbumImage album = albums.get(folderPath);
                if (album == null) {
                    album = new AlbumImage(folder == null ? path : folder.getName(), folderPath);
                    albums.put(folderPath, album);
                }
                album.getLocalImages().add(new LocalImage(path));
            }
        }
        // The map values are copied into a new list in insertion order.
        return new ArrayList<>(albums.values());
    }
}
