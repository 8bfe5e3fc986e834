/*
 * A horizontal editing toolbar for the video maker. A row of category tabs either swaps which
 * panel is visible (theme list, duration, music, transitions) or hands the tap to the host through
 * changeCategoryListener (filter, subtitle, sticker). It also builds the theme list: two fixed
 * entries, None with id 0 and the default with id 1, followed by server themes that are either
 * fetched through ApiService or read back from the Realm database. A version number kept in Prefs
 * is compared with a Remote Config value to decide whether the stored list must be replaced, and a
 * timer falls back to the stored list if Remote Config is slow. loadThemes is not called from
 * within this class, and the view must be created with a VideoMakerActivity context.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.FirebaseConstants;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Category;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.service.ApiService;
import com.LorriLor.VideoSlideshow.service.response.ThemeResponse;
import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;
import common.util.MainThread;
import common.util.Prefs;

import app.video.editor.database.DatabaseHelper;
import app.music.adapter.CategoryAdapter;
import app.music.adapter.ThemeAdapter;
import app.effects.EffectIcons;
import app.video.editor.effects.theme.ThemeFileUtils;
import app.slideshow.core.listener.ToolClickListener;
import app.video.editor.listener.OnTransitionItemListener;
import app.remote.config.RemoteConfigHelper;
import app.remote.config.RemoteConfigSettings;
import app.remote.config.TimeoutTimer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public class CustomCategoryView extends LinearLayout implements CategoryAdapter.OnCategorySelectListener, View.OnClickListener, CustomDurationDetailView.DurationChangeListener, OnTransitionItemListener, ThemeAdapter.OnThemeClickListener {

    /**
     * loadCategories pairs the i-th entry of array_category with TABS[i], so the string array must
     * be in this order and have at most seven entries, or TABS[index] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final EffectIcons.EditTab[] TABS = {EffectIcons.EditTab.THEME, EffectIcons.EditTab.DURATION,
            EffectIcons.EditTab.MUSIC, EffectIcons.EditTab.STICKER, EffectIcons.EditTab.FILTER,
            EffectIcons.EditTab.SUBTITLE, EffectIcons.EditTab.TRANSITION};

    public RecyclerView categoryRecycler;
    public RecyclerView themeRecycler;
    public CustomProgressBar progressBar;
    public LinearLayout durationLayout;
    public LinearLayout musicLayout;
    public LinearLayout pickImageLayout;
    public CustomTransitionView transitionView;
    /**
     * Still null when initViews attaches it at construction; setOnSeekBarChangeListener later
     * stores the real listener here and on the seek bar.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public TextView songNameText;
    public SeekBar volumeSeekBar;
    public CustomDurationDetailView durationDetailView;
    public RemoteConfigHelper remoteConfigHelper;
    public ImageView pickAudioIcon;
    public ImageView trashIcon;
    public ToolClickListener changeCategoryListener;
    public List<Category> categories = new ArrayList<>();
    public VideoMakerActivity activity;
    /**
     * Filled by loadSelectedTheme; once set, a later call that finds no default theme keeps the
     * earlier value.
     */
    public ThemeOnline selectedTheme;
    public List<ThemeOnline> themes = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public ThemeAdapter themeAdapter;
    /**
     * timedOut and remoteResponded are the two flags that the Remote Config callback and the timer
     * check against each other; both are reset at the start of each checkRemoteConfig.
     */
    public TimeoutTimer timeoutTimer;
    public boolean timedOut = false;
    public boolean remoteResponded = false;
    /**
     * Last version read from Remote Config, and the value fetchThemesFromServer saves; on the
     * first-load path, where Remote Config is never asked, it stays 1.
     */
    public int themeListVersion = 1;

    public CustomCategoryView(Context context) {
        this(context, null);
    }

    public CustomCategoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException for any context that is not a VideoMakerActivity,
        // such as a wrapped context.
        this.activity = (VideoMakerActivity) context;
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflated with attachToRoot false and then added, so the layout root becomes this
        // LinearLayout's single child.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_category_view, this, false);
        addView(view);

        categoryRecycler = view.findViewById(R.id.recyclerCategory);
        themeRecycler = view.findViewById(R.id.recyclerTheme);
        progressBar = view.findViewById(R.id.progress_load_themes);
        durationLayout = view.findViewById(R.id.rlDuration);
        musicLayout = view.findViewById(R.id.rlMusic);
        transitionView = view.findViewById(R.id.llTransition);
        songNameText = view.findViewById(R.id.tvNameSong);
        // These three lookups run on this view rather than the child, which finds them only
        // because the child was already added above.
        pickImageLayout = findViewById(R.id.linear_pick_image);
        trashIcon = findViewById(R.id.imgTrash_add);
        pickAudioIcon = findViewById(R.id.image_icon_pick_audio);
        volumeSeekBar = view.findViewById(R.id.progressVolume);
        durationDetailView = view.findViewById(R.id.duration);

        // Both click handlers route into onClick, which dispatches by view id.
        ImageLoader.setOnViewClick(pickImageLayout, (v, event) -> {
            onClick(v);
        });
        ImageLoader.setOnViewClick(trashIcon, (v, event) -> {
            onClick(v);
        });
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        transitionView.setOnClickItemTransitionListener(this);

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        // The adapters share the categories and themes list instances; later code mutates these
        // lists and calls notifyDataSetChanged, so the fields must not be reassigned to new lists.
        categoryAdapter = new CategoryAdapter(context, categories);
        categoryRecycler.setAdapter(categoryAdapter);

        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        themeRecycler.setLayoutManager(themeLayoutManager);
        themeAdapter = new ThemeAdapter(context, themes);
        themeRecycler.setAdapter(themeAdapter);
        themeAdapter.setOnThemeClickListener(this);

        timeoutTimer = TimeoutTimer.getInstance();
        remoteConfigHelper = RemoteConfigHelper.getInstance(context);

        // Starts with only the theme list visible, matching category 0, which loadCategories marks
        // selected and which maps to the THEME tab.
        hideAllPanels();
        themeRecycler.setVisibility(VISIBLE);
        loadCategories();
        durationDetailView.setOnDurationChangeListener(this);
        categoryAdapter.setListener(this);
        ImageViewCompat.setImageTintList(pickAudioIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_pick_audio)));
    }

    public final void loadCategories() {
        String[] categories = getResources().getStringArray(R.array.array_category);
        int index = 0;
        for (String categoryName : categories) {
            // Example: with strings ["Theme", "Duration", ...], the second entry gets TABS[1], the
            // DURATION tab.
            Category category = new Category(categoryName, TABS[index]);
            if (index == 0)
                category.setSelect(true);
            this.categories.add(category);
            index++;
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to themes without clearing it, so it expects an empty list; the adapter position
     * then equals the theme id (None 0, default 1, server themes from 2), which onThemeClick
     * relies on.
     */
    public void loadThemes() {
        setProgressVisible(true);

        addNoneTheme();
        addDefaultTheme();

        // With no stored server themes, load them from the server; otherwise check the network first
        if (DatabaseHelper.getInstance().findAll(ThemeOnline.class).size() < 2) {
            // The stored table keeps the bundled row with id 1 (see the delete in
            // fetchThemesFromServer), so fewer than two rows means no server themes have been
            // saved yet.
            if (ImageLoader.isNetworkAvailable(activity)) {
                fetchThemesFromServer(false);
            } else {
                // No network: only None and the default theme are available
                notifyThemesChanged();
            }
        } else {
            // A stored list exists: ask Firebase Remote Config whether it changed
            if (ImageLoader.isNetworkAvailable(activity)) {
                checkRemoteConfig();
            } else {
                loadLocalThemes();
            }
        }
    }

    /**
     * Example: stored version 3 and Remote Config value 4 fetch a fresh list with isUpdate true;
     * equal values, or a failed fetch, read the stored list instead. If the timer has already
     * fired, the callback does nothing, so the local list is not loaded twice.
     */
    public final void checkRemoteConfig() {
        timedOut = false;
        remoteResponded = false;
        // Falls back to 1 when nothing has been saved yet (see getLastCachedTheme).
        final int localVersion = getLastCachedTheme();
        final FirebaseRemoteConfig remoteConfig = this.remoteConfigHelper.getRemoteConfig(false, FirebaseConstants.getDefaultValues());

        remoteConfig.fetch(RemoteConfigSettings.CACHE_EXPIRATION).addOnCompleteListener(task -> {
            if (!timedOut) {
                remoteResponded = true;
                // Activated before checking success, so the value read below is the newly
                // activated one.
                remoteConfig.activate();
                if (task.isSuccessful()) {
                    // The long is cast to int, so values outside the int range are truncated.
                    themeListVersion = (int) remoteConfig.getLong("ALL_REQUEST_VIDEO_THEME");
                    if (themeListVersion != localVersion) {
                        fetchThemesFromServer(true);
                    } else {
                        loadLocalThemes();
                    }
                } else {
                    loadLocalThemes();
                }
            }
        });

        // Whichever comes first wins: the remote config answer or the timer, which falls back to local themes
        timeoutTimer.start(() -> {
            // If the fetch callback ran first, remoteResponded is true and the timer leaves the
            // themes alone.
            if (!remoteResponded) {
                timedOut = true;
                loadLocalThemes();
            } else {
                timedOut = false;
            }
        });
    }

    /**
     * Loads the theme list from the server, numbers it, and writes it to the database. With
     * isUpdate true, themes whose files are already extracted get their download state updated, so
     * a refreshed list keeps themes already on disk marked as downloaded.
     */
    public final void fetchThemesFromServer(boolean isUpdate) {
        final ApiService apiService = (ApiService) RestClient.getInstance(ApiService.class).getCustomService();
        String userId = ImageLoader.getAppKey();

        apiService.getThemeServer(userId).enqueue(new NetworkCallback<NetResponse<ThemeResponse>>() {
            @Override
            public void onSuccess(NetResponse<ThemeResponse> response) {
                // A null response or a non-success meta falls back to the stored themes, as
                // onFailed does.
                if (response == null || !response.getMeta().isSuccess()) {
                    loadLocalThemes();
                    return;
                }

                final List<ThemeOnline> listThemes = response.getData().getListThemes();

                if (themes != null) {
                    // Ids start at 2 because None and the default own 0 and 1; ids follow list
                    // order, so three server themes get ids 2, 3 and 4.
                    int id = 2;
                    for (ThemeOnline theme : listThemes) {
                        theme.setDownloaded(false);
                        theme.setId(id++);
                    }

                    if (isUpdate) {
                        for (ThemeOnline theme : listThemes) {
                            // The folder name is the thumb up to its first dot, e.g. thumb
                            // "beach.png" gives PATH_FOLDER_EXTRACT + "/beach"; each thumb is
                            // expected to contain a dot, since indexOf returns -1 otherwise and
                            // substring throws.
                            String themeName = theme.getThumb().substring(0, theme.getThumb().indexOf("."));
                            String filePath = GlobalDef.PATH_FOLDER_EXTRACT + "/" + themeName;
                            if (ThemeFileUtils.isThemeExtracted(filePath, theme.getTotalFiles())) {
                                ThemeFileUtils.updateDownloadState(theme);
                            }
                        }
                    }

                    // Appended after None and the default already in themes, so positions line up
                    // with the ids set above.
                    themes.addAll(listThemes);
                }

                MainThread.getInstance().execute(new MainThread.Callback() {
                    @Override
                    public void onExecute() {
                        // Runs in one background task: the first transaction deletes the stored
                        // server themes, keeping the bundled one (id 1) that the default theme
                        // entry loads, then a second transaction writes the fresh list. The realm
                        // is closed in finally even if a transaction fails.
                        final Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.beginTransaction();
                            RealmQuery query = realm.where(ThemeOnline.class);
                            query.notEqualTo("id", 1);
                            query.findAll().deleteAllFromRealm();
                            realm.commitTransaction();
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(listThemes);
                            realm.commitTransaction();
                        } finally {
                            realm.close();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                // The version is saved and the list is shown right after the database write is
                // scheduled; neither is tied to the write's onComplete, which is empty.
                saveThemeListVersion(themeListVersion);
                notifyThemesChanged();
            }

            @Override
            public void onFailed(NetworkError error) {
                loadLocalThemes();
            }
        });
    }

    public final void loadLocalThemes() {
        // Skips the bundled row with id 1 because addDefaultTheme already put an entry for it at
        // position 1.
        final List<ThemeOnline> localThemes = DatabaseHelper.getInstance().findAllNotEqual(ThemeOnline.class, "id", 1);
        themes.addAll(localThemes);
        notifyThemesChanged();
        // The list is shown at once from stored flags; download states are then refreshed in
        // onExecute, and onComplete notifies again so the changed flags are redrawn.
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                ThemeFileUtils.refreshDownloadStates(localThemes);
            }

            @Override
            public void onComplete() {
                notifyThemesChanged();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setOnChangeCategoryListener(ToolClickListener l) {
        this.changeCategoryListener = l;
    }

    public CustomTransitionView getTransitionView() {
        return transitionView;
    }

    public void setDuration(int duration) {
        durationDetailView.setDuration(duration);
    }

    public void setVolume(int volume) {
        volumeSeekBar.setProgress(volume);
    }

    public void setTvSong(String songName) {
        songNameText.setText(songName);
    }

    /**
     * Kept in the field as well as set on the seek bar.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener s) {
        this.seekBarListener = s;
        volumeSeekBar.setOnSeekBarChangeListener(s);
    }

    /**
     * The category strip and the progress bar are not touched; only the four switchable panels are
     * hidden.
     */
    public final void hideAllPanels() {
        durationLayout.setVisibility(GONE);
        musicLayout.setVisibility(GONE);
        transitionView.setVisibility(GONE);
        themeRecycler.setVisibility(GONE);
    }

    public final void setProgressVisible(boolean show) {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the rows do not shift when
        // loading ends.
        progressBar.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public boolean hasNetwork() {
        return isNetworkConnected(getContext());
    }

    public void showNetworkUnavailable() {
        showMessageDialog(this.getContext().getString(R.string.message_network_not_available));
    }

    public void scrollCategoryTo(int position) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (categoryRecycler != null)
                categoryRecycler.smoothScrollToPosition(position);
        }, 200);
    }

    public void refreshThemeItem(int position) {
        themeAdapter.selectTheme(position);
    }

    @Override
    public void onCategorySelected(Category category, int position) {
        // FILTER, SUBTITLE and STICKER leave the current panel as it is, pass the tap to
        // changeCategoryListener and scroll the strip to the tapped tab; the other four swap
        // panels. changeCategoryListener must be set before those three tabs are tapped, or a
        // NullPointerException follows.
        switch (category.getTab()) {
            case TRANSITION:
                hideAllPanels();
                transitionView.setVisibility(VISIBLE);
                break;
            case FILTER:
                changeCategoryListener.onFilterClick();
                scrollCategoryTo(position);
                break;
            case SUBTITLE:
                changeCategoryListener.onTextClick();
                scrollCategoryTo(position);
                break;
            case STICKER:
                changeCategoryListener.onStickerClick();
                scrollCategoryTo(position);
                break;
            case THEME:
                hideAllPanels();
                themeRecycler.setVisibility(VISIBLE);
                break;
            case DURATION:
                hideAllPanels();
                durationLayout.setVisibility(VISIBLE);
                break;
            case MUSIC:
                hideAllPanels();
                musicLayout.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pick area and the trash icon are wired to this handler, and both end in
        // onMusicClick.
        if (v.getId() == R.id.linear_pick_image)
            changeCategoryListener.onMusicClick();

        if (v.getId() == R.id.imgTrash_add)
            changeCategoryListener.onMusicClick();
    }

    @Override
    public void onItemSelected(EffectIcons.TransitionType transitionType) {
        changeCategoryListener.onTransitionSelected(transitionType);
    }

    public final void saveThemeListVersion(int version) {
        // Shares the "RELOAD_LIST_THEME" key with getLastCachedTheme, which compares the stored
        // value against Remote Config on the next load.
        Prefs.putInt("RELOAD_LIST_THEME", version);
    }

    private int getLastCachedTheme() {
        return Prefs.getInt("RELOAD_LIST_THEME", 1);
    }

    /**
     * Returns false when there is no active network as well as when the active one is not
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = BaseActivityView.getActiveNetworkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void showMessageDialog(final String aMessage) {
        // Uses the view's context, which is the activity, since a Dialog needs an activity window
        // to show.
        final Dialog dialog = new Dialog(this.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.v3_dialog_notify);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        Button btnClose = dialog.findViewById(R.id.btnClose);
        tvMessage.setText(aMessage);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void addNoneTheme() {
        // Id 0 and downloaded true keep it apart from server themes; onThemeClick handles position
        // 0 before looking at download state.
        ThemeOnline none = new ThemeOnline();
        none.setName(getContext().getString(R.string.theme_none));
        none.setId(0);
        none.setDownloaded(true);
        themes.add(none);
    }

    public final void addDefaultTheme() {
        // Id 1 matches the bundled database row that loadSelectedTheme falls back to and that the
        // deletes and reads elsewhere in this class leave out.
        ThemeOnline defaultTheme = new ThemeOnline();
        defaultTheme.setName(GlobalDef.THEME_DEFAULT);
        defaultTheme.setId(1);
        defaultTheme.setDownloaded(true);
        themes.add(defaultTheme);
    }

    public final void notifyThemesChanged() {
        RecyclerView.Adapter adapter = this.themeAdapter;
        // The progress bar is hidden only when an adapter exists, so every load path ends with the
        // bar hidden.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setProgressVisible(false);
        }
    }

    /**
     * onExecute asks ThemeFileUtils for the default theme; onComplete, when none has been found
     * now or before, falls back to the database row with id 1, where get(0) throws if that row is
     * absent. With a null callback, neither the fallback nor a delivery happens.
     */
    public final void loadSelectedTheme(final MainThread.Consumer<ThemeOnline> callback) {
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                ThemeOnline theme = ThemeFileUtils.getDefaultTheme(activity);
                if (theme != null) {
                    selectedTheme = theme;
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    if (selectedTheme == null)
                        selectedTheme = (ThemeOnline) DatabaseHelper.getInstance().findAllEqual(ThemeOnline.class, "id", 1).get(0);
                    callback.accept(selectedTheme);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onThemeClick(ThemeOnline theme, final int position) {
        // Dispatches by adapter position, not theme id: position 0 (None) is applied after 500 ms
        // with a loading view shown, position 1 resolves the default theme through
        // loadSelectedTheme, and any other position depends on download state and network.
        switch (position) {
            case 0:
                activity.showLoading();
                MainThread.getInstance().postDelayed(() -> changeCategoryListener.applyDownloadedTheme(theme, position), 500);
                break;
            case 1:
                activity.showLoadingMessage(activity.getString(R.string.text_loading_themes));
                loadSelectedTheme(loadedTheme -> {
                    changeCategoryListener.applyDownloadedTheme(loadedTheme, position);
                });
                break;
            default:
                // Example: a theme not yet downloaded opens the download dialog when online and
                // shows the network message when offline; a downloaded one goes straight to
                // onThemeDownloaded with 0L.
                if (!theme.isDownloaded() && hasNetwork()) {
                    // The activity checks keep dialogs and callbacks from running on an activity
                    // that is finishing.
                    if (this.activity != null && !this.activity.isFinishing()) {
                        this.activity.showThemeDownloadDialog(theme, position);
                    }
                } else if (!theme.isDownloaded() && !hasNetwork()) {
                    showNetworkUnavailable();
                } else if (theme.isDownloaded()) {
                    if (this.activity != null && !this.activity.isFinishing()) {
                        changeCategoryListener.onThemeDownloaded(theme, 0L);
                    }
                } else {
                    if (this.activity != null && !this.activity.isFinishing()) {
                        this.activity.showThemeDownloadDialog(theme, position);
                    }
                }
                break;
        }
    }
}
