/*
 * Runs CheckUpdateController on a real Robolectric activity and checks what it leaves in Prefs
 * (the CHECK_UPDATE counter and the APP_UPDATE JSON) and whether it shows the update dialog. Two
 * tests supply their own remote_config.json and update/<package>.json by putting a temporary
 * folder's path in the server.data system property. That property is cleared in finally, so later
 * tests never see it. Results are awaited by polling the main looper.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.bazooka.networklibs.core.model.AppInfo;
import com.google.gson.Gson;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import common.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateControllerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of idling plus a 20 ms sleep, about 10 s plus idle time. On
        // timeout it returns quietly, so the asserts that follow report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Activity activity() {
        // setup() takes the activity through create, start and resume before it is handed to the
        // controller.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theServedCounterMakesAFirstStartFetchAndCacheTheUpdateInfo() throws Exception {
        CheckUpdateController.create(activity()).setLogEnabled(false).start();
        // The wait ends once any update info has been stored under APP_UPDATE.
        waitFor(() -> !Prefs.getString("APP_UPDATE", "").isEmpty());

        assertEquals(2, Prefs.getInt("CHECK_UPDATE", 0));
        assertTrue(Prefs.getString("APP_UPDATE", "").contains("\"versionCode\":16"));
        // The served version is the installed one (16): no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerServedVersionShowsTheDialogAndForcedUpdateHidesLater() throws Exception {
        File data = temp.newFolder("data");
        Files.write(new File(data, "remote_config.json").toPath(),
                "{\"VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP\": 3}".getBytes(StandardCharsets.UTF_8));
        Activity activity = activity();
        File update = new File(data, "update/" + activity.getPackageName() + ".json");
        update.getParentFile().mkdirs();
        // The served version 17 is above the installed 16, and forceUpdate "YES" asks for the
        // forced form of the dialog.
        Files.write(update.toPath(), ("{\"versionCode\":17,\"forceUpdate\":\"YES\","
                + "\"updateEn\":\"<b>New</b> themes\",\"updateVi\":\"x\",\"urlSwitch\":\"\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", data.getPath());
        try {
            CheckUpdateController.create(activity).setLogEnabled(false).start();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.clearProperty("server.data");
        }

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(3, Prefs.getInt("CHECK_UPDATE", 0));
        assertEquals(View.GONE, dialog.findViewById(R.id.text_button_later).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.text_button_update).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Clears the recorded dialog, so the null check below sees only what the direct
        // checkVersion calls show.
        ShadowAlertDialog.reset();
        CheckUpdateController controller = CheckUpdateController.create(activity).setLogEnabled(false);
        Gson gson = new Gson();
        // Calling checkVersion directly skips the fetch. Version 16 shows no dialog, and 17 with
        // forceUpdate "no" shows one with the later button visible.
        controller.checkVersion(activity, gson.fromJson("{\"versionCode\":16,\"forceUpdate\":\"no\"}", AppInfo.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.checkVersion(activity, gson.fromJson("{\"versionCode\":17,\"forceUpdate\":\"no\","
                + "\"updateEn\":\"x\",\"updateVi\":\"x\"}", AppInfo.class));
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_button_later).getVisibility());
    }

    @Test
    public void aFailedUpdateRequestKeepsTheOldCounterSoALaterStartAsksAgain() throws Exception {
        File data = temp.newFolder("data");
        Files.write(new File(data, "remote_config.json").toPath(),
                "{\"VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP\": 3}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", data.getPath());
        try {
            // setLogEnabled(false) is left out here, and the folder holds no update file. The wait
            // below watches the controller's log tag for the request's error line.
            CheckUpdateController.create(activity()).start();
            waitFor(() -> ShadowLog.getLogsForTag("CheckUpdateController").stream()
                    .anyMatch(log -> log.msg.startsWith("requestCheckUpdate Error")));
        } finally {
            System.clearProperty("server.data");
        }
        // The read default is 1, so this passes whether 1 is stored or nothing is; either way, the
        // served counter 3 was not saved.
        assertEquals(1, Prefs.getInt("CHECK_UPDATE", 1));
    }
}
