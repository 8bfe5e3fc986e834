/*
 * Keeps a start and end second within 0..duration and draws them as two handles over a track. The
 * track is the view width less two handle widths. The right handle is drawn one handle width
 * further right, so both handles fit at the extremes. During a drag the nearer handle moves in
 * whole seconds, at least one second away from the other. The time listener hears each change and
 * the trim listener hears the final range. setDuration has to come first, because a zero duration
 * makes the view ignore touches.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Two-handle time range in whole seconds, drawn over a strip (the photos of the sticker and text
 * editors, the video of the trimmer). Dragging a handle reports its time while it moves and the
 * whole range when the drag ends.
 */
public class CustomTimeLineTrimView extends View {

    public interface OnSetTimeOfStickerListener {
        void onLeftHandleMoved(float startSec);

        void onRightHandleMoved(float endSec);
    }

    public interface OnTrimListener {
        void onTrimChanged(int startSec, int endSec);
    }

    private static final int NONE = 0, LEFT = 1, RIGHT = 2;

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private int duration;
    private int timeStart;
    private int timeEnd;
    private int dragging = NONE;
    private OnSetTimeOfStickerListener timeListener;
    private OnTrimListener trimListener;

    public CustomTimeLineTrimView(Context context) {
        this(context, null);
    }

    public CustomTimeLineTrimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimeLineTrimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleWidth = 12 * getResources().getDisplayMetrics().density;
        handlePaint.setColor(Color.rgb(0xFF, 0x63, 0x1F));
        shadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setColor(Color.rgb(0xFF, 0x63, 0x1F));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnSetTimeOfStickerListener(OnSetTimeOfStickerListener listener) {
        this.timeListener = listener;
    }

    public void setOnTrimListener(OnTrimListener listener) {
        this.trimListener = listener;
    }

    /** Sets the length of the strip in seconds; the range becomes the whole length. */
    public void setDuration(int seconds) {
        // Negative lengths become 0, which disables touch.
        duration = Math.max(0, seconds);
        reset();
    }

    /** The range becomes the whole length. */
    public void reset() {
        timeStart = 0;
        timeEnd = duration;
        invalidate();
    }

    public void setTrimRange(int startSec, int endSec) {
        timeStart = clamp(startSec, 0, duration);
        // Unlike a drag, this allows start equal to end. Example: 8 and 5 with duration 10 give a
        // range of 8..8.
        timeEnd = clamp(endSec, timeStart, duration);
        invalidate();
    }

    public int getTimeStart() {
        return timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    /**
     * The same whole seconds as the int getters, widened to float.
     */
    public float getTimeStartf() {
        return timeStart;
    }

    public float getTimeEndf() {
        return timeEnd;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackWidth() {
        // At least 1 px, so a view not yet laid out does not divide by zero or go negative.
        return Math.max(1f, getWidth() - 2 * handleWidth);
    }

    /** Left edge of the handle standing for the given second. */
    private float xOf(int seconds) {
        // Example: width 400, handles 36 px (12 dp at density 3), so the track is 328. With
        // duration 10, second 5 starts at 164.
        return duration == 0 ? 0 : seconds * trackWidth() / duration;
    }

    private int secondsAt(float x) {
        if (duration == 0) {
            return 0;
        }
        // The offset of half a handle maps a finger on a handle's centre to its left edge.
        // Example: x 182 gives (182 - 18) * 10 / 328 = 5.
        return Math.round((x - handleWidth / 2) * duration / trackWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = xOf(timeStart);
        float right = xOf(timeEnd) + handleWidth;
        float bottom = getHeight();
        canvas.drawRect(0, 0, left, bottom, shadePaint);
        // The shade starts just past the right handle, which ends at right plus one handle width.
        canvas.drawRect(right + handleWidth, 0, getWidth(), bottom, shadePaint);
        // The frame runs from the middle of the left handle to the middle of the right handle.
        canvas.drawRect(left + handleWidth / 2, 0, right + handleWidth / 2, bottom, framePaint);
        canvas.drawRect(left, 0, left + handleWidth, bottom, handlePaint);
        canvas.drawRect(right, 0, right + handleWidth, bottom, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is ignored while disabled or with no length.
        if (!isEnabled() || duration == 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float leftCentre = xOf(timeStart) + handleWidth / 2;
                float rightCentre = xOf(timeEnd) + handleWidth * 1.5f;
                float toLeft = Math.abs(x - leftCentre);
                float toRight = Math.abs(x - rightCentre);
                float reach = handleWidth * 2;
                // A touch more than two handle widths from both handle centres is not consumed.
                if (toLeft > reach && toRight > reach) {
                    return false;
                }
                // Ties go to the right handle.
                dragging = toLeft < toRight ? LEFT : RIGHT;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == LEFT) {
                    // Start stays at most end - 1, so the range keeps at least one second.
                    // Math.max covers an end of 0.
                    int start = clamp(secondsAt(x), 0, Math.max(0, timeEnd - 1));
                    if (start != timeStart) {
                        timeStart = start;
                        invalidate();
                        if (timeListener != null) {
                            // Called only when the whole second changes, not on every pixel.
                            timeListener.onLeftHandleMoved(timeStart);
                        }
                    }
                } else if (dragging == RIGHT) {
                    // The right handle is drawn one handle width further right, so its x is
                    // shifted back first. End stays between start + 1 and duration.
                    int end = clamp(secondsAt(x - handleWidth), Math.min(duration, timeStart + 1), duration);
                    if (end != timeEnd) {
                        timeEnd = end;
                        invalidate();
                        if (timeListener != null) {
                            timeListener.onRightHandleMoved(timeEnd);
                        }
                    }
                }
                return dragging != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != NONE) {
                    dragging = NONE;
                    if (trimListener != null) {
                        // Reported once per drag, when it ends or is cancelled.
                        trimListener.onTrimChanged(timeStart, timeEnd);
                    }
                    return true;
                }
                return false;
            default:
                return dragging != NONE;
        }
    }
}
