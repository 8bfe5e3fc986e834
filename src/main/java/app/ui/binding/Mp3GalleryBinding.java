/*
 * Binds the mp3 gallery layout: an empty-state row and its text, plus the recycler that lists
 * files, all under a ConstraintLayout root. inflate loads the layout and optionally adds it to the
 * parent, then bind checks the three ids in order and builds the holder. There is no parentless
 * inflate overload here, so callers always pass parent and attach choice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class Mp3GalleryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout emptyLine;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    public Mp3GalleryBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout lineNoMp3,
            @NonNull RecyclerView recyclerMp3Gallery, @NonNull TextView txtNoMp3) {
        this.root = rootView;
        this.emptyLine = lineNoMp3;
        this.recyclerView = recyclerMp3Gallery;
        this.emptyText = txtNoMp3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static Mp3GalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; with attachToParent true, the view is added
        // by addView afterwards, so parent must be non-null then.
        View root = inflater.inflate(R.layout.fragment_mp3_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Mp3GalleryBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run in the order line_no_mp3, recycler_mp3_gallery, txt_no_mp3, and only the
        // first absent one is reported. The message names the field, not the resource id, for
        // example "Missing required view with ID: recyclerMp3Gallery".
        missing: {
            LinearLayout lineNoMp3 = rootView.findViewById(R.id.line_no_mp3);
            if (lineNoMp3 == null) {
                missingId = "lineNoMp3";
                break missing;
            }

            RecyclerView recyclerMp3Gallery = rootView.findViewById(R.id.recycler_mp3_gallery);
            if (recyclerMp3Gallery == null) {
                missingId = "recyclerMp3Gallery";
                break missing;
            }

            TextView txtNoMp3 = rootView.findViewById(R.id.txt_no_mp3);
            if (txtNoMp3 == null) {
                missingId = "txtNoMp3";
                break missing;
            }

            // The root cast requires the layout's top view to be a ConstraintLayout; any other
            // root type throws ClassCastException here, not the missing-view error.
            return new Mp3GalleryBinding((ConstraintLayout) rootView, lineNoMp3, recyclerMp3Gallery,
                    txtNoMp3);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
