package com.LorriLor.VideoSlideshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host. The stub content server is started for the test JVM by
 * server.ContentServerListener (surefire), and app.server points at it. This launches the
 * manifest's LAUNCHER activity, grants what a user grants, lets the main looper run, follows every
 * activity the app starts, prints each screen it reaches and writes a PNG of it to target/screens/.
 * Optional -Dtaps=id1,id2,... are the user's taps, each done on the first screen that shows that id.
 * Run: mvn -B test -Dtest=StartApp -Dtaps=tvStart,tvStart,tvStart,btn_tvStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final String[] USER_GRANTS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA",
            "android.permission.POST_NOTIFICATIONS"};

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(USER_GRANTS);
        Deque<String> taps = new ArrayDeque<>();
        String given = System.getProperty("taps", "");
        // An empty property gives no taps, where split would have given one empty name.
        if (!given.isEmpty()) taps.addAll(Arrays.asList(given.split(",")));
        File dir = new File("target/screens");
        dir.mkdirs();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // The first LAUNCHER activity is used; get(0) throws if the manifest has none.
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        Intent next = launch;
        int screen = 0;
        // At most 12 screens, so activities that keep starting each other still end the run.
        while (next != null && screen < 12) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            next = null;
            boolean shown = false;
            // Each screen gets up to 40 steps of 250 ms of looper time (10 s), and is left as soon
            // as it starts another activity.
            for (int step = 0; step < 40 && next == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
                // There is one picture per activity: at step 12 (3 s of looper time), or earlier
                // if it is finishing or has started the next screen, so the picture is taken while
                // it is still shown.
                if (!shown && (step == 12 || activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null)) {
                    shown = true;
                    screen++;
                    String name = String.format("%02d-%s", screen, cls.getSimpleName());
                    System.out.println("Screen " + name + (activity.isFinishing() ? " (finishing)" : ""));
                    writePng(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
                }
                // Taps come only after the picture, always from the head of the queue. An id this
                // screen lacks (getIdentifier gives 0) or hides waits for a later screen.
                if (shown && !taps.isEmpty() && !activity.isFinishing()) {
                    int id = activity.getResources().getIdentifier(taps.peek(), "id", activity.getPackageName());
                    View v = id == 0 ? null : activity.findViewById(id);
                    if (v != null && v.isShown()) {
                        System.out.println("  tap " + taps.pop());
                        v.performClick();
                    }
                }
                // Unlike peekNextStartedActivity above, this takes the intent off the queue.
                next = shadowOf(activity).getNextStartedActivity();
            }
            // A dialog the screen shows (the update dialog, say) is a screen of its own to the user.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                String name = String.format("%02d-%s-dialog", screen, cls.getSimpleName());
                System.out.println("Screen " + name);
                writePng(dialog.getWindow().getDecorView(), new File(dir, name + ".png"));
            }
        }
        System.out.println("Screens written to " + dir.getAbsolutePath());
    }

    private static void writePng(View root, File file) throws Exception {
        // A view that was never laid out has zero size. The fallback 720×1280 is the configured
        // 360×640 dp at xhdpi (×2).
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
