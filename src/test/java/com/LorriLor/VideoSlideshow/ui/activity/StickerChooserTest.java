/*
 * Robolectric tests of the sticker chooser opened from EditStickerActivity. They select pack tabs
 * through showPage and check whether a page shows its lock overlay or an active grid. They also
 * unlock and download a server pack through the rewarded-ad dialog and check that a picked sticker
 * becomes the first decor in the editor's draw view. Pack files live under GlobalDef's extract
 * folder, which is shared across tests, so removeDownloadedPacks clears them before and after each
 * test. Background work is awaited by polling with short sleeps while advancing the main looper.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.LorriLor.VideoSlideshow.ui.view.NewVideoTabIconIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerChooserTest {

    /**
     * The output folder is fixed when GlobalDef loads, so it outlives a test: the server packs
     * start (and are left) not downloaded.
     */
    @Before
    @After
    public void removeDownloadedPacks() {
        // Files go first because File.delete fails on a non-empty folder; missing files are simply
        // skipped, since delete then returns false.
        for (String pack : new String[]{"hearts", "shapes", "stars"}) {
            File[] files = new File(GlobalDef.PATH_FOLDER_EXTRACT, pack).listFiles();
            if (files != null) for (File f : files) f.delete();
            new File(GlobalDef.PATH_FOLDER_EXTRACT, pack).delete();
            new File(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP + pack + ".zip").delete();
        }
    }

    /** Taps the pack's tab in the chooser's tab strip. */
    static StickerPagerFragment showPage(ChooserSticker chooser, String name) {
        // A name not in the list runs past the end and fails with IndexOutOfBoundsException.
        int position = 0;
        while (!chooser.stickerList.get(position).getName().equals(name)) position++;
        // Tab i must belong to pack i, otherwise clicking by list position would select the wrong
        // pack.
        assertEquals(chooser.stickerList.size(), chooser.binding.headerTabSticker.rootLayout.getChildCount());
        chooser.binding.headerTabSticker.rootLayout.getChildAt(position).performClick();
        // Gives the pager time to settle before its current item is read.
        EditorSessions.idle(500);
        assertEquals(position, chooser.binding.pagerSticker.getCurrentItem());
        // Asks the adapter for the page at that position so its fields can be inspected directly.
        return (StickerPagerFragment) chooser.binding.pagerSticker.getAdapter()
                .instantiateItem(chooser.binding.pagerSticker, position);
    }

    @Test
    public void lockedPackUnlocksThroughRewardedAdDownloadsAndItsStickerReachesTheEditor() throws Exception {
        EditStickerActivity activity = Robolectric.buildActivity(EditStickerActivity.class,
                EditorSessions.intent(EditStickerActivity.class, EditorSessions.start(Color.BLUE, Color.BLUE))).setup().get();
        EditorSessions.idle(300);
        ChooserSticker chooser = EditStickerActivityTest.openChooser(activity);

        StickerPagerFragment shapes = showPage(chooser, "Shapes");
        // A locked pack shows the overlay and its grid has no item listener, so taps on stickers
        // do nothing.
        assertFalse(shapes.sticker.isUnlock());
        assertEquals(View.VISIBLE, shapes.binding.frameRootUnlock.getVisibility());
        assertNull(shapes.binding.gridStickerImage.getOnItemClickListener());

        shapes.binding.linearBtnUnlockSticker.performClick();
        EditorSessions.idle(100);
        DialogDownloadStickerInMenu dialog = shapes.downloadDialog;
        assertNotNull(dialog);
        assertEquals("Shapes", dialog.getSelectedSticker().getName());
        // The dialog's unlock button starts the download; the loop waits up to 200 × 25 ms, about
        // 5 s, for the Done button to appear.
        dialog.binding.linearBtnUnlockSticker.performClick();
        for (int i = 0; i < 200 && dialog.binding.tvDoneDialogSticker.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            EditorSessions.idle(25);
        }
        File folder = new File(GlobalDef.PATH_FOLDER_EXTRACT, "shapes");
        // Every image of the pack must have been extracted into its folder.
        assertEquals(shapes.sticker.getTotalImage(), folder.list().length);

        dialog.binding.tvDoneDialogSticker.performClick();
        EditorSessions.idle(100);
        // Done dismisses the dialog and refreshes the page: the overlay is hidden and the grid
        // gets its listener.
        assertFalse(dialog.isAdded());
        assertEquals(View.GONE, shapes.binding.frameRootUnlock.getVisibility());
        GridView grid = shapes.binding.gridStickerImage;
        assertNotNull(grid.getOnItemClickListener());

        // Grid positions start at 0 and file names at 1, so position 1 must produce image_2.png.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        EditorSessions.idle(100);
        assertEquals(1, activity.binding.drawView.getDecorCount());
        assertTrue(activity.binding.drawView.getDecor().get(0).getBitmap().sameAs(
                BitmapFactory.decodeFile(new File(folder, "image_2.png").getPath())));
    }

    @Test
    public void eachTabShowsItsPacksIcon() throws Exception {
        EditStickerActivity activity = Robolectric.buildActivity(EditStickerActivity.class,
                EditorSessions.intent(EditStickerActivity.class, EditorSessions.start(Color.BLUE))).setup().get();
        EditorSessions.idle(300);
        ViewGroup tabs = EditStickerActivityTest.openChooser(activity).binding.headerTabSticker.rootLayout;
        int last = tabs.getChildCount() - 1;
        // Icons load in the background; the wait ends once the last tab has a drawable or after
        // about 5 s, and then every tab is checked.
        for (int i = 0; i < 200 && ((NewVideoTabIconIndicator.TabItemView) tabs.getChildAt(last)).iconView.getDrawable() == null; i++) {
            Thread.sleep(25);
            EditorSessions.idle(25);
        }
        for (int i = 0; i <= last; i++) {
            assertNotNull(((NewVideoTabIconIndicator.TabItemView) tabs.getChildAt(i)).iconView.getDrawable());
        }
    }

    /**
     * Writes count 16×16 PNGs named image_1 to image_count, each with its own red level (40, 80,
     * 120, 160 for n = 1..4), so decoded bitmaps can be told apart.
     */
    static void writeImages(String folder, int count) throws Exception {
        File dir = new File(GlobalDef.PATH_FOLDER_EXTRACT, folder);
        dir.mkdirs();
        for (int n = 1; n <= count; n++) {
            Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(n * 40, 200, 100));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "image_" + n + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void packsOpenWhenBundledOrCompleteOnDiskAndUnlockingNeedsTheNetwork() throws Exception {
        EditStickerActivity activity = Robolectric.buildActivity(EditStickerActivity.class,
                EditorSessions.intent(EditStickerActivity.class, EditorSessions.start(Color.BLUE, Color.BLUE))).setup().get();
        // The test expects four images to make Hearts complete on disk, and one image to leave
        // Stars incomplete and still locked.
        writeImages("hearts", 4);
        writeImages("stars", 1);
        EditorSessions.idle(300);
        ChooserSticker chooser = EditStickerActivityTest.openChooser(activity);

        // Alphabet is bundled, so it opens without any files on disk.
        StickerPagerFragment alphabet = showPage(chooser, "Alphabet");
        assertEquals(View.GONE, alphabet.binding.frameRootUnlock.getVisibility());
        StickerPagerFragment stars = showPage(chooser, "Stars");
        assertEquals(View.VISIBLE, stars.binding.frameRootUnlock.getVisibility());
        assertNull(stars.binding.gridStickerImage.getOnItemClickListener());

        StickerPagerFragment hearts = showPage(chooser, "Hearts");
        assertEquals(View.GONE, hearts.binding.frameRootUnlock.getVisibility());
        GridView grid = hearts.binding.gridStickerImage;
        // Position 3 maps to image_4.png, the last Hearts image written above.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        EditorSessions.idle(100);
        assertTrue(activity.binding.drawView.getDecor().get(0).getBitmap().sameAs(BitmapFactory.decodeFile(
                new File(GlobalDef.PATH_FOLDER_EXTRACT, "hearts/image_4.png").getPath())));

        // Without active network info the chooser sees no connection, so unlocking shows a toast
        // and no download dialog is created.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        showPage(chooser, "Stars").binding.linearBtnUnlockSticker.performClick();
        EditorSessions.idle(100);
        assertNull(stars.downloadDialog);
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }
}
