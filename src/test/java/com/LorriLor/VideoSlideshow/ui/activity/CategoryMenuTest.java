/*
 * Opens VideoMakerActivity on a two-photo session and walks the seven tabs of its
 * CustomCategoryView. The theme list is filled from the stub server and the Realm store.
 * clearStoredServerThemes removes every stored theme except id 1, so the list reflects only what
 * the server returns. Tabs 1, 2 and 6 switch panels in place, while tabs 3, 4 and 5 start editor
 * activities for a result, which expectEditor checks.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;

import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.video.editor.database.DatabaseHelper;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest {

    /**
     * getNextStartedActivityForResult removes the intent it returns, so each call checks the
     * editor started by the latest tap. Both session photos must be passed in the extra.
     */
    private static void expectEditor(VideoMakerActivity activity, Class<?> editor, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(editor.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        assertEquals(2, started.intent.getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO").size());
    }

    /** A row ignores a tap within a second of its last one, and rows are reused as the list scrolls. */
    private static void tapTab(CustomCategoryView menu, int position) {
        // Idling 1000 ms first lets the previous tap's one-second window pass; then the row's item
        // view is tapped by its id.
        EditorSessions.idle(1000);
        EditorSessions.tap(menu.categoryRecycler, position, R.id.rlItemCategory);
    }

    /** No server list in the store yet (the theme download dialog's test leaves Rose there). */
    @Before
    public void clearStoredServerThemes() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Everything except the theme with id 1 is deleted inside one transaction.
        realm.where(ThemeOnline.class).notEqualTo("id", 1).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void tabsSwitchPanelsOrOpenEditorsAndThemesComeFromTheServerAndTheStore() throws Exception {
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class,
                EditorSessions.intent(VideoMakerActivity.class, EditorSessions.start(Color.RED, Color.GREEN))).setup().get();
        CustomCategoryView menu = activity.binding.customCategory;
        // Themes arrive asynchronously, so this polls up to 200 rounds of 25 ms sleep and 25 ms
        // idle, about 10 s, until four are listed.
        for (int i = 0; i < 200 && menu.themes.size() < 4; i++) {
            Thread.sleep(25);
            EditorSessions.idle(25);
        }
        List<String> names = new ArrayList<>();
        for (ThemeOnline theme : menu.themes) names.add(theme.getName());
        assertEquals(Arrays.asList("None", "The Love", "Rose", "Sunny Day"), names);
        assertEquals(View.INVISIBLE, menu.progressBar.getVisibility());
        assertTrue(activity.isPlaying);
        activity.binding.customPreview.performClick();
        // Two themes other than id 1 are now stored, showing that the list fetched from the server
        // was saved to Realm.
        assertEquals(2, DatabaseHelper.getInstance().findAllNotEqual(ThemeOnline.class, "id", 1).size());
        assertEquals(View.VISIBLE, menu.themeRecycler.getVisibility());
        assertEquals(7, menu.categoryRecycler.getAdapter().getItemCount());

        // Tab 1 shows the duration panel and hides the theme list; each panel tab hides the one
        // shown before it.
        tapTab(menu, 1);
        assertEquals(View.VISIBLE, menu.durationLayout.getVisibility());
        assertEquals(View.GONE, menu.themeRecycler.getVisibility());
        tapTab(menu, 2);
        assertEquals(View.VISIBLE, menu.musicLayout.getVisibility());
        assertEquals(View.GONE, menu.durationLayout.getVisibility());
        tapTab(menu, 6);
        assertEquals(View.VISIBLE, menu.transitionView.getVisibility());
        // The transition panel lists 13 entries.
        assertEquals(13, menu.transitionView.adapter.getItemCount());

        // Tab 3 opens the sticker editor with request code 108, tab 4 the filter editor with 112,
        // and tab 5 the text editor with 106. None of these taps changes the panel, so the
        // transitions stay visible.
        tapTab(menu, 3);
        expectEditor(activity, EditStickerActivity.class, 108);
        tapTab(menu, 4);
        expectEditor(activity, EditFilterActivity.class, 112);
        tapTab(menu, 5);
        expectEditor(activity, TextActivity.class, 106);
        assertEquals(View.VISIBLE, menu.transitionView.getVisibility());
    }
}
