/*
 * Static helpers that read the context's display metrics: the screen width in pixels, and a dp
 * length converted to pixels and rounded to the nearest whole pixel.
 */
package app.effects;

import android.content.Context;
import android.util.TypedValue;

/** Screen size and unit helpers. */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
