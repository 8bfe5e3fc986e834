/*
 * Binds the activity_music layout to eight typed children and its LinearLayout root, including a
 * Material TabLayout and the app's own pager class. inflate builds the tree and passes it to bind,
 * which checks the children by id in a fixed order. bind returns a binding only if all eight
 * exist; the first missing one raises a NullPointerException naming it. Fields are final, so the
 * binding never changes after construction.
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

import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

public final class MusicBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout tutorialOffline;

    @NonNull
    public final LinearLayout tutorialOnline;

    @NonNull
    public final LinearLayout btnBackMusic;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final TabLayout tabsMusic;

    @NonNull
    public final TextView txtMusicOffline;

    @NonNull
    public final TextView txtMusicOnline;

    /**
     * Typed as CustomViewPager, so the view under viewpager_tab_music must be that class or a
     * subclass; anything else fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final CustomViewPager viewpagerTabMusic;

    public MusicBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout tutorialOffline,
            @NonNull LinearLayout tutorialOnline, @NonNull LinearLayout btnBackMusic,
            @NonNull ImageView imageBack, @NonNull TabLayout tabsMusic,
            @NonNull TextView txtMusicOffline, @NonNull TextView txtMusicOnline,
            @NonNull CustomViewPager viewpagerTabMusic) {
        this.rootLayout = rootLayout;
        this.tutorialOffline = tutorialOffline;
        this.tutorialOnline = tutorialOnline;
        this.btnBackMusic = btnBackMusic;
        this.imageBack = imageBack;
        this.tabsMusic = tabsMusic;
        this.txtMusicOffline = txtMusicOffline;
        this.txtMusicOnline = txtMusicOnline;
        this.viewpagerTabMusic = viewpagerTabMusic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached for the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done only by the addView below when attachToParent is true, so that case
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name first so that a missing one can be reported.
        int id;
        String missingId;
        // Any break skips the return and lands on the throw after this block.
        missingId: {
            id = R.id.Tutorial_offline;
            // Reported names here start with a capital, TutorialOffline and TutorialOnline,
            // following the ids Tutorial_offline and Tutorial_online rather than the fields
            // tutorialOffline and tutorialOnline.
            missingId = "TutorialOffline";
            LinearLayout tutorialOffline = rootView.findViewById(id);
            if (tutorialOffline == null) {
                break missingId;
            }

            id = R.id.Tutorial_online;
            missingId = "TutorialOnline";
            LinearLayout tutorialOnline = rootView.findViewById(id);
            if (tutorialOnline == null) {
                break missingId;
            }

            id = R.id.btnBack_music;
            missingId = "btnBackMusic";
            LinearLayout btnBackMusic = rootView.findViewById(id);
            if (btnBackMusic == null) {
                break missingId;
            }

            id = R.id.image_back;
            missingId = "imageBack";
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.tabs_music;
            missingId = "tabsMusic";
            // Must be a Material Components TabLayout; a plain view under tabs_music fails the
            // assignment with ClassCastException rather than reporting it as missing.
            TabLayout tabsMusic = rootView.findViewById(id);
            if (tabsMusic == null) {
                break missingId;
            }

            id = R.id.txt_music_offline;
            missingId = "txtMusicOffline";
            TextView txtMusicOffline = rootView.findViewById(id);
            if (txtMusicOffline == null) {
                break missingId;
            }

            id = R.id.txt_music_online;
            missingId = "txtMusicOnline";
            TextView txtMusicOnline = rootView.findViewById(id);
            if (txtMusicOnline == null) {
                break missingId;
            }

            id = R.id.viewpager_tab_music;
            missingId = "viewpagerTabMusic";
            CustomViewPager viewpagerTabMusic = rootView.findViewById(id);
            if (viewpagerTabMusic == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all eight lookups pass, so a wrong root
            // type shows up as ClassCastException.
            return new MusicBinding((LinearLayout) rootView, tutorialOffline, tutorialOnline,
                    btnBackMusic, imageBack, tabsMusic, txtMusicOffline, txtMusicOnline,
                    viewpagerTabMusic);
        }
        // Example: with both tutorial views and btnBack_music present but image_back absent, the
        // fourth check breaks out and the message reads Missing required view with ID: imageBack.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
