package common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain dialogs: a modal loading dialog (one at a time) and the confirm dialogs.
 */
public class DialogHelper {

    /**
     * The singleton holds the last loading dialog, and through it its activity, until
     * dismissLoading drops it.
     */
    private static DialogHelper instance;
    private ProgressDialog loadingDialog;

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /** Shows the modal loading dialog with the message (none when null); a shown one just takes the new message. */
    @SuppressWarnings("deprecation")
    public void showLoading(Activity activity, String message) {
        // A dialog cannot be shown on a finishing activity, so the call is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Repeated calls for the same activity update the message instead of stacking dialogs.
        if (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getOwnerActivity() == activity) {
            loadingDialog.setMessage(message);
            return;
        }
        // A dialog owned by another activity is closed first, so at most one exists.
        dismissLoading(null);
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setOwnerActivity(activity);
        // Back and outside taps cannot close it; only dismissLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /** Closes the loading dialog if one is shown. */
    public void dismissLoading(Activity activity) {
        if (loadingDialog == null) {
            return;
        }
        Activity owner = loadingDialog.getOwnerActivity();
        // Dismissing on a destroyed activity's window fails, so it is only dropped. Either way the
        // reference is cleared for the next show.
        if (loadingDialog.isShowing() && owner != null && !owner.isDestroyed()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /** A message with a positive and a negative button. */
    public void showConfirmDialog(Activity activity, int messageRes, String positiveText, String negativeText,
                                  boolean cancelable, DialogInterface.OnClickListener positive,
                                  DialogInterface.OnClickListener negative) {
        // A null button listener still closes the dialog when its button is tapped.
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .show();
    }

    /** A message with three buttons: cancel (neutral), yes (positive) and no (negative). */
    public void showConfirmDialog(Activity activity, int messageRes, int cancelTextRes, int yesTextRes, int noTextRes,
                                  DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener yes,
                                  DialogInterface.OnClickListener no) {
        // This stays cancelable by back, the builder's default, which calls none of the three
        // listeners.
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setNeutralButton(cancelTextRes, cancel)
                .setPositiveButton(yesTextRes, yes)
                .setNegativeButton(noTextRes, no)
                .show();
    }
}
