package app.effects;

import java.util.Locale;

/** Durations as the app shows them: "mm:ss" (minutes go past 59 rather than adding hours). */
public class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * 3725 gives "62:05", and negative input shows "00:00". Locale.US keeps Western digits.
     */
    public static String format(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
