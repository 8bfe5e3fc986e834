/*
 * Drives the sticker editor screen under Robolectric against a slideshow session that
 * EditorSessions prepares. The helpers open the sticker chooser, pick a sticker, drag or tap on
 * views with synthetic touch streams, and move the trim handles by time. Each step advances the
 * main looper so posted work runs before the next assertion. The tests check the on-screen edits,
 * what save and back leave in the shared VideoMaker singleton, and how the media player is torn
 * down. Colours are told apart mainly by their red channel.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.main.effects.render.DecorAnimation;

@RunWith(RobolectricTestRunner.class)
public class EditStickerActivityTest {
    /**
     * Every session photo is filled with this colour. Its red (30) is far below the sticker's red
     * (242), so a red value strictly between 90 and 182 marks a partly faded sticker over a photo.
     */
    static final int PHOTO = Color.rgb(30, 60, 220);
    /** stickers/ARTWORKS/Alphabet/artwork_1.png */
    static final int STICKER = Color.rgb(242, 48, 48);

    /** Opens the chooser and waits until its pages (bundled and server packs) are there. */
    static ChooserSticker openChooser(EditStickerActivity activity) throws InterruptedException {
        activity.binding.llAddSticker.performClick();
        ChooserSticker chooser = activity.binding.chooserSticker;
        // Polls for up to 200 rounds of 25 ms. Each round sleeps in real time so background
        // loading can proceed, then advances the looper clock so its callbacks run. If the adapter
        // never appears, the method still returns and the caller's assertions fail.
        for (int i = 0; i < 200 && (chooser.binding.pagerSticker.getAdapter() == null); i++) {
            Thread.sleep(25);
            EditorSessions.idle(25);
        }
        // Gives the pager time to lay out its pages before the caller reads them.
        EditorSessions.idle(100);
        return chooser;
    }


    /**
     * A horizontal drag along the view's vertical middle.
     */
    static void drag(View view, float fromX, float toX) {
        drag(view, fromX, view.getHeight() / 2f, toX, view.getHeight() / 2f);
    }

    /**
     * Sends DOWN at the start point, a MOVE at the midpoint, a MOVE at the end, and UP there, 10
     * ms apart. When the start and end points are equal, this acts as a tap at that point.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        // Lets whatever the gesture posted run before the caller checks state.
        EditorSessions.idle(50);
    }

    /** Taps the first sticker of the bundled Alphabet pack, then Done. */
    static void pickFirstSticker(ChooserSticker chooser) {
        assertEquals(View.VISIBLE, chooser.getVisibility());
        // Jumps to the first page without animation so its grid is the pager's first child.
        chooser.binding.pagerSticker.setCurrentItem(0, false);
        EditorSessions.idle(100);
        GridView alphabet = (GridView) chooser.binding.pagerSticker.getChildAt(0).findViewById(R.id.grid_sticker_image);
        // Clicks grid position 0 with id 0, as a user tap on the first cell would.
        alphabet.performItemClick(alphabet.getChildAt(0), 0, 0);
        EditorSessions.idle(100);
        chooser.binding.linearStickerDone.performClick();
        EditorSessions.idle(100);
    }

    /** Drags the trim handles (12 dp wide) of a strip of the given length to [start, end] seconds. */
    static void setRange(CustomTimeLineTrimView trim, int duration, int start, int end) {
        // The handle width in pixels; the draggable track is the width minus both handles.
        float handle = 12 * trim.getResources().getDisplayMetrics().density;
        float track = trim.getWidth() - 2 * handle;
        // Grabs the start handle at its centre, which sits half a handle right of its time
        // position. For example, with width 424 and density 1, the track is 400, so with duration
        // 4 each second is 100 px and start 1 lands at 106.
        drag(trim, trim.getTimeStart() * track / duration + handle / 2, start * track / duration + handle / 2);
        // The end handle lies one handle further right, so its centre is at 1.5 handles. It is
        // read after the start drag, so the current end is used. In the example, end 3 lands at
        // 318.
        drag(trim, trim.getTimeEnd() * track / duration + handle * 1.5f, end * track / duration + handle * 1.5f);
    }

    /**
     * Allows up to 6 difference in each of red, green and blue; alpha is not compared.
     */
    static void assertColour(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 6);
        assertEquals(Color.green(expected), Color.green(actual), 6);
        assertEquals(Color.blue(expected), Color.blue(actual), 6);
    }

    @Test
    public void addStickerSetRangeAndFadeThenSaveHandsItToTheSession() throws Exception {
        // Four one-second photos make a 4 s slideshow, the duration passed to setRange below.
        ArrayList<LocalImage> photos = EditorSessions.start(PHOTO, PHOTO, PHOTO, PHOTO);
        EditStickerActivity activity = Robolectric.buildActivity(EditStickerActivity.class,
                EditorSessions.intent(EditStickerActivity.class, photos)).setup().get();
        EditorSessions.idle(300);

        ChooserSticker chooser = openChooser(activity);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        // The bundled pack comes first; more than three packs means the server packs were added to
        // the chooser.
        assertEquals("Alphabet", chooser.stickerList.get(0).getName());
        assertTrue(chooser.stickerList.size() > 3);
        pickFirstSticker(chooser);
        assertEquals(View.GONE, chooser.getVisibility());
        assertEquals(1, activity.binding.drawView.getDecorCount());
        assertEquals(1, activity.binding.recyclerChosenSticker.getAdapter().getItemCount());

        // move it to the right: the draw view is the preview's square
        CustomDrawView draw = activity.binding.drawView;
        // Sticker positions are fractions of the square's side. Moving the centre by side/4 takes
        // centerX from 0.5 to 0.75.
        float side = Math.min(draw.getWidth(), draw.getHeight());
        float cx = draw.getWidth() / 2f, cy = draw.getHeight() / 2f;
        drag(draw, cx, cy, cx + side / 4, cy);
        Decor sticker = draw.getDecor().get(0);
        assertEquals(0.75f, sticker.getCenterX(), 0.01f);

        // a second sticker lands in the middle, selected; its delete handle removes it
        activity.binding.llNextAddSticker.performClick();
        pickFirstSticker(chooser);
        assertEquals(2, draw.getDecorCount());
        // The second sticker is the same image, so it has the first one's width ratio. Half its
        // size locates the corners of the centred copy.
        float half = sticker.getWidthRatio() * side / 2;
        // A tap on the top-left corner of the selected centred sticker hits its delete handle.
        drag(draw, cx - half, cy - half, cx - half, cy - half);
        assertEquals(1, draw.getDecorCount());
        assertEquals(1, activity.binding.recyclerChosenSticker.getAdapter().getItemCount());
        // A tap on the first sticker's centre selects it again, so the trim and effect controls
        // act on it.
        drag(draw, cx + side / 4, cy, cx + side / 4, cy);
        assertTrue(sticker.isSelector());

        setRange(activity.binding.trimView, 4, 1, 3);
        assertEquals(1f, sticker.getStartTime(), 0f);
        assertEquals(3f, sticker.getEndTime(), 0f);

        // the demo plays the fade on the preview from the sticker's start (the overlay is hidden)
        EditorSessions.tap(activity.binding.recyclerEffectSticker, 1);
        // Tapping effect row 1 chose the fade for the selected sticker.
        assertEquals(DecorAnimation.Type.FADE, sticker.getAnimation());
        EditorSessions.idle(450);
        Bitmap preview = activity.binding.customPreview.getFrameBitmap();
        // Samples the preview where the sticker sits (three quarters across, halfway down) partway
        // into the demo.
        int demo = preview.getPixel(preview.getWidth() * 3 / 4, preview.getHeight() / 2);
        // The red must be in the 90–182 band, which shows the sticker blended with the photo
        // rather than either colour alone.
        assertTrue(Color.red(demo) > Color.red(PHOTO) + 60 && Color.red(demo) < Color.red(STICKER) - 60);
        // After the demo, the draw view overlay is shown again.
        EditorSessions.idle(2500);
        assertEquals(View.VISIBLE, activity.binding.drawView.getVisibility());

        activity.binding.lnStickerSave.performClick();
        // Save is expected to finish the screen with result code 109.
        assertEquals(109, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        VideoMaker maker = VideoMaker.getInstance();
        assertEquals(1, maker.getDecors().size());
        Decor saved = maker.getDecors().get(0);
        assertEquals(DecorAnimation.Type.FADE, saved.getAnimation());
        assertEquals(1, saved.getAnim());
        // A 96×96 frame puts the sticker's centre (0.75, 0.5) at pixel (72, 48), while (48, 48) is
        // plain photo.
        Bitmap out = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        assertColour(STICKER, maker.renderFrame(60, out).getPixel(72, 48));
        assertColour(PHOTO, out.getPixel(48, 48));
        // The test expects frame 15 to be before the 1–3 s range, frame 45 inside the fade, frame
        // 60 fully shown, and frame 100 after the range.
        assertColour(PHOTO, maker.renderFrame(15, out).getPixel(72, 48));
        int halfFaded = maker.renderFrame(45, out).getPixel(72, 48);
        assertTrue(Color.red(halfFaded) > Color.red(PHOTO) + 60 && Color.red(halfFaded) < Color.red(STICKER) - 60);
        assertColour(PHOTO, maker.renderFrame(100, out).getPixel(72, 48));
    }

    @Test
    public void backPutsTheStickersBackAsOpenedAndSaveKeepsTheTexts() throws Exception {
        ArrayList<LocalImage> photos = EditorSessions.start(PHOTO, PHOTO, PHOTO, PHOTO);
        VideoMaker maker = VideoMaker.getInstance();
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(STICKER);
        // Seeds the session with a faded sticker on 1–3 s and one text decor before the screen
        // opens, so the screen must load them.
        Decor sticker = new Decor();
        sticker.setBitmap(red);
        sticker.setTime(1, 3);
        sticker.setAnimation(DecorAnimation.Type.FADE);
        sticker.setAnim(1);
        maker.addDecor(sticker);
        DecorText text = new DecorText();
        text.setBitmap(red);
        text.setText("Hello");
        maker.addDecorTexts(Collections.singletonList(text));

        EditStickerActivity activity = Robolectric.buildActivity(EditStickerActivity.class,
                EditorSessions.intent(EditStickerActivity.class, photos)).setup().get();
        EditorSessions.idle(400);
        // The trim view opens on the seeded sticker's range.
        assertEquals(1, activity.binding.trimView.getTimeStart());
        assertEquals(3, activity.binding.trimView.getTimeEnd());
        setRange(activity.binding.trimView, 4, 0, 2);
        assertEquals(0f, activity.binding.drawView.getDecor().get(0).getStartTime(), 0f);

        // Back must leave the session's sticker at 1–3 s, even though the draw view's sticker was
        // moved to start at 0.
        activity.binding.lnStickerBack.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, maker.getDecors().size());
        assertEquals(1f, maker.getDecors().get(0).getStartTime(), 0f);
        assertEquals(3f, maker.getDecors().get(0).getEndTime(), 0f);

        activity = Robolectric.buildActivity(EditStickerActivity.class,
                EditorSessions.intent(EditStickerActivity.class, photos)).setup().get();
        EditorSessions.idle(400);
        // Saving without changes keeps the single sticker and leaves the text list equal to the
        // seeded one.
        activity.binding.lnStickerSave.performClick();
        assertEquals(109, shadowOf(activity).getResultCode());
        assertEquals(1, maker.getDecors().size());
        assertEquals(Collections.singletonList(text), maker.getDecorTexts());
    }

    @Test
    public void aDeletedStickerLeavesNoneSelectedAndThePlayerPlaysUntilClosed() throws Exception {
        ArrayList<LocalImage> photos = EditorSessions.start(PHOTO, PHOTO, PHOTO, PHOTO);
        for (int i = 0; i < 2; i++) {
            Decor sticker = new Decor();
            sticker.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
            VideoMaker.getInstance().addDecor(sticker);
        }
        ActivityController<EditStickerActivity> screen = Robolectric.buildActivity(EditStickerActivity.class,
                EditorSessions.intent(EditStickerActivity.class, photos)).setup();
        EditStickerActivity activity = screen.get();
        EditorSessions.idle(400);
        // Reaches the screen's private player by field name and wraps it in its Robolectric shadow
        // to inspect its state.
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(activity, "mediaPlayer"));
        // With EMULATE, a call made in a wrong player state moves the shadow into its error state
        // instead of throwing.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        // the first sticker is selected at open; its delete handle removes it
        CustomDrawView draw = activity.binding.drawView;
        // Half the size of a sticker whose width ratio is 0.3, placed in the centre; the corner
        // tap below hits its delete handle.
        float half = 0.3f * Math.min(draw.getWidth(), draw.getHeight()) / 2;
        drag(draw, draw.getWidth() / 2f - half, draw.getHeight() / 2f - half, draw.getWidth() / 2f - half, draw.getHeight() / 2f - half);
        assertEquals(1, draw.getDecorCount());
        EditorSessions.tap(activity.binding.recyclerEffectSticker, 1);
        // With no sticker selected after the delete, the effect tap must not change the remaining
        // sticker's animation.
        assertEquals(0, draw.getDecor().get(0).getAnim());

        // Dragging the seek bar from near its left edge to its middle must leave the music
        // playing.
        drag(activity.binding.seekBarSticker, 10, activity.binding.seekBarSticker.getWidth() / 2f);
        assertTrue(player.isReallyPlaying());
        screen.pause().stop().destroy();
        // Tearing the screen down must release the player, which ends in END.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
