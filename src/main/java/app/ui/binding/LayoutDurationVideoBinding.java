/*
 * Holds direct references to a seek bar and two text views under a LinearLayout root, filled in by
 * bind from a view tree the caller has already inflated, since no inflate method is offered here.
 * bind checks the three ids in order and throws naming the first absent one; otherwise it casts
 * the root to LinearLayout and returns a binding whose fields never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class LayoutDurationVideoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SeekBar seekBarTrimmer;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTimeControl;

    public LayoutDurationVideoBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBarTrimmer,
            @NonNull TextView tvDuration, @NonNull TextView tvTimeControl) {
        this.rootView = rootView;
        this.seekBarTrimmer = seekBarTrimmer;
        this.tvDuration = tvDuration;
        this.tvTimeControl = tvTimeControl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDurationVideoBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by name.
        String missingId;
        // A successful pass returns from inside the block, so reaching the throw means a break
        // fired.
        missingId: {
            missingId = "seekBarTrimmer";
            SeekBar seekBarTrimmer = rootView.findViewById(R.id.seek_bar_trimmer);
            if (seekBarTrimmer == null) {
                break missingId;
            }

            missingId = "tvDuration";
            TextView tvDuration = rootView.findViewById(R.id.tvDuration);
            if (tvDuration == null) {
                break missingId;
            }

            missingId = "tvTimeControl";
            TextView tvTimeControl = rootView.findViewById(R.id.tvTimeControl);
            if (tvTimeControl == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the supplied root is not a LinearLayout,
            // even when all three children exist.
            return new LayoutDurationVideoBinding((LinearLayout) rootView, seekBarTrimmer, tvDuration,
                    tvTimeControl);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
