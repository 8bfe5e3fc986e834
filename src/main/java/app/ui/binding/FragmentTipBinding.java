/*
 * View binding for the tip layout. inflate loads the layout and hands the root to bind, which
 * looks up the image and title views by id and wraps them together with the root. Creation fails
 * fast if either view is absent. bind casts the root, so the layout's top view must be a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class FragmentTipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView tipImage;

    @NonNull
    public final TextView titleText;

    public FragmentTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTip,
            @NonNull TextView tvIntroTitle) {
        this.root = rootView;
        this.tipImage = ivTip;
        this.titleText = tvIntroTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching it to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater itself never attaches the view; when attachToParent is true, the view is
        // added afterwards with addView, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTipBinding bind(@NonNull View rootView) {
        String missingId;
        // Labelled block: a lookup that finds nothing records the field name and breaks out to the
        // throw. Only the first missing view is named; for example, a layout lacking ivTip fails
        // with "Missing required view with ID: ivTip" even if tvIntroTitle is also absent.
        missing: {
            ImageView ivTip = rootView.findViewById(R.id.ivTip);
            if (ivTip == null) {
                missingId = "ivTip";
                break missing;
            }

            TextView tvIntroTitle = rootView.findViewById(R.id.tvIntroTitle);
            if (tvIntroTitle == null) {
                missingId = "tvIntroTitle";
                break missing;
            }

            return new FragmentTipBinding((LinearLayout) rootView, ivTip, tvIntroTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
