/*
 * Drives the theme and sticker download dialogs against the stub server and checks their buttons,
 * progress, unzipped folders and listener calls. The dialogs are hosted in a bare
 * AppCompatActivity, and host() wipes the output folder first, so every download starts from
 * nothing. showTheme and showStickers build each dialog from JSON, attach listeners that append to
 * calls, and commit it synchronously. Downloads finish asynchronously, so waitFor keeps idling the
 * main looper until the dialog's success or failure flag turns true.
 */
package com.LorriLor.VideoSlideshow.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.bazooka.networklibs.core.model.ListSticker;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import common.util.FileUtils;

/**
 * The download states of the theme and sticker download dialogs against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogsTest {
    /**
     * Holds the listener calls in order. JUnit creates a new instance for each test, so every test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Runs up to 500 rounds of idling the looper and sleeping 20 ms, about 10 s in all. On timeout
     * it returns quietly, and the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Deletes depth first, because File.delete removes only empty directories. listFiles returns
     * null for a plain or missing file, which is then deleted directly.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    private AppCompatActivity host() {
        // Clearing earlier downloads and extracted folders means the completeness checks count
        // only this test's files.
        deleteTree(new File(GlobalDef.DEFAULT_FOLDER_OUTPUT));
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private DialogDownLoadThemeMenu showTheme(AppCompatActivity activity, String json) {
        Bundle args = new Bundle();
        // The theme parsed from JSON and position 3 go into the bundle the dialog reads; that 3
        // must come back in onThemeSelected.
        args.putParcelable("BUNDLE_THEME_DOWNLOAD_THEME", new Gson().fromJson(json, ThemeOnline.class));
        args.putInt("BUNDLE_THEME_DOWNLOAD_POSITION", 3);
        DialogDownLoadThemeMenu dialog = DialogDownLoadThemeMenu.newInstance(args);
        dialog.setListener(new DialogDownLoadThemeMenu.ThemeActionListener() {
            @Override
            public void onUnlockRequested() {
                calls.add("unlock");
            }

            @Override
            public void onThemeSelected(ThemeOnline theme, int position) {
                calls.add("selected " + theme.getName() + " " + position + " " + theme.isDownloaded());
            }
        });
        // commitNow followed by idle makes the dialog's view and binding ready before the caller
        // uses them.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "theme").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void themeDownloadUnzipsOrOffersRetry() throws Exception {
        AppCompatActivity activity = host();
        DialogDownLoadThemeMenu dialog = showTheme(activity,
                "{\"id\":2,\"name\":\"Rose\",\"thumb\":\"rose.png\",\"url\":\"rose.zip\",\"totalFiles\":2}");
        dialog.binding.linearBtnUnlockTheme.performClick();
        assertEquals("unlock", calls.get(0));

        // retryDownload starts the download directly, and the unlock button stays hidden while it
        // runs.
        dialog.retryDownload();
        assertEquals(View.GONE, dialog.binding.linearBtnUnlockTheme.getVisibility());
        waitFor(() -> dialog.downloadSuccess);
        // The zip is unpacked into a folder named after it, holding the two files that totalFiles
        // announces.
        assertTrue(FileUtils.isFolderComplete(GlobalDef.PATH_FOLDER_EXTRACT + "/rose", 2));
        assertEquals("Use it", dialog.binding.tvDoneDialogTheme.getText().toString());
        // After success the Done button selects the theme, passing position 3 and a downloaded
        // flag of true.
        dialog.binding.tvDoneDialogTheme.performClick();
        assertEquals("selected Rose 3 true", calls.get(1));

        // The stub server does not deliver this theme's zip, so its download ends in the failed
        // state.
        DialogDownLoadThemeMenu missing = showTheme(activity,
                "{\"id\":5,\"name\":\"Gone\",\"thumb\":\"gone.png\",\"url\":\"gone.zip\",\"totalFiles\":1}");
        missing.retryDownload();
        waitFor(() -> missing.downloadFailed);
        assertEquals("Retry", missing.binding.tvDoneDialogTheme.getText().toString());
        assertEquals(0, missing.binding.progressPercentDialogTheme.getProgress());
        assertFalse(missing.downloadSuccess);
        // Tapping Retry hides the button. calls still holds 2 entries, so neither the failure nor
        // the tap reached the listener.
        missing.binding.tvDoneDialogTheme.performClick();
        assertEquals(View.GONE, missing.binding.tvDoneDialogTheme.getVisibility());
        assertEquals(2, calls.size());
    }

    /**
     * position chooses which pack in the list the dialog opens on.
     */
    private DialogDownloadStickerInMenu showStickers(AppCompatActivity activity, int position, String... packJsons) {
        ArrayList<ListSticker> packs = new ArrayList<>();
        for (String json : packJsons) packs.add(new Gson().fromJson(json, ListSticker.class));
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER", packs);
        DialogDownloadStickerInMenu dialog = DialogDownloadStickerInMenu.newInstance(args);
        dialog.setActionListener(new DialogDownloadStickerInMenu.StickerActionListener() {
            @Override
            public void onUnlock() {
                calls.add("unlock");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "sticker").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void stickerDialogOpenedOnItsFirstUnlockedPackShowsNoUnlockButton() {
        // A pack marked "unlock": true, opened at position 0, goes straight to the download
        // layout.
        DialogDownloadStickerInMenu dialog = showStickers(host(), 0,
                "{\"name\":\"Hearts\",\"folder\":\"hearts\",\"totalImage\":4,\"zipName\":\"hearts.zip\",\"unlock\":true}");
        assertEquals(View.GONE, dialog.binding.linearBtnUnlockSticker.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.lnDownloadSticker.getVisibility());
    }

    @Test
    public void stickerDownloadPausesContinuesCancelsAndConfirms() throws Exception {
        DialogDownloadStickerInMenu dialog = showStickers(host(), 1,
                "{\"name\":\"Hearts\",\"folder\":\"hearts\",\"totalImage\":4,\"zipName\":\"hearts.zip\"}",
                "{\"name\":\"Shapes\",\"folder\":\"shapes\",\"totalImage\":3,\"zipName\":\"shapes.zip\"}");
        // The dialog opens on the pack at position 1: its name, the count from totalImage 3, and
        // the pager on page 1.
        assertEquals("Shapes", dialog.binding.txtNameStickerNew.getText().toString());
        assertEquals("3 stickers", dialog.binding.totalSticker.getText().toString());
        assertEquals(1, dialog.binding.viewpagerShowThumbStickerNew.getCurrentItem());

        // Done while the download is queued or running pauses it and asks; Cancel resets.
        dialog.retryDownload();
        // Done pressed while the download is queued or running pauses it and shows an AlertDialog;
        // the negative button then returns the dialog to its unlock state.
        dialog.binding.lnStickerNewDone.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Status.PAUSED, PRDownloader.getStatus(dialog.downloadId));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.binding.linearBtnUnlockSticker.getVisibility());
        assertEquals(View.GONE, dialog.binding.lnDownloadSticker.getVisibility());

        // Unlock, download to the end, unzip, confirm.
        dialog.binding.linearBtnUnlockSticker.performClick();
        assertEquals("unlock", calls.get(0));
        // After unlock, a new retryDownload runs to the end, unzipping three stickers and marking
        // the selected pack unlocked.
        dialog.retryDownload();
        waitFor(() -> dialog.downloaded);
        assertTrue(FileUtils.isFolderComplete(GlobalDef.PATH_FOLDER_EXTRACT + "/shapes", 3));
        assertTrue(dialog.getSelectedSticker().isUnlock());
        // Once the pack is downloaded, Done calls onConfirm.
        dialog.binding.lnStickerNewDone.performClick();
        assertEquals("confirm", calls.get(1));
    }
}
