/*
 * Runs EditFilterActivity on sessions of two or three solid-colour photos. It checks that filters
 * are kept per photo in the VideoMaker singleton and that the preview and media player follow the
 * user. It also checks how Save, Back and closing the screen end the session. Each test builds a
 * new session with EditorSessions.start and idles 300 ms, so the photo and filter lists are bound
 * before they are tapped.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import app.main.core.effects.video.FrameRangeUtils;
import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.core.util.maker.effect.FilterType;

@RunWith(RobolectricTestRunner.class)
public class EditFilterActivityTest {

    /**
     * The photos are solid colours, so the centre pixel alone shows a photo's colour and the
     * effect of its filter.
     */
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

        // Picking photo 1 seeks the preview to the start of that photo's frame range plus 15.
        EditorSessions.tap(activity.binding.llContainerFilter.imageRecycler, 1);
        int middleOfPhoto1 = FrameRangeUtils.getFrameRange(1)[0] + 15;
        assertEquals(middleOfPhoto1, activity.binding.customPreview.getCurrentFrame());
        int plain = centre(activity.binding.customPreview.getFrameBitmap());

        // The filter list is indexed by FilterType ordinal. A choice applies only to the selected
        // photo 1, while photo 0 keeps NONE.
        EditorSessions.tap(activity.binding.llContainerFilter.filterRecycler, FilterType.GRAY.ordinal());
        assertEquals(FilterType.GRAY, VideoMaker.getInstance().getFilter(1));
        assertEquals(FilterType.NONE, VideoMaker.getInstance().getFilter(0));
        int gray = centre(activity.binding.customPreview.getFrameBitmap());
        assertNotEquals(plain, gray);
        // Gray means the red, green and blue values lie within 2 of each other.
        assertEquals(Color.red(gray), Color.green(gray), 2);
        assertEquals(Color.green(gray), Color.blue(gray), 2);

        // Tapping the preview starts playback: both the activity's flag and the shadow player
        // report playing.
        activity.binding.customPreview.performClick();
        EditorSessions.idle(100);
        assertTrue(activity.isPlaying);
        assertTrue(shadowOf(activity.mediaPlayer).isReallyPlaying());

        // Save sets result code 113 and finishes the screen; the GRAY filter chosen earlier stays
        // in place.
        activity.binding.lnFilterSave.performClick();
        assertEquals(113, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(FilterType.GRAY, VideoMaker.getInstance().getFilter(1));
    }

    @Test
    public void filtersStayOnTheirPhotoAndBackRestoresTheOnesFoundAtOpen() throws Exception {
        ArrayList<LocalImage> photos = EditorSessions.start(Color.rgb(200, 60, 60), Color.rgb(60, 160, 220), Color.rgb(90, 200, 90));
        VideoMaker maker = VideoMaker.getInstance();
        // Set before the screen opens, this is the state that Back must restore.
        maker.setFilter(2, FilterType.WARM);
        EditFilterActivity activity = Robolectric.buildActivity(EditFilterActivity.class,
                EditorSessions.intent(EditFilterActivity.class, photos)).setup().get();
        EditorSessions.idle(300);

        EditorSessions.tap(activity.binding.llContainerFilter.imageRecycler, 2);
        // Selecting photo 2 highlights its stored WARM filter.
        assertTrue(activity.binding.llContainerFilter.filters.get(FilterType.WARM.ordinal()).isSelect());
        EditorSessions.tap(activity.binding.llContainerFilter.filterRecycler, FilterType.INVERT.ordinal());
        EditorSessions.tap(activity.binding.llContainerFilter.imageRecycler, 0);
        assertTrue(activity.binding.llContainerFilter.filters.get(FilterType.NONE.ordinal()).isSelect());
        EditorSessions.tap(activity.binding.llContainerFilter.filterRecycler, FilterType.SEPIA.ordinal());
        assertEquals(FilterType.SEPIA, maker.getFilter(0));
        assertEquals(FilterType.NONE, maker.getFilter(1));
        assertEquals(FilterType.INVERT, maker.getFilter(2));
        Bitmap out = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // Edits reach the maker at once: photos 0 and 2 now carry SEPIA and INVERT, while frame 45
        // still shows photo 1's plain colour under its NONE filter.
        EditStickerActivityTest.assertColour(Color.rgb(60, 160, 220), centre(maker.renderFrame(45, out)));

        // Back finishes asynchronously, so this polls up to 100 rounds of 20 ms sleep and 20 ms
        // idle.
        activity.onBackPressed();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            EditorSessions.idle(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The filters found at open come back, NONE, NONE and WARM, and the SEPIA and INVERT edits
        // are undone.
        assertEquals(FilterType.NONE, maker.getFilter(0));
        assertEquals(FilterType.NONE, maker.getFilter(1));
        assertEquals(FilterType.WARM, maker.getFilter(2));
    }

    @Test
    public void aDragAfterComingBackPlaysAndClosingReleasesThePlayer() throws Exception {
        ArrayList<LocalImage> photos = EditorSessions.start(Color.RED, Color.GREEN);
        ActivityController<EditFilterActivity> screen = Robolectric.buildActivity(EditFilterActivity.class,
                EditorSessions.intent(EditFilterActivity.class, photos)).setup();
        EditorSessions.idle(300);
        ShadowMediaPlayer player = shadowOf(screen.get().mediaPlayer);
        // EMULATE makes the shadow player respond to calls made in the wrong state as a real
        // player would, rather than ignoring them.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Runs a full cycle of sending the screen to the background and bringing it back before
        // the drag.
        screen.pause().stop().restart().start().resume();
        // Drags the seek bar from x 10 to its middle; after the drag the player must be playing.
        EditStickerActivityTest.drag(screen.get().binding.seekBar, 10, screen.get().binding.seekBar.getWidth() / 2f);
        assertTrue(player.isReallyPlaying());
        // Destroying the screen must release the player, which leaves it in the END state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
