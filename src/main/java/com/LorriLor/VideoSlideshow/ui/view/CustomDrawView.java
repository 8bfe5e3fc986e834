/*
 * Holds a list of decors, draws each at a place given as fractions of a centred square, and edits
 * the selected one through touch. place builds the bitmap-to-view matrix that both onDraw and hit
 * testing use. Touches are turned back into each decor's unrotated frame, so an axis-aligned box
 * test works at any rotation. ACTION_DOWN picks a handle or a decor and sets the mode, ACTION_MOVE
 * moves or scales and rotates, and ACTION_UP ends the gesture. The end of a gesture redraws the
 * linked CustomPreviewView and reports completion. Deleting and asking for text are only reported
 * to the listener.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.DecorText;

import java.util.ArrayList;
import java.util.List;

/**
 * Editing overlay of the sticker and text editors, over the CustomPreviewView (the same centred
 * square). It draws each decor's bitmap at its place on the frame (centre, width ratio and
 * rotation, in fractions of the square side) and, on the selected one, a frame with three
 * handles: top-left deletes, top-right asks for the text, bottom-right scales and rotates.
 * Dragging a decor moves it.
 */
public class CustomDrawView extends View {

    /**
     * Called when a touch changes the selection. Either index may be -1 for none.
     */
    public interface OnChangeItemStickerListener {
        void onDecorChanged(int oldIndex, int newIndex);
    }

    /**
     * Called for taps on the delete and text handles, and after a move or scale gesture ends.
     */
    public interface OnHandlerItemListener {
        void onDecorRemoved(int index);

        void onTextInputRequested(int index);

        void onCompleted();
    }

    /**
     * Gesture state. MOVE drags the centre, and SCALE resizes and rotates through the bottom-right
     * handle.
     */
    private static final int NONE = 0, MOVE = 1, SCALE = 2;

    private final List<Decor> decors = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint editPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float handleRadius;
    /**
     * Index into decors, or -1 when nothing is selected.
     */
    private int selected = -1;
    private int mode = NONE;
    /**
     * Last touch position. Each MOVE step applies only the delta since the previous event.
     */
    private float lastX, lastY;
    /**
     * Snapshot taken when a scale gesture starts. Size and angle are computed against it, not step
     * by step, so rounding does not build up.
     */
    private float startDistance, startAngle, startWidthRatio, startRotation;
    private CustomPreviewView previewView;
    private OnChangeItemStickerListener changeListener;
    private OnHandlerItemListener handlerListener;

    public CustomDrawView(Context context) {
        this(context, null);
    }

