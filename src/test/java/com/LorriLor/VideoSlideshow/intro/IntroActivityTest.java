/*
 * Walks IntroActivity's four-page pager with its Next, Skip and Start buttons. Each path ends by
 * opening LoadingActivity and storing false under KEY_OFF_INTRO in Prefs. A second launch in the
 * same test reads that value and goes straight to LoadingActivity.
 */
package com.LorriLor.VideoSlideshow.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Shared end check: the next started activity is LoadingActivity and the intro is finishing.
     * KEY_OFF_INTRO must read false; because the default is true, a missing key also fails.
     */
    private static void assertOpensSplash(IntroActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(Prefs.getBoolean("KEY_OFF_INTRO", true));
    }

    @Test
    public void nextWalksFourPagesAndStartOpensTheSplash() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(4, activity.pagerAdapter.getCount());
        assertEquals(View.GONE, activity.binding.tvSkip.getVisibility());

        // tvStart moves the pager one page per click; idle lets the page-change handling set the
        // button visibility.
        activity.binding.tvStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.binding.vpTip.getCurrentItem());
        assertEquals(View.VISIBLE, activity.binding.tvSkip.getVisibility());
        assertEquals(View.VISIBLE, ((Intro1) activity.pages.get(0).fragment).binding.titleText.getVisibility());

        // Two more clicks take the pager from page 1 to page 3, the last of four. There tvStart
        // gives way to btnTvStart, and nothing has been started yet.
        activity.binding.tvStart.performClick();
        activity.binding.tvStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.binding.vpTip.getCurrentItem());
        assertEquals(View.GONE, activity.binding.tvStart.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.btnTvStart.getVisibility());
        assertEquals(View.GONE, ((Intro4) activity.pages.get(3).fragment).binding.titleText.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.binding.btnTvStart.performClick();
        assertOpensSplash(activity);
    }

    @Test
    public void skipOpensTheSplashAndALaterLaunchSkipsTheIntro() {
        IntroActivity first = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Jumps straight to page 1, where Skip is visible, and idles so the page change is handled
        // before the tap.
        first.binding.vpTip.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        first.binding.tvSkip.performClick();
        assertOpensSplash(first);

        // The value stored by the first run persists, so this launch opens the splash during setup
        // without any tap.
        IntroActivity later = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertOpensSplash(later);
    }
}
