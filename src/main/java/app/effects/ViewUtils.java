package app.effects;

import android.view.View;
import android.view.ViewGroup;

import common.util.ImageLoader;

/**
 * Sizes views from the design, which is drawn 1080 px wide: a size in design pixels is scaled by
 * the screen width.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void setSize(View view, int width, int height) {
        setSize(view, width, height, 1080);
    }

    public static void resizeSquare(View view, int size) {
        setSize(view, size, size, 1080);
    }

    /** The same on a design drawn {@code designWidth} px wide (720 for a few older screens). */
    public static void setSize(View view, int width, int height, int designWidth) {
        if (view == null) {
            return;
        }
        int screenWidth = ImageLoader.getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a layout has no params, so fresh ones are made and set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        // Multiplies before dividing to keep integer precision: 540 design px on a 1440 px wide
        // screen is 540 * 1440 / 1080 = 720 px.
        params.width = width * screenWidth / designWidth;
        params.height = height * screenWidth / designWidth;
        view.setLayoutParams(params);
    }
}
