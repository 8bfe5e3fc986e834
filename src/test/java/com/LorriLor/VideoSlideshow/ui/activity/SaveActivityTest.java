/*
 * Robolectric tests of the screen shown after a video is saved. Each test writes a small dummy MP4
 * under DCIM/ProVideoMaker and opens SaveActivity on it through open. The tests then check the
 * intents its buttons fire, what back does depending on whether the screen was reached from the
 * editor, and when the rate-us dialog appears. The Prefs flags SHARED_THE_FIRST_RATE and
 * SHARED_SAVE_RATE are shared state read on every open, so each test sets both before opening.
 * Tests that open several activities in a row also depend on the values an earlier open left
 * behind.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.LorriLor.VideoSlideshow.dialog.RateUsDialogFragment;
import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import common.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * Dummy video handed to every opened SaveActivity; recreated before each test.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // The host's storage: DCIM lies in the external storage root (as on a device), in this
        // test's folder (GlobalDef fixed its path when it first loaded); FileProvider caches roots.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Making DCIM's parent the shadowed external storage root puts the saved file directly
        // under that root, which the path label and FileProvider's external root both resolve
        // against.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        // FileProvider keeps its resolved path strategies in a static map keyed by authority;
        // clearing it forces the next content URI to be built from the storage root set above, not
        // one cached by an earlier test.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The folder can already exist from an earlier test, so the result of mkdirs is not
        // checked.
        File dir = new File(dcim, "ProVideoMaker");
        dir.mkdirs();
        video = new File(dir, "Video_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The tests only check paths and intents, never the video's content, so 64 zero bytes
            // are enough.
            out.write(new byte[64]);
        }
    }

    /**
     * Runs SaveActivity through create, start, resume and visible, then drains the main looper so
     * posted work such as showing the rate dialog has run before any assert; fromEditor decides
     * between the exit dialog and plain back.
     */
    private SaveActivity open(boolean fromEditor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class);
        intent.putExtra("video", new Video(0, video.getPath(), video.getName(), 3000));
        intent.putExtra("type", "VIDEO");
        intent.putExtra("VIDEO_EDITOR", fromEditor);
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Null means the prompt was never shown or has been dismissed; the tests use that as "no
     * prompt".
     */
    private static RateUsDialogFragment rateDialog(SaveActivity activity) {
        return (RateUsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rateUsDialogFragment");
    }

    @Test
    public void showsPlaysSharesAndGoesHome() {
        // With first-rate off and save-rate on no prompt appears, so the started-activity queue
        // holds only what the clicks below fire.
        Prefs.putBoolean("SHARED_THE_FIRST_RATE", false);
        Prefs.putBoolean("SHARED_SAVE_RATE", true);
        SaveActivity activity = open(true);
        assertEquals("sdcard/DCIM/ProVideoMaker/Video_1.mp4", activity.binding.txtSaveFilePath.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.lnSaveHome.getVisibility());

        activity.binding.relativeRootThumbVideo.performClick();
        // getNextStartedActivity pops from a queue, so each click's intent has to be read right
        // after it or the next call would return the wrong one.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The video goes out as a content URI with a read grant rather than a file path, so the
        // receiving player can open it.
        assertEquals("content", play.getData().getScheme());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.binding.lnSaveShareWhatsapp.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing is aimed at one messaging app by package and carries the same kind of content
        // URI as the stream.
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        activity.binding.lnSaveShareMore.performClick();
        // The "more" button wraps the share in a system chooser instead of naming a package.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        activity.binding.lnSaveHome.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with the save_to_home_screen flag and CLEAR_TASK, dropping the back
        // stack, and this screen finishes itself as well.
        assertTrue(home.getBooleanExtra("save_to_home_screen", false));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterMakingAVideoOffersEditorOrHome() {
        Prefs.putBoolean("SHARED_THE_FIRST_RATE", false);
        Prefs.putBoolean("SHARED_SAVE_RATE", true);
        SaveActivity toEditor = open(true);
        toEditor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnSave).performClick();
        // The exit dialog's save button hands result code 333 back to the editor that started this
        // screen.
        assertEquals(333, shadowOf(toEditor).getResultCode());
        assertTrue(toEditor.isFinishing());

        // A new instance is needed because the first one has already finished.
        SaveActivity toHome = open(true);
        toHome.onBackPressed();
        // The dialog's "no" button leads home instead of back to the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(toHome).getNextStartedActivity().getComponent().getClassName());

        // from another screen back is plain back
        SaveActivity other = open(false);
        other.onBackPressed();
        assertTrue(other.isFinishing());
        // Without the editor flag no dialog appears; the activity just finishes with the default
        // cancelled result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void ratePromptFirstSaveThenOneInThreeUntilRated() {
        // The first-rate flag forces the prompt on the next open from the editor, and that open
        // clears the flag.
        Prefs.putBoolean("SHARED_THE_FIRST_RATE", true);
        Prefs.putBoolean("SHARED_SAVE_RATE", false);
        assertNotNull(rateDialog(open(true)));
        assertFalse(Prefs.getBoolean("SHARED_THE_FIRST_RATE", true));

        int shown = 0;
        // The prompt is random from here on; the bounds only require it to be neither always nor
        // never shown, e.g. at a one-in-three chance all 30 opens miss with probability (2/3)^30,
        // about 5 in a million.
        for (int i = 0; i < 30; i++) {
            if (rateDialog(open(true)) != null) shown++;
        }
        assertTrue("asked " + shown + " times in 30", shown > 0 && shown < 30);

        // never from other screens, never once rated
        assertNull(rateDialog(open(false)));
        // SAVE_RATE true stands for "already rated", so ten opens in a row must all miss.
        Prefs.putBoolean("SHARED_SAVE_RATE", true);
        for (int i = 0; i < 10; i++) {
            assertNull(rateDialog(open(true)));
        }
    }

    @Test
    public void fiveStarsOpenTheStoreFewerTheFeedbackMail() {
        Prefs.putBoolean("SHARED_THE_FIRST_RATE", true);
        Prefs.putBoolean("SHARED_SAVE_RATE", false);
        SaveActivity activity = open(true);
        // rootView is the dialog's inflated layout; a star row is chosen before the rate button.
        View rate = rateDialog(activity).rootView;
        rate.findViewById(R.id.ln_rate_five).performClick();
        rate.findViewById(R.id.btn_rate).performClick();
        // Idling lets the dismissal and the store launch posted by the dialog run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Five stars mark the app as rated and close the dialog.
        assertTrue(Prefs.getBoolean("SHARED_SAVE_RATE", false));
        assertNull(rateDialog(activity));

        // The first-rate flag alone brings the prompt back, even though SAVE_RATE is now true.
        Prefs.putBoolean("SHARED_THE_FIRST_RATE", true);
        activity = open(true);
        rate = rateDialog(activity).rootView;
        rate.findViewById(R.id.ln_rate_two).performClick();
        rate.findViewById(R.id.btn_rate).performClick();
        // Two stars send feedback through an empty mailto: URI instead of opening the store.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        // not now just closes it, the prompt stays for later saves
        Prefs.putBoolean("SHARED_THE_FIRST_RATE", true);
        Prefs.putBoolean("SHARED_SAVE_RATE", false);
        activity = open(true);
        rateDialog(activity).rootView.findViewById(R.id.txt_rate_not_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rateDialog(activity));
        // Only rating sets SAVE_RATE; dismissing leaves it false, so the random prompt can still
        // appear later.
        assertFalse(Prefs.getBoolean("SHARED_SAVE_RATE", false));
    }
}
