package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.LorriLor.VideoSlideshow.model.LocalImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.main.core.effects.video.FrameRangeUtils;
import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.core.util.maker.effect.FilterType;

@RunWith(RobolectricTestRunner.class)
public class EditFilterActivityTest {

    private static int centre(Bitmap frame) {
        return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    @Test
    public void pickPhotoAndFilterPreviewsItAndSaveKeepsIt() throws Exception {
        ArrayList<LocalImage> photos = EditorSessions.start(Color.rgb(200, 60, 60), Color.rgb(60, 160, 220), Color.rgb(90, 200, 90));
        EditFilterActivity activity = Robolectric.buildActivity(EditFilterActivity.class,
                EditorSessions.intent(EditFilterActivity.class, photos)).setup().get();
        EditorSessions.idle(300);
        assertEquals("3 photos", activity.binding.llContainerFilter.photoCountText.getText().toString());

        EditorSessions.tap(activity.binding.llContainerFilter.imageRecycler, 1);
        int middleOfPhoto1 = FrameRangeUtils.getFrameRange(1)[0] + 15;
        assertEquals(middleOfPhoto1, activity.binding.customPreview.getCurrentFrame());
        int plain = centre(activity.binding.customPreview.getFrameBitmap());

        EditorSessions.tap(activity.binding.llContainerFilter.filterRecycler, FilterType.GRAY.ordinal());
        assertEquals(FilterType.GRAY, VideoMaker.getInstance().getFilter(1));
        assertEquals(FilterType.NONE, VideoMaker.getInstance().getFilter(0));
        int gray = centre(activity.binding.customPreview.getFrameBitmap());
        assertNotEquals(plain, gray);
        assertEquals(Color.red(gray), Color.green(gray), 2);
        assertEquals(Color.green(gray), Color.blue(gray), 2);

        activity.binding.customPreview.performClick();
        EditorSessions.idle(100);
        assertTrue(activity.isPlaying);
        assertTrue(shadowOf(activity.mediaPlayer).isReallyPlaying());

        activity.binding.lnFilterSave.performClick();
        assertEquals(113, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(FilterType.GRAY, VideoMaker.getInstance().getFilter(1));
    }
}
