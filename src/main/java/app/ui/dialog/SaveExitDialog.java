/*
 * Builds a dialog on SaveActivity and routes touches on its three controls to this class's
 * onTouch, which dispatches by view id. A listener callback always runs before the dialog tries to
 * close.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.ImageLoader;

/**
 * Three-choice exit dialog: back to the editor, home, or cancel; each choice closes the dialog.
 */
public class SaveExitDialog extends Dialog implements OnViewClickListener {
    public SaveActivity activity;
    public SaveExitListener listener;

    public SaveExitDialog(SaveActivity saveActivity, SaveExitListener saveExitListener) {
        super(saveActivity);
        this.activity = saveActivity;
        this.listener = saveExitListener;
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_exit);
        // btnSave is cast to a LinearLayout and the other two controls to Button, so these casts
        // must match the dialog layout.
        LinearLayout saveButton = (LinearLayout) findViewById(R.id.btnSave);
        Button homeButton = (Button) findViewById(R.id.btnNo);
        Button cancelButton = (Button) findViewById(R.id.btnCancel);
        ImageLoader.setOnViewClick(saveButton, this);
        ImageLoader.setOnViewClick(homeButton, this);
        ImageLoader.setOnViewClick(cancelButton, this);
    }

    public final void dismissDialog() {
        // Dismisses only while the activity is set and not finishing; otherwise the call does
        // nothing.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        // btnSave calls onExit and btnNo calls onOpenHome, each only when a listener was given,
        // and then both close the dialog. btnCancel only closes it, and any other id is ignored.
        if (id == R.id.btnSave) {
            if (listener != null) {
                listener.onExit();
            }
            dismissDialog();
        } else if (id == R.id.btnNo) {
            if (listener != null) {
                listener.onOpenHome();
            }
            dismissDialog();
        } else if (id == R.id.btnCancel) {
            dismissDialog();
        }
    }
}
