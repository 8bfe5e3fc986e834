/*
 * Draws a track with a highlighted range between two round handles and lets the user drag
 * whichever handle is nearer the touch. Times are floats in seconds between 0 and duration, mapped
 * to pixels by toX and back by toTime, with the handle radius inset at both ends so the handles
 * stay inside the view. A press picks a handle, each move updates it and reports its time, and
 * release or cancel reports the rounded range once. Call setDuration before setTrimRange, since
 * clamping uses the current duration.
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
 * A two-handle range over a duration in whole seconds. Dragging a handle reports its time as
 * it moves (OnSetTimeOfStickerListener); letting go reports the range (OnTrimListener).
 */
public class CustomTrimView extends View {
    private int duration;
    private float timeStart;
    /**
     * Kept so that 0 <= timeStart <= timeEnd <= duration by every setter and by dragging.
     */
    private float timeEnd;
    /**
     * 0 none, 1 the start handle, 2 the end handle.
     */
    private int dragging;
    private OnTrimListener onTrimListener;
    private OnSetTimeOfStickerListener onSetTimeOfStickerListener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTrimListener {
        void onTrimChanged(int start, int end);
    }

    public interface OnSetTimeOfStickerListener {
        void onSetTimeOfSticker(float seconds);
    }

    public CustomTrimView(Context context) {
        this(context, null);
    }

    public CustomTrimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTrimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.DKGRAY);
        rangePaint.setColor(0xFFE91E63);
        handlePaint.setColor(Color.WHITE);
    }

    public void setOnTrimListener(OnTrimListener listener) {
        onTrimListener = listener;
    }

    public void setOnSetTimeOfStickerListener(OnSetTimeOfStickerListener listener) {
        onSetTimeOfStickerListener = listener;
    }

    /**
     * New total length; the range becomes the whole length.
     */
    public void setDuration(int seconds) {
        duration = Math.max(0, seconds);
        timeStart = 0;
        timeEnd = duration;
        invalidate();
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Both ends are clamped to the duration and the end is raised to the start; with duration 10,
     * (8, 5) gives 8..8 and (-2, 15) gives 0..10.
     */
    public void setTrimRange(int start, int end) {
        timeStart = clamp(start);
        timeEnd = Math.max(timeStart, clamp(end));
        invalidate();
    }

    public int getTimeStart() {
        return Math.round(timeStart);
    }

    public int getTimeEnd() {
        return Math.round(timeEnd);
    }

    private float clamp(float t) {
        return Math.max(0, Math.min(duration, t));
    }

    private float handleRadius() {
        // A third of the view height, but at least 4 px; a 60 px tall view gives 20.
        return Math.max(4f, getHeight() / 3f);
    }

    private float toX(float t) {
        float r = handleRadius();
        // With width 240 and radius 20 the usable span is 200, so t = 5 of duration 10 lands at 20
        // + 100 = 120; with duration 0 both handles sit at the left inset.
        return duration == 0 ? r : r + (getWidth() - 2 * r) * t / duration;
    }

    private float toTime(float x) {
        float r = handleRadius();
        float w = getWidth() - 2 * r;
        // Touches left of the inset give a negative time that clamps to 0; a view narrower than
        // two radii maps everything to 0.
        return w <= 0 ? 0 : clamp((x - r) / w * duration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to trim the touch is left unhandled, so it passes to views underneath.
        if (duration == 0) return false;
        float t = toTime(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the start handle, as when both handles share one time.
                dragging = Math.abs(t - timeStart) <= Math.abs(t - timeEnd) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each handle is capped by the other, so they can meet but never cross.
                if (dragging == 1) timeStart = Math.min(t, timeEnd);
                else if (dragging == 2) timeEnd = Math.max(t, timeStart);
                if (dragging != 0 && onSetTimeOfStickerListener != null) {
                    // Reports the unrounded time of the handle being dragged.
                    onSetTimeOfStickerListener.onSetTimeOfSticker(dragging == 1 ? timeStart : timeEnd);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Fires only after a drag began, with rounded values, e.g. 3.4 and 7.6 give 3 and
                // 8.
                if (dragging != 0 && onTrimListener != null) {
                    onTrimListener.onTrimChanged(getTimeStart(), getTimeEnd());
                }
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = handleRadius();
        // The bar is two thirds of the radius thick and centred vertically; the range is drawn
        // over it, then the handles on top.
        canvas.drawRect(r, cy - r / 3, getWidth() - r, cy + r / 3, trackPaint);
        canvas.drawRect(toX(timeStart), cy - r / 3, toX(timeEnd), cy + r / 3, rangePaint);
        canvas.drawCircle(toX(timeStart), cy, r, handlePaint);
        canvas.drawCircle(toX(timeEnd), cy, r, handlePaint);
    }
}
