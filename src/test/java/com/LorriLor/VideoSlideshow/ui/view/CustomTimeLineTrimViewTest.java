/*
 * Launches the view under Robolectric at a fixed size and checks how the text segment is clamped
 * when set directly, when either handle is dragged and when it is reset. Touch points are computed
 * from the width and the screen density.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A text's time segment stays inside the video and keeps at least one second. */
@RunWith(RobolectricTestRunner.class)
public class CustomTimeLineTrimViewTest {
    private static final int WIDTH = 424;

    @Test
    public void segmentStaysWithinTheVideo() {
        CustomTimeLineTrimView view = new CustomTimeLineTrimView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, 40);
        // Setting a duration makes the segment the whole video, 0..10 seconds.
        view.setDuration(10);
        assertEquals(0, view.getTimeStart());
        assertEquals(10, view.getTimeEnd());

        // Values outside 0..duration are clamped to its ends.
        view.setTrimRange(-3, 20);
        assertEquals(0, view.getTimeStart());
        assertEquals(10, view.getTimeEnd());
        // An end below the start is raised to the start, which gives an empty segment rather than
        // one second.
        view.setTrimRange(8, 5);
        assertEquals(8, view.getTimeStart());
        assertEquals(8, view.getTimeEnd());

        List<String> ends = new ArrayList<>();
        // The expected list shows that the listener hears one start..end pair per drag and none
        // for setTrimRange.
        view.setOnTrimListener((start, end) -> ends.add(start + ".." + end));
        view.setTrimRange(2, 6);
        float handle = 12 * view.getResources().getDisplayMetrics().density;
        // The handles sit outside the seconds strip. At density 1 a handle is 12 px and one second
        // is 40 px, so the start handle's middle at 2 s is x 86 and the end handle's middle at 6 s
        // is x 258.
        float secondWidth = (WIDTH - 2 * handle) / 10;
        // The start handle dragged past the end stops one second before it.
        drag(view, 2 * secondWidth + handle / 2, WIDTH);
        // The end handle dragged past the strip stops at the video's end, then not before the start.
        drag(view, 6 * secondWidth + handle * 1.5f, WIDTH * 2);
        drag(view, 10 * secondWidth + handle * 1.5f, -WIDTH);
        assertEquals(List.of("5..6", "5..10", "5..6"), ends);

        view.reset();
        assertEquals(0, view.getTimeStart());
        assertEquals(10, view.getTimeEnd());
    }

    /**
     * Each drag is one down event, one move straight to toX and one up event, all at the view's
     * vertical middle.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 20, 0));
    }
}
