package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StickerChooserTest {

    static StickerPagerFragment showPage(ChooserSticker chooser, String name) {
        int position = 0;
        while (!chooser.stickerList.get(position).getName().equals(name)) position++;
        chooser.binding.pagerSticker.setCurrentItem(position, false);
        EditorSessions.idle(100);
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
        assertFalse(shapes.sticker.isUnlock());
        assertEquals(View.VISIBLE, shapes.binding.frameRootUnlock.getVisibility());
        assertNull(shapes.binding.gridStickerImage.getOnItemClickListener());

        shapes.binding.linearBtnUnlockSticker.performClick();
        EditorSessions.idle(100);
        DialogDownloadStickerInMenu dialog = shapes.downloadDialog;
        assertNotNull(dialog);
        assertEquals("Shapes", dialog.getSelectedSticker().getName());
        dialog.binding.linearBtnUnlockSticker.performClick();
        for (int i = 0; i < 200 && dialog.binding.tvDoneDialogSticker.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            EditorSessions.idle(25);
        }
        File folder = new File(GlobalDef.PATH_FOLDER_EXTRACT, "shapes");
        assertEquals(shapes.sticker.getTotalImage(), folder.list().length);

        dialog.binding.tvDoneDialogSticker.performClick();
        EditorSessions.idle(100);
        assertFalse(dialog.isAdded());
        assertEquals(View.GONE, shapes.binding.frameRootUnlock.getVisibility());
        GridView grid = shapes.binding.gridStickerImage;
        assertNotNull(grid.getOnItemClickListener());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        EditorSessions.idle(100);
        assertEquals(1, activity.binding.drawView.getDecorCount());
        assertTrue(activity.binding.drawView.getDecor().get(0).getBitmap().sameAs(
                android.graphics.BitmapFactory.decodeFile(new File(folder, "image_2.png").getPath())));
    }
}
