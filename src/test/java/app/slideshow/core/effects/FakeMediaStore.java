package app.slideshow.core.effects;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store under Robolectric: a provider for the "media" authority holding the rows
 * the tests insert (the device's media scanner would have), listed newest first.
 */
public class FakeMediaStore extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a PNG of one colour to dir/name and inserts it as a photo.
     */
    public static File insertPhoto(android.content.Context context, File dir, String name, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_ADDED, System.nanoTime());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        List<ContentValues> matching = new ArrayList<>();
        for (ContentValues row : rows) {
            if (uri.toString().startsWith(row.getAsString("_uri"))) matching.add(row);
        }
        matching.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.MediaColumns.DATE_ADDED), a.getAsLong(MediaStore.MediaColumns.DATE_ADDED)));
        for (ContentValues row : matching) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_uri", uri.toString());
        row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) row.put(MediaStore.MediaColumns.DATE_ADDED, System.nanoTime());
        rows.add(row);
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
