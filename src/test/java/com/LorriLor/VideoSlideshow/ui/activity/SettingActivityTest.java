/*
 * Robolectric test of the settings screen. It checks the labels and save path shown after setup,
 * then clicks each row and reads back the intent it started, with click unwrapping chooser intents
 * so the asserts see the inner intent. Finally the back button must finish the activity.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Clicks the row and pops the next started intent; rows that go through a chooser carry their
     * real intent in EXTRA_INTENT, and that inner one is returned.
     */
    private Intent click(SettingActivity activity, View row) {
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void rowsFireTheirIntentsAndShowTheVersion() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();

        assertEquals("Version 1.6", activity.binding.txtCurrentVersionSetting.getText().toString());
        assertEquals("Rate Video Slideshow Maker", activity.binding.txtRateSetting.getText().toString());
        // Only the ending is checked because the absolute prefix depends on the host's storage
        // root.
        assertTrue(activity.binding.pathSavePhoto.getText().toString().endsWith("/ProVideoMaker"));

        assertEquals("https://apps-legal.example/privacy-policy/",
                click(activity, activity.binding.lnPolicy).getDataString());
        String market = "market://details?id=" + activity.getPackageName();
        // Rate and check-update both open the same store page for this package.
        assertEquals(market, click(activity, activity.binding.lnRate).getDataString());
        assertEquals(market, click(activity, activity.binding.lnCheckUpdate).getDataString());
        // Share sends the web store link as plain text, so EXTRA_TEXT is compared rather than the
        // data URI.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                click(activity, activity.binding.lnShare).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("fb://page/100000000000001", click(activity, activity.binding.lnFollow).getDataString());

        Intent mail = click(activity, activity.binding.lnFeedBack);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The feedback body carries the app version, matching the version label checked above.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("app version 1.6"));

        activity.binding.rlPhotoEditorBack.performClick();
        // The toolbar back button finishes the screen instead of starting anything.
        assertTrue(activity.isFinishing());
    }
}
