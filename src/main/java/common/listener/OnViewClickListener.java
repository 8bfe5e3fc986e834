package common.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click callback installed by {@link common.util.ImageLoader#setOnViewClick}. The event is null:
 * it is called from the view's OnClickListener, so taps and performClick() both reach it.
 */
public interface OnViewClickListener {
    /**
     * This runs on the main thread, once per click.
     */
    void onTouch(View v, MotionEvent event);
}
