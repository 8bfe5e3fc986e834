/*
 * Builds an Android ColorMatrix for each filter on demand, so every call returns a new matrix the
 * caller can change. Some filters use ColorMatrix helpers for saturation or per-channel scale, and
 * the rest go through translate, which gives all three colour channels one gain and one offset.
 * NONE returns null, so callers must check for it.
 */
package app.slideshow.core.util.maker.effect;

import android.graphics.ColorMatrix;

/**
 * Per-photo colour filter. The order is the order of R.array.array_text_filter, and theme files
 * name filters by these constant names.
 */
public enum FilterType {
    NONE, GRAY, SEPIA, VINTAGE, WARM, COOL, BRIGHT, CONTRAST, INVERT, FADED;

    /**
     * The colour matrix drawing this filter, or null for NONE.
     */
    public ColorMatrix getColorMatrix() {
        ColorMatrix m = new ColorMatrix();
        switch (this) {
            case GRAY:
                m.setSaturation(0f);
                return m;
            case SEPIA:
                // Sepia first turns the picture grey, and postConcat then applies the tint to that
                // grey, raising red and lowering blue to give a brown cast.
                m.setSaturation(0f);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1.07f, 0.89f, 0.66f, 1f);
                m.postConcat(tint);
                return m;
            case VINTAGE:
                m.setSaturation(0.5f);
                m.postConcat(new ColorMatrix(new float[]{
                        0.9f, 0, 0, 0, 30,
                        0, 0.85f, 0, 0, 20,
                        0, 0, 0.7f, 0, 10,
                        0, 0, 0, 1, 0}));
                return m;
            case WARM:
                m.setScale(1.12f, 1.02f, 0.85f, 1f);
                return m;
            case COOL:
                m.setScale(0.85f, 1.0f, 1.15f, 1f);
                return m;
            case BRIGHT:
                return translate(40f, 1f);
            case CONTRAST:
                // The gain of 1.3 is centred on mid-grey: 127.5 × 1.3 − 38.25 = 127.5, so mid-grey
                // stays fixed while darker and lighter values spread apart.
                return translate(-0.15f * 255f, 1.3f);
            case INVERT:
                // Each channel c becomes 255 − c, so 200 turns into 55.
                return translate(255f, -1f);
            case FADED:
                // Black rises to 35 and white falls to 255 × 0.8 + 35 = 239, which flattens the
                // range.
                return translate(35f, 0.8f);
            // Only NONE reaches this branch, and the matrix made above is dropped.
            default:
                return null;
        }
    }

    /**
     * Each colour channel becomes s·c + t, and alpha passes through unchanged.
     */
    private static ColorMatrix translate(float t, float s) {
        return new ColorMatrix(new float[]{
                s, 0, 0, 0, t,
                0, s, 0, 0, t,
                0, 0, s, 0, t,
                0, 0, 0, 1, 0});
    }
}
