package app.slideshow.main.effects.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * How a sticker or text enters the video. The entrance runs over the first DURATION seconds of
 * the decor's time range; after that the decor is drawn still.
 */
public final class DecorAnimation {
    public static final float DURATION = 1f;
    /**
     * BAR_ORDER must hold BARS entries ranked 0 to BARS - 1. Bar k shows once shown exceeds
     * BAR_ORDER[k], so bar 2 (rank 0) comes first.
     */
    private static final int BARS = 10;
    /**
     * Order in which the RANDOM_BAR bars appear.
     */
    private static final int[] BAR_ORDER = {3, 7, 0, 9, 5, 1, 8, 2, 6, 4};

    public enum Type {
        NONE, FLY, FADE, GROW, FLIP_V, FLIP_H, LANDING, ROTATION, RANDOM_BAR
    }

    private DecorAnimation() {
    }

    /**
     * Draws the bitmap centred at (cx, cy), w by h, turned by rotation degrees, as it looks
     * elapsed seconds after the decor's start. side is the frame side, the distance FLY and
     * LANDING travel.
     */
    public static void draw(Canvas canvas, Bitmap bitmap, Type type, float elapsed, float cx, float cy,
                            float w, float h, float rotation, float side, Paint paint) {
        // Progress is clamped, so a negative elapsed draws the start pose and anything past
        // DURATION draws still. An elapsed of 0.25 gives p 0.25.
        float p = Math.max(0f, Math.min(1f, elapsed / DURATION));
        if (type == null) type = Type.NONE;
        int alpha = 255;
        // Matched by the restore at the end; every case falls through to it.
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(rotation);
        switch (type) {
            case FLY:
                // This runs after rotate, so the shift is along the decor's turned x axis. At p 0
                // the decor sits side + w to the left.
                canvas.translate(-(1f - p) * (side + w), 0);
                break;
            case FADE:
                alpha = (int) (255 * p);
                break;
            case GROW:
                canvas.scale(p, p);
                break;
            case FLIP_V:
                // The cosine runs from -1 through 0 at p 0.5 to 1, so the bitmap starts mirrored,
                // collapses to a line, then opens.
                canvas.scale(1f, (float) Math.cos((1f - p) * Math.PI));
                break;
            case FLIP_H:
                canvas.scale((float) Math.cos((1f - p) * Math.PI), 1f);
                break;
            case LANDING:
                // Eases in from side above. At p 0.5 the offset is side / 4 and the scale is 1.25.
                canvas.translate(0, -(1f - p) * (1f - p) * side);
                float s = 1f + 0.5f * (1f - p);
                canvas.scale(s, s);
                break;
            case ROTATION:
                canvas.rotate((1f - p) * 360f);
                canvas.scale(p, p);
                break;
            default:
                break;
        }
        RectF dst = new RectF(-w / 2f, -h / 2f, w / 2f, h / 2f);
        int oldAlpha = paint.getAlpha();
        paint.setAlpha(alpha);
        // At p 1 the whole bitmap is drawn normally. p 0.35 gives shown 3, so only bars ranked 0
        // to 2 draw.
        if (type == Type.RANDOM_BAR && p < 1f) {
            float barH = h / BARS;
            int shown = (int) (p * BARS);
            for (int k = 0; k < BARS; k++) {
                if (BAR_ORDER[k] >= shown) continue;
                canvas.save();
                canvas.clipRect(dst.left, dst.top + k * barH, dst.right, dst.top + (k + 1) * barH);
                canvas.drawBitmap(bitmap, null, dst, paint);
                canvas.restore();
            }
        } else if (alpha > 0) {
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
        // The caller's paint is shared, so its alpha is put back.
        paint.setAlpha(oldAlpha);
        canvas.restore();
    }
}
