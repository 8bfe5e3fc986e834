/*
 * Robolectric tests of TextActivity on a fixed 360×740 dp screen, so the touch and pixel
 * arithmetic stays stable. The setup builds a two-photo VideoMaker session and gives the default
 * audio a 58 s duration in ShadowMediaPlayer so playback can start. Each test opens the activity
 * and drives it through helpers: view clicks, RecyclerView rows, taps on corners of a text's box,
 * and drags of trim handles. They then check the DecorText objects, their rendered bitmaps, or
 * what is saved into the shared VideoMaker.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.view.CustomDrawView;
import com.bazooka.libpackfonts.FontsManagerActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.slideshow.core.util.StorageUtils;
import app.slideshow.core.util.maker.VideoMaker;
import app.slideshow.main.effects.render.DecorAnimation;

/**
 * The text editor as VideoMakerActivity opens it (request 106) on a session of two blue photos
 * of 2 s each and the default music: the host's part is the music registered with the media
 * player shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TextActivityTest {
    /**
     * Set by open; every test calls open before touching it.
     */
    private TextActivity activity;
    /**
     * The two photos shared by the VideoMaker session and the intent extra.
     */
    private ArrayList<LocalImage> photos;

    @Before
    public void session() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtils.openStorage(app);
        photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            File f = new File(app.getCacheDir(), "text_photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new LocalImage(f.getAbsolutePath()));
        }
        VideoMaker maker = VideoMaker.getInstance();
        maker.setImages(photos);
        // Two slides of 2 s give the 4 s timeline that dragHandle and the text's default end time
        // rely on.
        maker.setSlideDuration(2, true, true);
        maker.setAudioPath(VideoMaker.getDefaultAudioPath());
        // MediaInfo takes duration and preparation delay in ms, so the player prepares at once and
        // reports 58 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(maker.getAudioPath()),
                new ShadowMediaPlayer.MediaInfo(58000, 0));
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)
                .putParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO", photos);
        activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        idle(100);
    }

    /**
     * idleFor advances the paused looper's clock, running every task due within ms, so delayed
     * animation frames and callbacks fire.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Background font loading (MainThread) hands back to the main looper. */
    private void waitForFonts() throws InterruptedException {
        // Waits up to 200 × 10 ms for four rows: three fonts and, at index 3, the entry that opens
        // the font-pack manager.
        RecyclerView fonts = activity.findViewById(R.id.recyclerFont);
        for (int i = 0; i < 200 && (fonts.getAdapter().getItemCount() < 4); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(3 + 1, fonts.getAdapter().getItemCount());
    }

    private View row(int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // RecyclerView only binds holders for laid-out positions, so the row is scrolled into view
        // before its holder is looked up.
        list.scrollToPosition(position);
        idle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(50);
    }

    /** Taps the overlay at the given corner of a decor's box (-1/1 = left/right, top/bottom). */
    private void tapCorner(int index, int fx, int fy) {
        CustomDrawView view = activity.drawView;
        Decor d = view.getDecor().get(index);
        // The decor's centre and width are ratios of the largest centred square s. For a 360×600
        // view, s = 360 and y is offset by 120; widthRatio 0.5 gives w = 180, and a 200×60 bitmap
        // gives h = 54. With centre (0.5, 0.5), corner (1, −1) is at (270, 273).
        float s = Math.min(view.getWidth(), view.getHeight());
        float w = d.getWidthRatio() * s;
        float h = w * d.getBitmap().getHeight() / d.getBitmap().getWidth();
        float x = (view.getWidth() - s) / 2 + d.getCenterX() * s + fx * w / 2;
        float y = (view.getHeight() - s) / 2 + d.getCenterY() * s + fy * h / 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on that corner.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    /** Drags a handle of the 4 s strip (start or end) from its place to the given second. */
    private void dragHandle(boolean end, int seconds) {
        View trim = activity.trimView;
        // Each handle is 12 dp wide and the space between them covers 4 s. For a 312 px strip at
        // density 1, perSecond is 288 / 4 = 72, so moving the start to 2 s drags from 6 to 150.
        float handle = 12 * trim.getResources().getDisplayMetrics().density;
        float perSecond = (trim.getWidth() - 2 * handle) / 4f;
        // The start handle's centre sits half a handle in and the end handle's one and a half,
        // since it lies after the start handle's width.
        float offset = end ? handle * 1.5f : handle / 2;
        float from = (end ? activity.trimView.getTimeEnd() : activity.trimView.getTimeStart()) * perSecond + offset;
        float to = seconds * perSecond + offset;
        long t = SystemClock.uptimeMillis();
        trim.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 5, 0));
        trim.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, 5, 0));
        trim.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 5, 0));
        idle(50);
    }

    private void typeText(int index, String text) {
        // The top-right corner opens the edit box; the top-left one deletes the text, as the first
        // test shows.
        tapCorner(index, 1, -1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_edtText).getVisibility());
        ((EditText) activity.findViewById(R.id.edtText)).setText(text);
        click(R.id.btnOK);
    }

    /**
     * Counts pixels in the rectangle, clamped to the bitmap, whose red, green and blue each differ
     * by less than 60 from colour. The tolerance accepts anti-aliased edges, e.g. (200, 0, 55)
     * counts as red.
     */
    private static int countColour(Bitmap b, float l, float t, float r, float bottom, int colour) {
        int n = 0;
        for (int y = Math.max(0, (int) t); y < Math.min(b.getHeight(), (int) bottom); y++) {
            for (int x = Math.max(0, (int) l); x < Math.min(b.getWidth(), (int) r); x++) {
                int p = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) < 60 && Math.abs(Color.green(p) - Color.green(colour)) < 60
                        && Math.abs(Color.blue(p) - Color.blue(colour)) < 60) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Frames are square, so the frame width serves as s. A 360 px frame with widthRatio 0.5 and
     * centre 0.5 gives a box from 90 to 270 across.
     */
    private static int countInBox(Bitmap frame, Decor d, int colour) {
        float s = frame.getWidth();
        float w = d.getWidthRatio() * s;
        float h = w * d.getBitmap().getHeight() / d.getBitmap().getWidth();
        float cx = d.getCenterX() * s, cy = d.getCenterY() * s;
        return countColour(frame, cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, colour);
    }

    @Test
    public void addTypeSelectEditAndDeleteTexts() {
        open();
        // A session without texts opens on one placeholder text, listed as a chip.
        assertEquals(1, activity.decorTexts.size());
        assertEquals("Your text here", activity.decorTexts.get(0).getText());

        click(R.id.ll_next_add_text);
        // The new text is both listed and added to the draw view as a decor.
        assertEquals(2, activity.decorTexts.size());
        assertEquals(2, activity.drawView.getDecorCount());

        row(R.id.recycler_choose_text, 0).performClick();
        idle(50);
        // Tapping the chip selects that decor and marks the text as selected.
        assertEquals(0, activity.selectedDecor);
        assertTrue(activity.decorTexts.get(0).isSelector());

        typeText(0, "Hello");
        assertEquals("Hello", activity.decorTexts.get(0).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_edtText).getVisibility());
        TextView chip = row(R.id.recycler_choose_text, 0).findViewById(R.id.txt_name_text_edit);
        assertEquals("Hello", chip.getText().toString());

        // Blank input is refused and the text is kept.
        tapCorner(0, 1, -1);
        ((EditText) activity.findViewById(R.id.edtText)).setText("   ");
        click(R.id.btnOK);
        assertEquals("Hello", activity.decorTexts.get(0).getText());
        click(R.id.btnCancel);

        // Deleting text 0 leaves the second one, added earlier with the placeholder text, alone at
        // index 0.
        tapCorner(0, -1, -1);
        assertEquals(1, activity.decorTexts.size());
        assertEquals(1, activity.drawView.getDecorCount());
        assertEquals("Your text here", activity.decorTexts.get(0).getText());
    }

    @Test
    public void styleColourFontAlignStyleShadowAndMoreFonts() throws Exception {
        open();
        DecorText text = activity.decorTexts.get(0);
        // Category rows used here: 1 colour and font, 2 animation, 3 alignment and style, 4
        // shadow.
        row(R.id.recyclerCategoryText, 1).performClick();
        idle(50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_color).getVisibility());

        row(R.id.recyclerColor, 1).findViewById(R.id.imgColor).performClick();
        assertEquals(Color.RED, text.getColor());
        // More than 50 red pixels shows the bitmap was redrawn, not only the colour field set.
        assertTrue(countColour(text.getBitmap(), 0, 0, text.getBitmap().getWidth(), text.getBitmap().getHeight(), Color.RED) > 50);
        row(R.id.recyclerGrayColor, 0).findViewById(R.id.imgColor).performClick();
        assertEquals(Color.BLACK, text.getColor());

        waitForFonts();
        // A different font gives different glyph widths, so the redrawn bitmap's width changes.
        int width = text.getBitmap().getWidth();
        row(R.id.recyclerFont, 1).performClick();
        assertEquals(1, text.getFont());
        assertEquals("font/dejavu_sans_mono.ttf", text.getTextFont().getPathFont());
        assertNotEquals(width, text.getBitmap().getWidth());

        row(R.id.recyclerCategoryText, 3).performClick();
        click(R.id.layout_iv_align_left_click);
        // Align 1 is left, and its selected marker becomes visible.
        assertEquals(1, text.getAlign());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_iv_align_left).getVisibility());
        click(R.id.layout_iv_style_bold_click);
        assertEquals(1, text.getStyle());

        row(R.id.recyclerCategoryText, 4).performClick();
        click(R.id.ll_shadow_add);
        click(R.id.ll_shadow_add);
        assertEquals(2, text.getShadow());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_shadow_number)).getText().toString());

        // "More fonts": the font-pack manager opens (no pack is served) and the list is read again.
        row(R.id.recyclerCategoryText, 1).performClick();
        row(R.id.recyclerFont, 3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FontsManagerActivity.class.getName(), started.intent.getComponent().getClassName());
        // A cancelled result from the font manager still leaves four rows after the reload.
        assertEquals(128, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        waitForFonts();
    }

    @Test
    public void timeSegmentAndAnimationPreview() {
        open();
        DecorText text = activity.decorTexts.get(0);
        // A new text spans the whole 4 s timeline.
        assertEquals(0f, text.getStartTime(), 0f);
        assertEquals(4f, text.getEndTime(), 0f);
        dragHandle(false, 2);
        assertEquals(2f, text.getStartTime(), 0f);
        assertEquals(4f, text.getEndTime(), 0f);

        row(R.id.recyclerCategoryText, 2).performClick();
        row(R.id.recyclerTransition, 1).performClick();
        // While the demo plays on the preview, the activity is busy and the draw view is hidden.
        assertTrue(activity.isBusy);
        assertEquals(View.INVISIBLE, activity.drawView.getVisibility());
        // The 2 s demo is the engine's, on the preview, from the text's start: half-way the text
        // has flown in and sits in its place.
        idle(1000);
        assertEquals(View.INVISIBLE, activity.drawView.getVisibility());
        // At 1 s the flying text must already show at least 20 white pixels inside its final box.
        assertTrue(countInBox(activity.drawCustom.getFrameBitmap(), text, Color.WHITE) > 20);
        idle(1200);
        // After 2.2 s in all the 2 s demo is over, and the chosen animation and start time are
        // kept.
        assertFalse(activity.isBusy);
        assertEquals(View.VISIBLE, activity.drawView.getVisibility());
        assertEquals(DecorAnimation.Type.FLY, text.getAnimation());
        assertEquals(1, text.getAnim());
        assertEquals(2f, text.getStartTime(), 0f);
    }

    @Test
    public void saveReturnsTheTextsAndTheExportDrawsThem() throws Exception {
        open();
        typeText(0, "Hello");
        row(R.id.recyclerCategoryText, 1).performClick();
        waitForFonts();
        row(R.id.recyclerFont, 1).performClick();
        row(R.id.recyclerColor, 1).findViewById(R.id.imgColor).performClick();
        row(R.id.recyclerCategoryText, 2).performClick();
        row(R.id.recyclerTransition, 1).performClick();
        // Waits past the 2 s demo so the activity is no longer busy when the end handle is
        // dragged.
        idle(2200);
        dragHandle(true, 2);

        click(R.id.ln_text_edit_save);
        // Saving returns 107 and writes the texts into the shared VideoMaker.
        assertEquals(107, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        VideoMaker maker = VideoMaker.getInstance();
        assertEquals(1, maker.getDecorTexts().size());
        DecorText saved = maker.getDecorTexts().get(0);
        assertEquals("Hello", saved.getText());
        assertEquals(Color.RED, saved.getColor());
        assertEquals(1, saved.getFont());
        assertEquals(DecorAnimation.Type.FLY, saved.getAnimation());
        assertEquals(2f, saved.getEndTime(), 0f);

        Bitmap out = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        // At 30 frames a second (frame 60 reads 00:02 below), frame 30 is 1 s, inside 0–2 s, and
        // frame 90 is 3 s, after the end time, so the red text must be gone.
        maker.renderFrame(30, out);
        assertTrue(countInBox(out, saved, Color.RED) > 30);
        maker.renderFrame(90, out);
        assertEquals(0, countInBox(out, saved, Color.RED));
    }

    @Test
    public void playScrubAndBackDiscards() {
        DecorText old = new DecorText();
        old.setText("Old");
        old.setBitmap(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888));
        // A text already in the session, so the test can show that back discards the edits.
        VideoMaker.getInstance().addDecorTexts(java.util.Collections.singletonList(old));
        open();
        assertEquals(1, activity.decorTexts.size());

        click(R.id.ln_play_video_sticker);
        assertTrue(activity.mediaPlayer.isPlaying());
        // During playback the frames come from the player and the draw view is hidden.
        assertEquals(View.GONE, activity.drawView.getVisibility());
        idle(1000);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar_sticker);
        assertTrue(seekBar.getProgress() > 0);
        assertTrue(activity.currentFrame > 10);

        // Scrub to the middle: the frame and the time follow the bar.
        long t = SystemClock.uptimeMillis();
        // The middle of the track, excluding padding, is 2 s of the 4 s timeline: frame 60, give
        // or take 3.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        assertEquals(60, activity.currentFrame, 3);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.tv_time_control_sticker)).getText().toString());

        click(R.id.ll_next_add_text);
        assertEquals(2, activity.decorTexts.size());
        // Back throws away the added text: the session keeps only "Old" and no 107 result is set.
        activity.onBackPressed();
        idle(50);
        assertTrue(activity.isFinishing());
        assertEquals(1, VideoMaker.getInstance().getDecorTexts().size());
        assertEquals("Old", VideoMaker.getInstance().getDecorTexts().get(0).getText());
        assertNotEquals(107, shadowOf(activity).getResultCode());
    }

    /** Label and value of the shadow agree over the whole range, at both ends too. */
    @Test
    public void shadowStaysWithinZeroToTen() {
        open();
        DecorText text = activity.decorTexts.get(0);
        TextView label = activity.findViewById(R.id.tv_shadow_number);
        row(R.id.recyclerCategoryText, 4).performClick();
        // Twelve presses push past the top; the value stops at 10, and twelve more stop it at 0.
        for (int i = 0; i < 12; i++) {
            click(R.id.ll_shadow_add);
        }
        assertEquals(10, text.getShadow());
        assertEquals("10", label.getText().toString());
        for (int i = 0; i < 12; i++) {
            click(R.id.ll_shadow_subtract);
        }
        assertEquals(0, text.getShadow());
        assertEquals("0", label.getText().toString());
    }

    /** Font index 0 is the first font of the list, drawn in its own face, not the default one. */
    @Test
    public void firstFontIsDrawnInItsOwnFace() {
        open();
        DecorText text = activity.decorTexts.get(0);
        text.setText("Hello");
        // Renders with font index 0, then with index 3 and an empty font path; different widths
        // show index 0 is drawn in its own face.
        activity.renderDecorText(text, text.getTextFont());
        int first = text.getBitmap().getWidth();
        text.setTextFont(new com.LorriLor.VideoSlideshow.model.TextFont("x", false, ""));
        text.setFont(3);
        activity.renderDecorText(text, text.getTextFont());
        int standard = text.getBitmap().getWidth();
        assertNotEquals(standard, first);
    }
}
