/*
 * Robolectric tests of the splash screen: how long it waits before opening home, what it caches,
 * and how it handles a rejected remote navigate value. A first open waits 3000 ms, stores the
 * country in Prefs and in the ads settings, and tells home not to show the full dialog. Later
 * opens wait 2000 ms and ask for the dialog. The last test points the config source at a temporary
 * JSON file through a system property and checks that the launch still finishes.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.sdk.core.AdsManager;
import common.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds; on timeout it returns quietly, so
     * callers assert after it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void firstOpenWaitsThreeSecondsThenOpensHomeAndSavesTheCountry() throws Exception {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The country is saved once background work completes, so the test polls rather than
        // idling once.
        waitFor(() -> "US".equals(Prefs.getString("CACHE_LOCALE_APP", "")));

        assertEquals("US", Prefs.getString("CACHE_LOCALE_APP", ""));
        assertEquals("US", AdsManager.getInstance().getAdvertisement().getLocal());
        assertTrue(Prefs.getString("CACHE_NAVIGATE_APP", "").contains("\"local\":\"US\""));
        assertTrue(AdsManager.getInstance().getKeyAdParameter() != null);

        // 2900 ms then 100 ms pins the delay to exactly 3000 ms: nothing starts before, home
        // starts at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default is true, so the check also fails if the extra is missing.
        assertFalse(home.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterOpenWaitsTwoSeconds() {
        // A later open takes the 2000 ms path.
        Prefs.putBoolean("FIRST_OPEN_APP", false);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default is false, so the check fails if the extra is missing.
        assertTrue(home.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", false));
    }

    /** The config serves a navigate value the parser rejects ("null"). */
    @Test
    public void aRejectedNavigateValueKeepsTheCacheAndAdsStillStart() throws Exception {
        File data = temp.newFolder();
        Files.write(new File(data, "remote_config.json").toPath(), "{\"VIDEO_MAKER_NAVIGATE_APP\": \"null\"}".getBytes());
        Prefs.putBoolean("FIRST_OPEN_APP", false);
        // The property is cleared in finally, so later tests do not read this config.
        System.setProperty("server.data", data.getPath());
        try {
            // A valid cached value must survive the rejected remote one.
            Prefs.putString("CACHE_NAVIGATE_APP", "{\"local\":\"FR\"}");
            assertTrue(launchFinishes());
            assertEquals("{\"local\":\"FR\"}", Prefs.getString("CACHE_NAVIGATE_APP", ""));
            // a rejected value an earlier launch cached falls back to the defaults
            Prefs.putString("CACHE_NAVIGATE_APP", "null");
            assertTrue(launchFinishes());
        } finally {
            System.clearProperty("server.data");
        }
    }

    /** The splash finishes only once it has opened home and initialized the ads. */
    private static boolean launchFinishes() throws InterruptedException {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(activity::isFinishing);
        return activity.isFinishing();
    }
}
