package common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.videomaker.videoslideshow.videoeditor.R;

/** The runtime-permission dialogs and the camera request. */
public class PermissionHelper {

    /**
     * Static helpers only; there are no instances.
     */
    private PermissionHelper() {
    }

    /**
     * After a permanent denial: a dialog that sends the user to this app's settings page.
     *
     * @param cancelable     whether back or an outside tap closes it
     * @param finishOnCancel whether the screen closes when the user cancels (the screen cannot work without it)
     */
    public static void showSettingsDialog(final Activity activity, boolean cancelable, final boolean finishOnCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_permission_title)
                .setMessage(R.string.core_permission_settings_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.core_button_settings, (dialog, which) -> {
                    // Closed before leaving, so it is not still showing when the user comes back.
                    dialog.dismiss();
                    // This app's details page in system settings is the only place left to grant a
                    // permission after a permanent denial.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(R.string.core_button_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    // Only screens that cannot work without the permission pass finishOnCancel.
                    if (finishOnCancel) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * After a denial the user may reconsider: explains why, then asks again with the same request
     * code, so the answer comes back to the screen's onRequestPermissionsResult.
     */
    public static void showRationaleDialog(final Activity activity, final String permission, final int requestCode,
                                           boolean cancelable, final boolean finishOnCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_permission_title)
                .setMessage(R.string.core_permission_rationale_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.core_button_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // The same requestCode is reused, so the answer reaches the caller's
                    // onRequestPermissionsResult like the first request did.
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                })
                .setNegativeButton(R.string.core_button_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnCancel) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Runs onGranted at once when the camera may be used; otherwise asks for it with requestCode
     * (the screen's onRequestPermissionsResult goes on from there).
     */
    public static void requestCameraPermission(Activity activity, int requestCode, Runnable onGranted) {
        String permission = android.Manifest.permission.CAMERA;
        // When granted, onGranted runs at once on the caller's thread.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
        } else {
            // onGranted is not run on this path. The caller must run it from
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
