/*
 * Exercises the home screen under Robolectric, including the header banner, buttons, gallery tab,
 * exit dialog, and the new-theme and new-sticker strips. The strips are filled from a content
 * server and cached in Prefs and a Realm store. Before each test, the stored themes and the output
 * folder are cleared, so each test builds its own state. Tests create extracted pack folders with
 * extract, seed caches directly, or stop the server, then wait on the looper until the lists
 * settle. Other tests check the pack filters directly and check that a static ad inflater follows
 * the newest screen.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;
import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.LorriLor.VideoSlideshow.dialog.DialogExitApp;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment;
import com.bazooka.networklibs.core.model.ListSticker;
import com.google.gson.Gson;
import com.slideshow.app.effects.theme.ThemeFilter;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AdLayoutInflater;
import app.video.editor.database.DatabaseHelper;
import common.util.FileUtils;
import common.util.Prefs;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Waits up to 10 s.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 10000);
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Polls every 20 ms, up to millis/20 rounds, running pending main-looper tasks. It returns
        // quietly on timeout, so callers assert afterwards. With a condition that is never true,
        // it simply lets 1.5 s pass.
        for (long i = 0; i < millis / 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the clock pass the 1 s tap debounce (the slide pager keeps re-posting itself). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, so only directories recurse.
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    /** An extracted pack: the folder with its files, as the download dialogs leave it. */
    static void extract(String folder, int files) throws IOException {
        File dir = new File(GlobalDef.PATH_FOLDER_EXTRACT, folder);
        dir.mkdirs();
        // Creates empty files named image_1 to image_n, which is enough for the
        // folder-completeness checks.
        for (int i = 1; i <= files; i++) new FileOutputStream(new File(dir, "image_" + i + ".png")).close();
    }

    @Before
    public void clearStoreAndFiles() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Stored themes from earlier tests would otherwise stand in for a server response.
        realm.where(ThemeOnline.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
        deleteTree(new File(GlobalDef.DEFAULT_FOLDER_OUTPUT));
    }

    private static HomeActivity launch() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Intent tap(HomeActivity activity, View view) {
        // Waits out the debounce first, or a tap soon after the previous one would be ignored.
        pause();
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Unwraps share choosers so callers see the wrapped intent. The result is null when
        // nothing was started.
        return intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    private static String target(Intent intent) {
        // Only for explicit intents; an intent without a component throws here.
        return intent.getComponent().getClassName();
    }

    @Test
    public void bannerAdvancesButtonsStartTheirScreensAndBackAsksBeforeLeaving() {
        HomeActivity activity = launch();
        // The banner opens on page 1 and moves on by itself as the clock advances.
        assertEquals(1, activity.binding.layoutHome.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, activity.binding.layoutHome.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(3, activity.binding.layoutHome.viewPager.getCurrentItem());

        Intent maker = tap(activity, activity.binding.layoutHome.linearButtonMaker);
        assertEquals(ListPhotoActivity.class.getName(), target(maker));
        // The maker button must ask the photo list not to show the full-screen ad, since the
        // default here would be true.
        assertFalse(maker.getBooleanExtra("SHOW_FULL_AD_HOUSE", true));
        Intent trimmer = tap(activity, activity.binding.layoutHome.mllTrimmer);
        assertEquals(ListVideoActivity.class.getName(), target(trimmer));
        assertEquals("VIDEO", trimmer.getStringExtra("type"));
        assertEquals("MP3", tap(activity, activity.binding.layoutHome.mllToMp3).getStringExtra("type"));
        assertEquals(ListVideoJoinActivity.class.getName(), target(tap(activity, activity.binding.layoutHome.mllJoiner)));
        assertEquals(SettingActivity.class.getName(), target(tap(activity, activity.binding.layoutHome.ivSettingHeader)));
        String pkg = activity.getPackageName();
        assertEquals("market://details?id=" + pkg, tap(activity, activity.binding.layoutHome.mllRateUs).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg,
                tap(activity, activity.binding.layoutHome.mllShareApp).getStringExtra(Intent.EXTRA_TEXT));

        tap(activity, activity.binding.layoutHome.btnMainGallery);
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery tab adds the videos fragment into flRoot, and the home tab removes it.
        Fragment myVideos = activity.getSupportFragmentManager().findFragmentByTag(MyVideoFragment.class.getName());
        assertTrue(myVideos.isAdded());
        assertEquals(R.id.flRoot, myVideos.getId());
        tap(activity, activity.binding.layoutHome.btnMainHome);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(myVideos.isAdded());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back opens the exit dialog under this tag. Its home option dismisses it and stays; its
        // other option finishes the screen.
        DialogExitApp exit = (DialogExitApp) activity.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment");
        exit.homeDiscardText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        exit = (DialogExitApp) activity.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment");
        exit.noDiscardText.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Taps a strip item as a user does (the strips are laid out on the next frame). */
    private static void tapItem(RecyclerView strip, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeStripListsServerThemesAndADownloadedThemeLeavesIt() throws Exception {
        HomeActivity activity = launch();
        // Waits until both the in-memory list and the Realm store hold the two server themes.
        waitFor(() -> activity.themeList.size() == 2
                && DatabaseHelper.getInstance().findAll(ThemeOnline.class).size() == 2);
        assertEquals(View.VISIBLE, activity.binding.layoutHome.constraintLayout.getVisibility());
        assertEquals("Rose", activity.themeList.get(0).getName());
        assertEquals(2, activity.themeList.get(0).getId());
        assertEquals(3, activity.themeList.get(1).getId());

        tapItem(activity.binding.layoutHome.recyclerThemeNew, 0);
        DialogDownLoadThemeMenu dialog = (DialogDownLoadThemeMenu)
                activity.getSupportFragmentManager().findFragmentByTag("dialogDownLoadThemeMenu");
        assertEquals("Rose", dialog.binding.txtNameThemeNew.getText().toString());
        // Unlock: the rewarded-ad stand-in rewards, then the download runs and unzips.
        dialog.binding.linearBtnUnlockTheme.performClick();
        waitFor(() -> dialog.downloadSuccess);
        // The unlock must leave the rose folder complete with 2 files before Done is tapped.
        assertTrue(FileUtils.isFolderComplete(GlobalDef.PATH_FOLDER_EXTRACT + "/rose", 2));
        dialog.binding.tvDoneDialogTheme.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done removes the downloaded theme from the strip, leaving one.
        assertEquals(1, activity.themeList.size());
        assertFalse(dialog.isAdded());

        // A theme downloaded elsewhere (the editor's broadcast with 2019) leaves the strip too.
        extract("sunny", 3);
        // The broadcast makes the home screen recheck the extracted folders. The theme whose
        // folder is now present drops out, and the empty strip hides its section.
        activity.sendBroadcast(new Intent("ACTION_CHANGER_THEME_STICKER").putExtra("KEY_DOWNLOAD_THEME_SUCCESS", 2019));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.themeList.isEmpty());
        assertEquals(View.GONE, activity.binding.layoutHome.constraintLayout.getVisibility());
    }

    @Test
    public void stickerStripListsServerPacksWithoutExtractedOnesAndAConfirmedPackLeavesIt() throws Exception {
        // The hearts pack is extracted before launch, so it must be left out of the strip.
        extract("hearts", 4);
        HomeActivity activity = launch();
        waitFor(() -> activity.stickerList.size() == 2);
        assertEquals(View.VISIBLE, activity.binding.layoutHome.clRecycler.getVisibility());
        assertEquals("shapes", activity.stickerList.get(0).getFolder());
        // The saved response still names the hearts pack; only the displayed list is filtered.
        assertTrue(Prefs.getString("SHARE_CACHE_STICKER_NEW", "")
                .contains(GlobalDef.API_IP + "App/VideoEditor/Stickers/Sticker_IMG_Pack/hearts.png"));

        tapItem(activity.binding.layoutHome.recyclerStickerNew, 0);
        DialogDownloadStickerInMenu dialog = (DialogDownloadStickerInMenu)
                activity.getSupportFragmentManager().findFragmentByTag("dialogDownloadStickerInMenu");
        assertEquals("Shapes", dialog.binding.txtNameStickerNew.getText().toString());
        dialog.binding.linearBtnUnlockSticker.performClick();
        waitFor(() -> dialog.downloaded);
        // The shapes pack must be completely extracted with its 3 files before Done is tapped.
        assertTrue(FileUtils.isFolderComplete(GlobalDef.PATH_FOLDER_EXTRACT + "/shapes", 3));
        dialog.binding.lnStickerNewDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.stickerList.size());
        assertEquals("stars", activity.stickerList.get(0).getFolder());
        assertFalse(dialog.isAdded());
    }

    /**
     * A one-pack sticker response in the shape the home screen caches.
     */
    private static final String OLD_CACHE = "{\"listStickers\":[{\"name\":\"Old\",\"folder\":\"old\","
            + "\"totalImage\":2,\"thumbBack\":\"http://x/old.png\",\"typeSticker\":\"COLORFUL\"}]}";

    private static void storeThemes(String... names) {
        List<ThemeOnline> themes = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Each theme gets its lowercased name as thumb and one file.
            ThemeOnline theme = new Gson().fromJson("{\"name\":\"" + names[i] + "\",\"thumb\":\""
                    + names[i].toLowerCase() + ".png\",\"totalFiles\":1}", ThemeOnline.class);
            // Ids start at 2, so two themes get 2 and 3. The later check that the first stored
            // theme is Rose shows the fetched list replaced them.
            theme.setId(i + 2);
            themes.add(theme);
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(themes);
        realm.commitTransaction();
        realm.close();
    }

    /** Stops the stub server the test run started (outside Robolectric's sandbox) or starts it again. */
    private static void server(String method, Object... args) throws Exception {
        // Loaded through the system class loader so the call reaches the server running outside
        // Robolectric's class loader.
        Class<?> server = Class.forName("server.ContentServer", true, ClassLoader.getSystemClassLoader());
        // Supports only a no-argument call or a single int argument, for stop() and start(port).
        server.getMethod(method, args.length == 0 ? new Class<?>[0] : new Class<?>[]{int.class}).invoke(null, args);
    }

    @Test
    public void offlineTheStripsFallBackToTheirCachesOrHide() throws Exception {
        Prefs.putString("SHARE_CACHE_STICKER_NEW", OLD_CACHE);
        // Takes the digits between the last colon and the trailing slash, for example 8080 from an
        // address ending in ":8080/".
        int port = Integer.parseInt(GlobalDef.API_IP.replaceAll(".*:(\\d+)/$", "$1"));
        server("stop");
        try {
            HomeActivity activity = launch();
            // Nothing signals that the failed fetches are done, so the test lets 1.5 s pass.
            waitFor(() -> false, 1500);
            assertEquals(1, activity.stickerList.size());
            assertEquals(View.VISIBLE, activity.binding.layoutHome.clRecycler.getVisibility());
            // No themes are stored after the cleanup, so the theme strip has nothing to fall back
            // to and hides.
            assertTrue(activity.themeList.isEmpty());
            assertEquals(View.GONE, activity.binding.layoutHome.constraintLayout.getVisibility());
        } finally {
            // Restarts the server even when an assertion fails, so the tests that follow still
            // reach it.
            server("start", port);
        }
    }

    @Test
    public void listCountersKeepTheCacheUntilTheyChange() throws Exception {
        Prefs.putString("SHARE_CACHE_STICKER_NEW", OLD_CACHE);
        storeThemes("Aqua", "Berry");
        HomeActivity cached = launch();
        // With the cached sticker response and two stored themes, the screen shows the cached
        // lists and leaves the sticker cache untouched.
        waitFor(() -> cached.themeList.size() == 2, 1500);
        assertEquals("old", cached.stickerList.get(0).getFolder());
        assertEquals(1, cached.stickerList.size());
        assertEquals("Aqua", cached.themeList.get(0).getName());
        assertEquals(OLD_CACHE, Prefs.getString("SHARE_CACHE_STICKER_NEW", ""));

        // Stored counters older than the remote ones (1): both lists are fetched again and saved.
        Prefs.putInt("RELOAD_LIST_STICKER", 0);
        Prefs.putInt("RELOAD_LIST_THEME", 0);
        HomeActivity fresh = launch();
        // Three packs come back because nothing is extracted in this test. The stored theme names
        // switch to the server's.
        waitFor(() -> fresh.stickerList.size() == 3 && fresh.themeList.size() == 2
                && DatabaseHelper.getInstance().findAll(ThemeOnline.class).size() == 2
                && "Rose".equals(DatabaseHelper.getInstance().findAll(ThemeOnline.class).get(0).getName()));
        // The fetched counters are saved, so the next launch uses the caches again.
        assertEquals(1, Prefs.getInt("RELOAD_LIST_STICKER", 0));
        assertEquals(1, Prefs.getInt("RELOAD_LIST_THEME", 0));
        assertTrue(Prefs.getString("SHARE_CACHE_STICKER_NEW", "").contains("hearts"));
        assertEquals("Rose", fresh.themeList.get(0).getName());
    }

    @Test
    public void onlyFullyExtractedPacksAndThemesAreLeftOut() throws Exception {
        // Built without setup, so no lifecycle callbacks run or fetch anything; only the filter
        // method is called.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).get();
        Gson gson = new Gson();
        List<ListSticker> packs = new ArrayList<>();
        packs.add(gson.fromJson("{\"folder\":\"full\",\"totalImage\":2}", ListSticker.class));
        packs.add(gson.fromJson("{\"folder\":\"partial\",\"totalImage\":3}", ListSticker.class));
        extract("full", 2);
        extract("partial", 2);
        // The full folder holds all 2 of its images and is dropped. The partial folder holds 2 of
        // 3 and is still offered.
        List<ListSticker> left = activity.filterDownloadedStickers(packs);
        assertEquals(1, left.size());
        assertEquals("partial", left.get(0).getFolder());

        List<ThemeOnline> themes = new ArrayList<>();
        themes.add(gson.fromJson("{\"thumb\":\"full.png\",\"totalFiles\":2}", ThemeOnline.class));
        themes.add(gson.fromJson("{\"thumb\":\"partial.png\",\"totalFiles\":3}", ThemeOnline.class));
        // Each theme is checked against the folder named after its thumb without the extension, as
        // the assertions show. The filter also sets each theme's downloaded flag.
        List<ThemeOnline> offered = ThemeFilter.filter(themes, true);
        assertEquals(1, offered.size());
        assertEquals("partial.png", offered.get(0).getThumb());
        assertTrue(themes.get(0).isDownloaded());
        assertFalse(themes.get(1).isDownloaded());
    }

    /** A screen's ad views are inflated in that screen, not in an earlier, finished one. */
    @Test
    public void adViewsAreInflatedInTheirOwnScreen() {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        // The first screen inflates its ad and is then destroyed.
        first.get().loadNativeAd();
        first.pause().stop().destroy();
        HomeActivity second = launch();
        second.loadNativeAd();
        // The static inflater must hold the newest screen as its context, not the destroyed one.
        assertSame(second, AdLayoutInflater.inflater.getContext());
    }
}
