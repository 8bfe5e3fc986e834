package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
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
        // Window features must be requested before setContentView, or the request throws.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawableResource(17170445);
        setContentView((int) R.layout.dialog_exit);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.btnSave);
        Button button = (Button) findViewById(R.id.btnNo);
        Button button2 = (Button) findViewById(R.id.btnCancel);
        ImageLoader.setOnViewClick(linearLayout, (OnViewClickListener) this);
        ImageLoader.setOnViewClick(button, (OnViewClickListener) this);
        ImageLoader.setOnViewClick(button2, (OnViewClickListener) this);
    }

    /**
     * Skips dismiss once the activity is finishing, so a closing window is not touched.
     */
    public final void dismissDialog() {
        Activity activity2 = this.activity;
        if (activity2 != null && !activity2.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        if (id == R.id.btnSave) {
            // The listener runs before dismissal, and a null listener still lets the dialog close.
            SaveExitListener saveExitListener = this.listener;
            if (saveExitListener != null) {
                saveExitListener.onExit();
            }
            dismissDialog();
        } else if (id == R.id.btnNo) {
            SaveExitListener saveExitListener2 = this.listener;
            if (saveExitListener2 != null) {
                saveExitListener2.onOpenHome();
            }
            dismissDialog();
        } else if (id == R.id.btnCancel) {
            dismissDialog();
        }
    }
}
