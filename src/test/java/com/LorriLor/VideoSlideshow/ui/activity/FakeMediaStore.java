package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store for the picker tests: the video rows a device would list, each 2 s long,
 * the later files modified later.
 */
public class FakeMediaStore extends ContentProvider {

    private static final List<File> videos = new ArrayList<>();

    public static void install(File... files) {
        videos.clear();
        for (File file : files) {
            videos.add(file);
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < videos.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case MediaStore.Video.Media.DATA:
                        row[c] = videos.get(i).getPath();
                        break;
                    case MediaStore.Video.Media.DURATION:
                        row[c] = 2000;
                        break;
                    case MediaStore.Video.Media._ID:
                        row[c] = i + 1;
                        break;
                    case MediaStore.Video.Media.DATE_MODIFIED:
                        row[c] = 1000 + i;
                        break;
                    default:
                        break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Lays out a list and taps the row at an adapter position (the view with clickId in it, or the row). */
    public static void clickRow(RecyclerView list, int position, int clickId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = clickId == 0 ? row : row.findViewById(clickId);
        target.performClick();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
