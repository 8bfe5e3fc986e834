/*
 * A ContentProvider registered under the MediaStore authority, with three in-memory SQLite tables
 * of the same shape: audio, video and images. The static helpers insert rows through the app's own
 * content resolver, so install must be called before any of them in a test. Queries, inserts,
 * deletes and updates pick their table from the URI's second path segment. A shared counter gives
 * each video or photo a later date than the one before.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's media provider for tests: the "media" authority backed by an in-memory SQLite table
 * per media kind (audio, video, images), so the app's MediaStore queries and deletes run for real.
 */
public class MediaRows extends ContentProvider {
    /**
     * Starts at the current time in seconds and goes up by one for each video or photo added. For
     * example, two addVideo calls in a row get t and t+1, so sorting by date follows insertion
     * order.
     */
    private static long clock = System.currentTimeMillis() / 1000;
    /**
     * Created in onCreate; SQLiteDatabase.create(null) makes a database that lives only in memory.
     */
    private SQLiteDatabase db;

    /** Registers the provider for this test and returns it. */
    public static MediaRows install() {
        // Creates the provider, runs onCreate and registers it for the authority, so the app's
        // MediaStore calls reach these tables.
        return Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    public static void addAudio(String path, String title, long durationMs) {
        // Audio rows set no date columns; is_music falls back to its default of 1.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DATA, path);
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.DURATION, durationMs);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** A row added later was modified later, as the scanner of a device would find it. */
    public static void addVideo(String path, long durationMs) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, path);
        v.put(MediaStore.Video.Media.DURATION, durationMs);
        v.put(MediaStore.Video.Media.DATE_MODIFIED, clock++);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** Writes a PNG of one colour to dir/name and adds it as a photo, added after the ones before. */
    public static File addPhoto(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // A 64×48 bitmap filled with one colour, written as a lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Photos are dated in DATE_ADDED, whereas videos are dated in DATE_MODIFIED.
        v.put(MediaStore.Images.Media.DATE_ADDED, clock++);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Every table gets the full column set, so one projection works for any media kind;
        // is_music defaults to 1, so audio rows count as music unless a value is given.
        for (String table : new String[]{"audio", "video", "images"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " title TEXT, _display_name TEXT, duration INTEGER, date_modified INTEGER,"
                    + " date_added INTEGER, bucket_display_name TEXT, mime_type TEXT, _size INTEGER,"
                    + " is_music INTEGER DEFAULT 1)");
        }
        return true;
    }

    private static String table(Uri uri) {
        // content://media/external/<audio|video|images>/media
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Appends the new row id to the URI, so the caller gets a per-row URI such as
        // .../audio/media/1.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
