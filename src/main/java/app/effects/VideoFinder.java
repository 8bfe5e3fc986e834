/*
 * Queries the device media store for videos and the file system for audio files, turning each row
 * or file into a Video model. For albums, it groups those videos by the name of their containing
 * folder. Both media-store loaders check the read-storage permission first and return null without
 * it. They read cursor columns by position, so the projection order DATA, DURATION, _ID,
 * DATE_MODIFIED must stay in step with the getString and getInt indices. The path helpers split on
 * "/" to get the file name, album name and parent path, and the metadata helpers open a
 * MediaMetadataRetriever, read the duration or dimensions, and release it before returning.
 */
package app.effects;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.LorriLor.VideoSlideshow.model.AlbumVideo;
import com.LorriLor.VideoSlideshow.model.Video;

import common.util.AppLogger;
import common.util.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class VideoFinder {
    /**
     * Returns null when permission is missing or the query gives no cursor, and otherwise a list
     * that may be empty. Only rows whose path contains the fixed marker substring are kept, unlike
     * loadAlbums, which keeps every non-empty path.
     */
    public static List<Video> loadVideos(Context context) {
        AppLogger.debug("ttt", "====: dumpVideos");
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media._ID,
                MediaStore.Video.VideoColumns.DATE_MODIFIED
        };

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(videosUri, projection, null,
                null, null);


        if (cursor != null) {
            List<Video> videos = new ArrayList<>();

            int count = cursor.getCount();
            // moveToPosition sets the row again on every pass, so the loop depends neither on this
            // first move nor on moveToNext.
            cursor.moveToFirst();
            for (int i = 0; i < count; ++i) {
                cursor.moveToPosition(i);

                // Index 0 is DATA, the file path, matching the first projection entry; indices 1
                // to 3 below follow the same order.
                String path = cursor.getString(0);

                if (path != null && path.contains("ProVideoMaker")) {
                    String name = getFileName(path);
                    int duration = cursor.getInt(1);
                    int id = cursor.getInt(2);
                    // DATE_MODIFIED is read as an int and widened to long, then stored as the
                    // media store returns it, with no unit conversion.
                    long dateModifed = cursor.getInt(3);

                    AppLogger.debug("ttt", "Video Path: " + path);


                    AppLogger.debug("ttt", "Video DATE: " + dateModifed);

                    Video video = new Video(id, path, name, duration);
                    video.setDateModified(dateModifed);
                    videos.add(video);
                }
            }
            cursor.close();
            return videos;
        }
        return null;
    }

    /**
     * Returns the text after the last slash, so "/sdcard/Movies/clip.mp4" gives "clip.mp4". A null
     * or empty path gives "". A path made only of slashes, which split turns into an empty array,
     * is returned unchanged.
     */
    public static String getFileName(String path) {
        if (ImageLoader.isEmpty(path)) {
            return "";
        }

        String[] token = path.split("/");
        return (token != null && token.length > 0) ? token[token.length - 1] : path;
    }

    /**
     * Returns null only when permission is missing; a null cursor gives an empty album list rather
     * than null. Every row with a non-empty path is included, and the five-argument Video
     * constructor receives the modified date directly.
     */
    public static List<AlbumVideo> loadAlbums(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        List<Video> videos = new ArrayList<>();
        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media._ID,
                MediaStore.Video.VideoColumns.DATE_MODIFIED
        };

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(videosUri, projection, null,
                null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; !cursor.isClosed() && i < count; ++i) {
                cursor.moveToPosition(i);

                String path = cursor.getString(0);
                if (!ImageLoader.isEmpty(path)) {
                    String name = getFileName(path);
                    int duration = cursor.getInt(1);
                    int id = cursor.getInt(2);
                    int dateModifed = cursor.getInt(3);

                    videos.add(new Video(id, path, name, duration, dateModifed));
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        List<AlbumVideo> albums = groupByAlbum(videos);
        return new ArrayList<>(albums);
    }

    /**
     * Albums appear in the order their first video is met, and each video joins the first album
     * whose name equals its folder name. Matching uses only that last folder name, so
     * "/a/Camera/x.mp4" and "/b/Camera/y.mp4" land in one album, whose stored path stays
     * "/a/Camera/" from the first video. The linear search in addToAlbum makes the cost grow with
     * videos times albums.
     */
    public static List<AlbumVideo> groupByAlbum(List<Video> videos) {

        List<AlbumVideo> albums = new ArrayList<>();
        for (Video v : videos) {

            if (addToAlbum(albums, v)) // true: los videos añadidos en albums
                continue;

            List<Video> list = new ArrayList<>();
            list.add(v);

            AlbumVideo album = new AlbumVideo(getAlbumName(v.getPath()), list);
            album.setPathVideo(getParentPath(v.getPath()));
            albums.add(album);
        }

        return albums;
    }

    /**
     * Cuts off the last segment but keeps the trailing slash. For "/sdcard/DCIM/Camera/a.mp4" the
     * last segment is "a.mp4" (5 chars), so the result is "/sdcard/DCIM/Camera/".
     */
    public static String getParentPath(String path) {
        String[] splits = path.split("/");
        return path.substring(0,
                path.length() - splits[splits.length - 1].length());
    }

    /**
     * Lists only direct children whose names end in lowercase ".mp3". A missing path or a
     * non-directory gives an empty list, never null. Each song reuses the Video model with id 0, a
     * duration from getVideoDuration (0 if the metadata read fails) and the file's last-modified
     * time in milliseconds.
     */
    public static List<Video> loadMusicFiles(Context context, String folderPath) {
        List<Video> musics = new ArrayList<>();
        File mFolder = new File(folderPath);
        if (mFolder.isDirectory()) {
            File[] files = mFolder.listFiles(file -> file.getName().endsWith(".mp3"));
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String filePath = file.getAbsolutePath();
                    if (!ImageLoader.isEmpty(filePath)) {
                        String name = file.getName();
                        int duration = (int) getVideoDuration(filePath);
                        Video song = new Video(0, filePath, name, duration);
                        song.setDateModified(file.lastModified());
                        musics.add(song);
                    }
                }
            }
        }
        return musics;
    }


    /**
     * Returns true after appending the video to the first album with a matching name. It returns
     * false when none matches, so the caller creates a new album. The album name is worked out
     * again from the video path on every comparison.
     */
    public static boolean addToAlbum(List<AlbumVideo> albums, Video video) {
        for (int i = 0; i < albums.size(); ++i)
            if (getAlbumName(video.getPath()).equals(albums.get(i).getName())) {
                albums.get(i).getVideos().add(video);
                return true;
            }

        return false;
    }

    /**
     * Returns the second-to-last path segment, so "/sdcard/DCIM/Camera/a.mp4" gives "Camera".
     * "/a.mp4" splits to {"", "a.mp4"} and gives "", and a path with no slash returns itself.
     */
    public static String getAlbumName(String path) {
        String[] spliter = path.split("/");
        return (spliter.length >= 2) ? spliter[spliter.length - 2]
                : spliter[0];
    }

    /**
     * Returns the duration in milliseconds, or 0 whenever the file cannot be opened or read. A
     * missing duration key makes parseLong throw, and the RuntimeException branch then leaves the
     * result at 0. Errors that are not exceptions are handed to the default uncaught-exception
     * handler. The retriever and the stream are released in finally on every path.
     */
    public static long getVideoDuration(String videoPath) {
        Long duration = 0l;
        FileInputStream fis = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            fis = new FileInputStream(videoPath);
            // The retriever reads through the stream's file descriptor, so the stream must stay
            // open until extraction ends, which is why it is closed only in finally.
            retriever.setDataSource(fis.getFD());
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//Returns in milliseconds
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

    /**
     * Returns {width, height, rotationDegrees}, so a 1920x1080 clip tagged with rotation 90 gives
     * {1920, 1080, 90}; width and height are not swapped for rotation. On failure the entries not
     * yet filled stay 0, so a clip whose rotation parsed but whose width did not gives {0, 0,
     * rotation}. The read runs on a new thread, but the caller blocks until that thread ends.
     */
    public static int[] getVideoSize(Context context, String path) {

        // Single-element arrays let the anonymous Runnable write results into locals that it can
        // capture only as effectively final.
        final int[][] size = {new int[3]};
      final   boolean[] wait = {true};


 	 Thread thread =	new Thread(new Runnable() {
             		    @Override
             		    public void run() {
             		        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
             		        try {
                             retriever.setDataSource(path);

                             String height = retriever.extractMetadata(
                                     MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                             String width = retriever.extractMetadata(
                                     MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                             String rotate = retriever.extractMetadata(
                                     MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                             AppLogger.debug("VideoUtils", "video - " + rotate);
                             AppLogger.debug("VideoUtils", "video - " + path);


                             int intWH = (width + "x" + height).indexOf("x");


                             // A missing rotation, or the literal text "null", counts as 0 degrees
                             // so that parseInt does not throw.
                             rotate = ImageLoader.isEmpty(rotate)
                                     || rotate.equalsIgnoreCase("null") ? "0"
                                     : rotate;
                             size[0][2] = Integer.parseInt(rotate);

                             // The "WxH" text always holds its "x", so width comes first and
                             // height second.
                             if (intWH != -1) {
                                 size[0][0] = Integer.parseInt(width);
                                 size[0][1] = Integer.parseInt(height);
                             } else {
                                 size[0][0] = Integer.parseInt(height);
                                 size[0][1] = Integer.parseInt(width);
                             }

                             wait[0] = false;
                         } catch (Exception e) {
                             e.printStackTrace();
                         } finally {
                             try {
                                 retriever.release();
                             } catch (IOException e) {
                                 e.printStackTrace();
                             }
                             // never leave the caller waiting when reading fails
                             wait[0] = false;
                         }
             		    }
             		});
 		 thread.start();

        // Waits until the worker has ended, which also makes its flag and sizes visible here. The
        // finally block guarantees the flag is cleared even when the read throws.
        while (wait[0]) {
            // If an interrupt ends join while the flag is still set, the loop joins again instead
            // of returning early with partial sizes.
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        AppLogger.error("VideoUtils", size[0][0] + "x" + size[0][1]);
        return size[0];
    }
}
