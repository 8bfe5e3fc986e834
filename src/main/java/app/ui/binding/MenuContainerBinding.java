/*
 * Binds the activity_menu_container layout: a RelativeLayout root around one section that is
 * itself bound by MainScreenBinding and exposed as layoutHome. inflate creates the tree and passes
 * it to bind, which locates that section, binds it, and then wraps both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class MenuContainerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * A nested binding rather than a view, so callers reach the included section through its own
     * binding type.
     */
    @NonNull
    public final MainScreenBinding layoutHome;

    public MenuContainerBinding(@NonNull RelativeLayout rootLayout,
            @NonNull MainScreenBinding layoutHome) {
        this.rootLayout = rootLayout;
        this.layoutHome = layoutHome;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_menu_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuContainerBinding bind(@NonNull View rootView) {
        int id = R.id.layoutHome;
        // Kept as a plain View. Whatever MainScreenBinding.bind requires of it is checked only
        // after this lookup succeeds, and its failures propagate out of this bind.
        View layoutHome = rootView.findViewById(id);
        if (layoutHome == null) {
            String missingId = "layoutHome";
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        MainScreenBinding binding_layoutHome = MainScreenBinding.bind(layoutHome);
        return new MenuContainerBinding((RelativeLayout) rootView, binding_layoutHome);
    }
}
