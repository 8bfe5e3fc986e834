package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.slideshow.core.util.maker.VideoMaker;

/**
 * Shows frame n of the slideshow as VideoMaker composes it, fitted in the centre of the view.
 */
public class CustomPreviewView extends View {
    private VideoMaker videoMaker;
    private Bitmap frameBitmap;
    private int currentFrame;
    /**
     * null: every decor is drawn (the slideshow editor). true: the sticker editor's overlay shows
     * the stickers, so only texts are drawn here. false: the text editor's overlay shows the
     * texts, so only stickers are drawn here.
     */
    private Boolean changerSticker;
    /**
     * The editor's CustomDrawView: the kind it shows is left out only while it is visible (the
     * editors hide it to play the slideshow and to run an animation demo).
     */
    private View overlay;
    private OnTouchInDecorListener onTouchInDecorListener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();

    public interface OnTouchInDecorListener {
        void onTouchInDecor();
    }

    public CustomPreviewView(Context context) {
        super(context);
    }

    public CustomPreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoMaker(VideoMaker videoMaker) {
        this.videoMaker = videoMaker;
    }

    /**
     * This takes a primitive, so once set, changerSticker never goes back to null (all decors).
     */
    public void setChangerSticker(boolean changerSticker) {
        this.changerSticker = changerSticker;
    }

    public void setOverlay(View overlay) {
        this.overlay = overlay;
    }

    private int decorsToDraw() {
        // While the overlay is hidden, every decor is drawn here. Otherwise the kind the overlay
        // normally shows would be missing from playback and demos.
        if (changerSticker == null || (overlay != null && overlay.getVisibility() != VISIBLE)) {
            return VideoMaker.DECORS_ALL;
        }
        return changerSticker ? VideoMaker.DECORS_TEXTS_ONLY : VideoMaker.DECORS_STICKERS_ONLY;
    }

    public void setOnTouchInDecorListener(OnTouchInDecorListener listener) {
        this.onTouchInDecorListener = listener;
    }

    /**
     * Composes frame n and redraws.
     */
    public void seekToFrame(int frame) {
        currentFrame = frame;
        if (videoMaker != null) {
            // Without a VideoMaker the frame number is still kept, and onDraw composes it once one
            // is set.
            frameBitmap = videoMaker.drawFrame(frame, decorsToDraw());
        }
        invalidate();
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This fires once per gesture, on the first finger down. The result comes from super, so
        // the event is consumed only if the view is clickable.
        if (event.getAction() == MotionEvent.ACTION_DOWN && onTouchInDecorListener != null) {
            onTouchInDecorListener.onTouchInDecor();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameBitmap == null && videoMaker != null) {
            // Nothing composed yet (the sticker and text editors open without a seek).
            frameBitmap = videoMaker.drawFrame(currentFrame, decorsToDraw());
        }
        // Drawing a recycled bitmap throws, so that frame is skipped until the next seek.
        if (frameBitmap == null || frameBitmap.isRecycled()) return;
        // The frame is drawn into the largest centred square. A 1080x1920 view gives side 1080,
        // left 0 and top 420. A non-square bitmap is stretched to fill it.
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        dst.set(left, top, left + side, top + side);
        canvas.drawBitmap(frameBitmap, null, dst, paint);
    }
}
