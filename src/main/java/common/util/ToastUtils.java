package common.util;

import android.widget.Toast;

import com.LorriLor.VideoSlideshow.App;

/** Toasts shown from the application Context, so they work from any screen. */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int resId) {
        // The application Context works without a screen. Toasts must still be made on a thread
        // with a Looper, normally the main one.
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void show(int resId, int duration) {
        Toast.makeText(App.getContext(), resId, duration).show();
    }

    public static void showText(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