    public CustomDrawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 10 dp. Handles are hit within twice this radius, so 20 dp.
        handleRadius = 10 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        editPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        scalePaint.setColor(Color.rgb(0xFF, 0x63, 0x1F));
    }

    public void setCustomPreviewView(CustomPreviewView previewView) {
        this.previewView = previewView;
        // Two-way link. The preview reads this view's visibility to decide which kind of decor it
        // composes itself.
        previewView.setOverlay(this);
    }

    public void setOnChangeItemStickerListener(OnChangeItemStickerListener listener) {
        this.changeListener = listener;
    }

    public void setOnHandlerItemListener(OnHandlerItemListener listener) {
        this.handlerListener = listener;
    }

    /** The live list: callers may read, iterate and clear it. */
    public List<Decor> getDecor() {
        return decors;
    }

    public int getDecorCount() {
        return decors.size();
    }

    /**
     * Drops every decor and the selection. The preview is not redrawn here.
     */
    public void clear() {
        decors.clear();
        selected = -1;
        invalidate();
    }

    /** Appends the given decors. */
    public void setDecors(List<? extends Decor> list) {
        // Existing decors are kept and a null list adds nothing. Call clear first to replace the
        // contents.
        if (list != null) {
            decors.addAll(list);
        }
        invalidate();
    }

    /** Adds a decor of the given type (1 sticker, 0 text) at the end, centred and selected. */
    public Decor addDecor(Bitmap bitmap, int type) {
        return add(new Decor(), bitmap, type);
    }

    /** The text form of addDecor. */
    public DecorText addDecorText(Bitmap bitmap, int type, String text) {
        DecorText decorText = new DecorText();
        decorText.setText(text);
        return add(decorText, bitmap, type);
    }

    /**
     * Sets the type, bitmap and pixel size, then appends the decor and selects it as the last
     * index.
     */
    private <D extends Decor> D add(D decor, Bitmap bitmap, int type) {
        decor.setType(type);
        decor.setBitmap(bitmap);
        decor.setWidth(bitmap.getWidth());
        decor.setHeight(bitmap.getHeight());
        // Example: a text bitmap 540 px wide gets ratio 540/1080 = 0.5. One 1500 px wide is capped
        // at 1.0. Stickers keep the width ratio the Decor already has.
        if (decor instanceof DecorText) {
            // Texts keep the size they are drawn at on the 1080 design width.
            decor.setWidthRatio(Math.min(1f, bitmap.getWidth() / 1080f));
        }
        decors.add(decor);
        selectDecor(decors.size() - 1);
        return decor;
    }

    /** Selects the decor at index (-1: none) and redraws. Reports nothing. */
    public void selectDecor(int index) {
        // Exactly one decor has its selector flag set, or none when the index is out of range.
        for (int i = 0; i < decors.size(); i++) {
            decors.get(i).setSelector(i == index);
        }
        // Any out-of-range index, such as 99 with 3 decors, becomes -1.
        selected = index >= 0 && index < decors.size() ? index : -1;
        invalidate();
    }

    /** Removes the selected decor and redraws. */
    public void deleteSelected() {
        // With no valid selection nothing is removed, but the selection is still cleared and both
        // views are redrawn.
        if (selected >= 0 && selected < decors.size()) {
            decors.remove(selected);
        }
        selected = -1;
        invalidate();
        refreshPreview();
    }

    private void refreshPreview() {
        if (previewView != null) {
            previewView.invalidate();
        }
    }

    /**
     * Decor coordinates live in the largest centred square. Example: a 1080x1920 view gives side
     * 1080, left 0 and top 420.
     */
    private float side() {
        return Math.min(getWidth(), getHeight());
    }

    private float left() {
        return (getWidth() - side()) / 2f;
    }

    private float top() {
        return (getHeight() - side()) / 2f;
    }

    /** Fills matrix with the bitmap-to-view transform of the decor; returns the drawn size. */
    private RectF place(Decor decor) {
        Bitmap bitmap = decor.getBitmap();
        float s = side();
        float w = decor.getWidthRatio() * s;
        float scale = w / bitmap.getWidth();
        float h = bitmap.getHeight() * scale;
        float cx = left() + decor.getCenterX() * s;
        float cy = top() + decor.getCenterY() * s;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(cx - w / 2, cy - h / 2);
        matrix.postRotate(decor.getRotation(), cx, cy);
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < decors.size(); i++) {
            Decor decor = decors.get(i);
            // Decors without a bitmap are neither drawn nor hit-tested.
            if (decor.getBitmap() == null) {
                continue;
            }
            RectF box = place(decor);
            canvas.drawBitmap(decor.getBitmap(), matrix, bitmapPaint);
            if (i == selected) {
                // The frame and handles are drawn on a canvas rotated like the decor, so they sit
                // on its rotated corners.
                canvas.save();
                canvas.rotate(decor.getRotation(), box.centerX(), box.centerY());
                canvas.drawRect(box, framePaint);
                canvas.drawCircle(box.left, box.top, handleRadius, deletePaint);
                canvas.drawCircle(box.right, box.top, handleRadius, editPaint);
                canvas.drawCircle(box.right, box.bottom, handleRadius, scalePaint);
                canvas.restore();
            }
        }
    }

    /** The touch point in the decor's unrotated frame. */
    private float[] unrotate(Decor decor, RectF box, float x, float y) {
        // Rotates the touch point by minus the decor's rotation about the box centre. After that
        // it can be compared with the unrotated box and handle corners.
        Matrix inverse = new Matrix();
        inverse.setRotate(-decor.getRotation(), box.centerX(), box.centerY());
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    private static boolean near(float[] p, float x, float y, float reach) {
        return Math.hypot(p[0] - x, p[1] - y) <= reach;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                lastX = x;
                lastY = y;
                // The handles of the current selection are checked before any decor hit. The order
                // is delete, then text, then scale, so on a tiny decor the delete handle wins
                // where the handles overlap.
                if (selected != -1 && decors.get(selected).getBitmap() != null) {
                    Decor decor = decors.get(selected);
                    RectF box = place(decor);
                    float[] p = unrotate(decor, box, x, y);
                    float reach = handleRadius * 2;
                    if (near(p, box.left, box.top, reach)) {
                        if (handlerListener != null) {
                            // Only reported. Nothing is removed here, and deleteSelected does the
                            // removal when called.
                            handlerListener.onDecorRemoved(selected);
                        }
                        return true;
                    }
                    if (near(p, box.right, box.top, reach)) {
                        if (handlerListener != null) {
                            handlerListener.onTextInputRequested(selected);
                        }
                        return true;
                    }
                    if (near(p, box.right, box.bottom, reach)) {
                        mode = SCALE;
                        // Distance and angle from the centre to the finger at the start. MOVE
                        // later scales and rotates by their change.
                        startDistance = (float) Math.hypot(x - box.centerX(), y - box.centerY());
                        startAngle = (float) Math.toDegrees(Math.atan2(y - box.centerY(), x - box.centerX()));
                        startWidthRatio = decor.getWidthRatio();
                        startRotation = decor.getRotation();
                        return true;
                    }
                }
                int hit = -1;
                // Searched from last to first, because the last decor is drawn on top.
                for (int i = decors.size() - 1; i >= 0; i--) {
                    Decor decor = decors.get(i);
                    if (decor.getBitmap() == null) {
                        continue;
                    }
                    RectF box = place(decor);
                    float[] p = unrotate(decor, box, x, y);
                    if (box.contains(p[0], p[1])) {
                        hit = i;
                        break;
                    }
                }
                int old = selected;
                // The listener hears only real changes. A tap on empty space with a selection
                // reports old and -1.
                if (hit != old) {
                    selectDecor(hit);
                    if (changeListener != null) {
                        changeListener.onDecorChanged(old, hit);
                    }
                }
                if (hit == -1) {
                    // Returning false on ACTION_DOWN means this view gets no more events of this
                    // gesture.
                    return false;
                }
                // Set even when the finger never moves, so a plain tap on a decor still ends in
                // onCompleted.
                mode = MOVE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == -1 || mode == NONE) {
                    return false;
                }
                Decor decor = decors.get(selected);
                float s = side();
                if (mode == MOVE) {
                    // Pixel deltas are divided by the side to stay in fractions. Example: 54 px on
                    // a side of 1080 moves the centre by 0.05.
                    decor.setCenter(decor.getCenterX() + (x - lastX) / s, decor.getCenterY() + (y - lastY) / s);
                } else {
                    // Rebuilt each step for the current centre. Scaling and rotating leave the
                    // centre unchanged.
                    RectF box = place(decor);
                    float distance = (float) Math.hypot(x - box.centerX(), y - box.centerY());
                    float angle = (float) Math.toDegrees(Math.atan2(y - box.centerY(), x - box.centerX()));
                    // Size follows the ratio of distances. Example: ratio 0.4 at 100 px, now 150
                    // px, gives 0.6, never below 0.05. A zero start distance would divide by zero,
                    // so the size is then left alone.
                    if (startDistance > 0) {
                        decor.setWidthRatio(Math.max(0.05f, startWidthRatio * distance / startDistance));
                    }
                    // Example: the finger starts at 45 degrees (down-right, since y grows down)
                    // and moves to 135, so the rotation grows by 90.
                    decor.setRotation(startRotation + angle - startAngle);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only gestures that set a mode reach here. Handle taps returned with mode NONE,
                // so their ACTION_UP is ignored.
                if (mode != NONE) {
                    mode = NONE;
                    refreshPreview();
                    if (handlerListener != null) {
                        handlerListener.onCompleted();
                    }
                    return true;
                }
                return false;
            default:
                return mode != NONE;
        }
    }
}
