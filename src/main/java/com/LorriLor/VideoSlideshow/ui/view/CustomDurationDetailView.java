/*
 * Draws a horizontal duration slider with twenty steps, a label and dot at every even step, and a
 * round knob the user drags. The step it snaps to is then reported. The constructor builds the
 * paints and the knob. onSizeChanged places the knob once from the stored duration, and each
 * onDraw recomputes the track ends that the touch code clamps to. A drag runs down (hit test),
 * move (shift by the finger's change), up (round, snap, notify), while setDuration moves the knob
 * without calling the listener. Knob position and step share one formula: six density units of
 * padding per side plus the padded track over twenty per step.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.videomaker.videoslideshow.videoeditor.R;

import app.slideshow.core.listener.ToolClickListener;

public class CustomDurationDetailView extends View {

    public Paint activeHaloPaint;
    public Paint activeMidPaint;
    public Paint activeRingPaint;
    public Paint dotPaint;
    /**
     * Display density times 1.5; the side padding and the knob's hit radius are measured in it.
     */
    public float density;
    /**
     * Half of density, set as the line paint's stroke width while ticks are drawn.
     */
    public float halfDensity;

    @Nullable
    public ToolClickListener listener;
    public Knob knob;
    public Paint linePaint;
    /**
     * Track ends in pixels, rewritten by drawSlider on every draw; the move handler clamps the
     * knob between them, so both are 0 until the first draw.
     */
    public float maxX;
    public float minX;

    public Paint idlePaint;
    public Paint tickBgPaint;

    /**
     * Set by the first onSizeChanged; later size changes leave viewWidth and the knob position as
     * they were.
     */
    public boolean sized;

    public Rect textBounds;

    public Paint textPaint;

    public Paint knobPaint;

    public Paint knobCorePaint;

    /**
     * Committed step; a release changes it, and only then is the listener told.
     */
    public int duration = 5;
    /**
     * Step chosen by the latest release or setDuration call, compared against duration on release.
     */
    public int pendingDuration = 10;

    /**
     * Distance between the two paddings, set by drawSlider; toValue divides by it, so it is 0
     * before the first draw.
     */
    public float trackLength = 0;
    public int viewWidth = 0;

    public boolean dragging;

    public Paint trackPaint;
    /**
     * Only compared against STATE_IDLE when drawing, so touched and dragging look the same.
     */
    public int touchState = STATE_IDLE;

    /**
     * Finger x at the previous event, so each move adds only the change since then and the knob
     * keeps its offset from the finger.
     */
    public float lastTouchX = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = this.getWidth();
        float h = this.getHeight();
        // Twenty ticks here matches the twenty steps used by the knob formulas and toValue.
        this.drawSlider(canvas, this.density, 20, 24.0F, w, h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Fallback size in pixels: an exact width is used as given, an at-most width is capped at
        // 100, and an unspecified one gets 100.
        int minWidth = 100;
        int minHeight = 120;
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(minWidth, widthSize);
        } else {
            width = minWidth;
        }

        int finalHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            // An exact height below 120 is raised to 120, so the view can measure taller than its
            // parent asked.
            finalHeight = Math.max(minHeight, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(minHeight, heightSize);
        } else {
            finalHeight = minHeight;
        }

        this.setMeasuredDimension(width, finalHeight);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!this.sized) {
            this.viewWidth = w;

            // Each step is the padded width over 20. With w 1000 and density 3 the padding is 18,
            // a step is (1000 - 36) / 20 = 48.2, and duration 5 puts the knob at 241 + 18 = 259.
            this.knob.centerX = (w - 2.0F * this.density * 6.0F) / 20.0F * this.duration + 6.0F * this.density;
            this.knob.centerY = h / 2;
            this.knob.radius = this.density * 5.0F;
            this.sized = true;
        }

    }

    /**
     * Sets the committed and pending step and moves the knob without notifying the listener.
     * Before layout viewWidth is 0, but the first onSizeChanged recomputes the position from the
     * stored duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        this.pendingDuration = duration;
        this.knob.centerX = (this.viewWidth - 2.0F * this.density * 6.0F) / 20.0F * duration + 6.0F * this.density;
        this.knob.radius = this.density * 5.0F;
        this.invalidate();
    }

    public void setOnChangeCategoryListener(@Nullable ToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(  MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = event.getX();
                // Only a press inside the knob's hit box starts a drag; other presses still return
                // true but move nothing.
                if (this.hitsKnob(event.getX(), event.getY())) {

                    this.touchState = STATE_TOUCHED;
                    this.dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.dragging) {
                    this.pendingDuration = this.knob.toValue();
                    // A release at the left end rounds to 0 and is raised to 1, so a drag never
                    // commits 0.
                    if (this.pendingDuration == 0) {
                        this.pendingDuration = 1;
                    }

                    // Snap the knob to the chosen step
                    this.knob.centerX = (this.viewWidth - 2.0F * this.density * 6.0F) / 20.0F * this.pendingDuration + this.density * 6.0F;

                    ToolClickListener listener = this.listener;
                    // The stored duration follows the snapped step; the callback fires only when a
                    // listener is set and the step differs from the current one.
                    if (this.pendingDuration != this.duration) {
                        this.duration = this.pendingDuration;
                        if (listener != null) listener.onChangeDuration(this.pendingDuration);
                    }
                }

                this.touchState = STATE_IDLE;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    this.touchState = STATE_DRAGGING;
                    // Shifts by the change since the last event rather than jumping to the finger.
                    float dx = event.getX() - this.lastTouchX;
                    this.knob.centerX += dx;
                // Keeps the knob between the track ends from the last draw, which also keeps
                // toValue from going below 0.
                if (this.knob.centerX <= minX) {
                    this.knob.centerX = minX;
                }

                if (this.knob.centerX >= maxX) {
                    this.knob.centerX = maxX;
                }

                this.lastTouchX = event.getX();
            }
            break;
            default:
                break;
        }

        // Redraws after every event and returns true so the rest of the gesture keeps arriving,
        // whether or not the knob was hit.
        this.invalidate();
        return true;
    }


    /**
     * Draws the track, labels and dots, then the knob; it also stores the track ends and length
     * that touch handling and toValue read.
     */
    public final void drawSlider(Canvas canvas, float scale, float ticks, float width, float w, float h) {
        float paddingHor = 4.0F * scale;
        float paddingLeft = 6.0F * density;
        float x1 = paddingLeft;
        float x2 = w - paddingLeft;
        float length = x2 - x1;
        this.trackLength =  length;
        this.minX = x1;
        this.maxX = x2;
        float centerY = h / 2.0F;

        canvas.drawLine(x1, centerY, x2, centerY, trackPaint);
        int i = 0;
        while (i <= ticks) {
            // With w 1000 and density 3 the track runs from 18 to 982, so each of the 20 steps is
            // 48.2 pixels.
            float step = length / ticks;
            float tickX = i * step + x1;
            float leftDotX = 0 * step + x1;
            float rightDotX = 20 * step + x1;

            // Only even steps get a label and a dot: 0, 2 up to 20, eleven in all.
            if (i % 2 == 0) {
                String label = (i == 0) ? "0" : String.valueOf(i);
                textPaint.getTextBounds(label, 0, label.length(), this.textBounds);
                // Centers the label on its tick by shifting left half its measured width; it sits
                // 10 scale units above the track.
                float textX = i * step + (x1 - this.textBounds.width() / 2);
                canvas.drawText(label, textX, centerY - paddingHor * 2.5F, textPaint);

                this.linePaint.setStrokeWidth(this.halfDensity);
                // Discs of radius 15 pixels in the track color at both ends, drawn under the dots.
                canvas.drawCircle(leftDotX, this.knob.centerY, 15f, tickBgPaint);
                canvas.drawCircle(rightDotX, this.knob.centerY, 15f, tickBgPaint);
                canvas.drawCircle(leftDotX, this.knob.centerY, 4f, dotPaint);
                canvas.drawCircle(tickX, this.knob.centerY, 4f, dotPaint);
                canvas.drawCircle(tickX, this.knob.centerY, 4f, dotPaint);
            }
            i++;
        }
        this.linePaint.setStrokeWidth(scale);


        // The knob's drawn radii are fixed pixel sizes, unlike the hit box, which uses knob.radius
        // scaled by density.
        canvas.drawCircle(this.knob.centerX, this.knob.centerY, 24f, knobPaint);
        canvas.drawCircle(this.knob.centerX, this.knob.centerY, 12f, knobCorePaint);
        // While touched or dragging, a 30-pixel halo and recolored middle and core are drawn over
        // the idle knob.
        if (this.touchState != STATE_IDLE) {
            canvas.drawCircle(this.knob.centerX, this.knob.centerY, 30f, activeHaloPaint);
            canvas.drawCircle(this.knob.centerX, this.knob.centerY, 24f, activeMidPaint);

            canvas.drawCircle(this.knob.centerX, this.knob.centerY, 12f, activeRingPaint);
        }

    }

    public final void initPaints(Context context) {
        // All density-based sizes in this view use this 1.5 times scaled value.
        density = context.getResources().getDisplayMetrics().density * 1.5f;
        halfDensity = density / 2f;
        textBounds = new Rect();

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.background_video_color));
        trackPaint.setDither(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(30);

        textPaint = new Paint();
        textPaint.setTextSize(24.0F);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint));
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_line_gray));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(20f);

        tickBgPaint = new Paint();
        tickBgPaint.setAntiAlias(true);
        tickBgPaint.setColor(ContextCompat.getColor(context, R.color.background_video_color));
        tickBgPaint.setDither(true);
        tickBgPaint.setStyle(Paint.Style.FILL);

        idlePaint = new Paint();
        idlePaint.setAntiAlias(true);
        idlePaint.setColor(ContextCompat.getColor(context, R.color.background_video_color));
        idlePaint.setDither(true);
        idlePaint.setStyle(Paint.Style.FILL);

        activeRingPaint = new Paint();
        activeRingPaint.setAntiAlias(true);
        activeRingPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar__new));
        activeRingPaint.setDither(true);
        activeRingPaint.setStyle(Paint.Style.FILL);

        activeMidPaint = new Paint();
        activeMidPaint.setAntiAlias(true);
        activeMidPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint_new));
        activeMidPaint.setDither(true);
        activeMidPaint.setStyle(Paint.Style.FILL);

        activeHaloPaint = new Paint();
        activeHaloPaint.setAntiAlias(true);
        activeHaloPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint_new_2));
        activeHaloPaint.setDither(true);
        activeHaloPaint.setStyle(Paint.Style.FILL);

        knobCorePaint = new Paint();
        knobCorePaint.setAntiAlias(true);
        knobCorePaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        knobCorePaint.setDither(true);
        knobCorePaint.setStyle(Paint.Style.FILL);

        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setColor(ContextCompat.getColor(context, R.color.color_seekbar_paint_new));
        knobPaint.setDither(true);
        knobPaint.setStyle(Paint.Style.FILL);

        // The knob starts at position 0 until onSizeChanged or setDuration places it.
        this.knob = new Knob();
    }

    public CustomDurationDetailView(Context context) {
        this(context, null);
    }

    public CustomDurationDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDurationDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paints and the knob exist from construction, so setDuration works before layout.
        this.initPaints(context);
    }

    public final boolean hitsKnob(float x, float y) {
        CustomDurationDetailView.Knob k = this.knob;
        // A square box reaching the knob radius plus 20 pixels from the center on each side,
        // strict at the edges; with density 3 the radius is 15, so the box is 70 pixels wide.
        return x < k.centerX + k.radius + 20 && x > k.centerX - k.radius - 20 && y < k.centerY + k.radius + 20 && y > k.centerY - k.radius - 20;
    }

    public void setOnDurationChangeListener(DurationChangeListener listener) {}

    /**
     * Knob position and radius in view pixels; centerY is set only on the first size change.
     */
    public class Knob {
        public float centerX;
        public float centerY;
        public float radius;

        // Maps the knob position to a step between 0 and 20
        public int toValue() {
            // This rounds to the nearest step and caps it at 20. Nothing here caps it below 0; the
            // move handler keeps centerX at or above minX instead. trackLength already leaves out
            // both paddings.
            int count = Math.round(20 * (this.centerX - CustomDurationDetailView.this.density * 6) / CustomDurationDetailView.this.trackLength);
            return count > 20 ? 20 : count;
        }
    }

    public interface DurationChangeListener {
    }

    /**
     * Touch states; drawSlider treats the two non-idle ones alike.
     */
    public static final int STATE_IDLE     = 2;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_TOUCHED  = 0;

}
