package app.video.editor.util.media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    /** A stamp for file names, e.g. 20240131_154502 (no '/' or ':'). */
    public static String formatTimestamp(long millis) {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
    }
}
