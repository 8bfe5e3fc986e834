/*
 * Binds the activity_loading layout, whose ConstraintLayout root must hold one ImageView. inflate
 * creates the tree and passes it to bind, which returns the binding only when that image is found
 * and otherwise throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageSplashImage;

    public LoadingBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageSplashImage) {
        this.rootLayout = rootLayout;
        this.imageSplashImage = imageSplashImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // With a single view there is no labeled block; a failed lookup throws at once.
        int id = R.id.image_splash_image;
        ImageView imageSplashImage = rootView.findViewById(id);
        if (imageSplashImage == null) {
            String missingId = "imageSplashImage";
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after the lookup, so a root that is not a ConstraintLayout, with the image
        // present, ends in ClassCastException.
        return new LoadingBinding((ConstraintLayout) rootView, imageSplashImage);
    }
}
