package com.LorriLor.VideoSlideshow.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.LocalSong;
import com.videomaker.videoslideshow.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.music.adapter.LocalMusicAdapter;
import app.slideshow.core.callback.MusicCallback;

/**
 * The "Mobile" tab of the music picker: the songs in the device's media store. Without the storage
 * permission it asks the host activity for it (request 101); the activity calls loadLocalMusic once
 * it is granted.
 */
public class MusicLocalFragment extends Fragment implements LocalMusicAdapter.LocalMusicListener {
    private static final String ARG_TITLE = "title";

    private MusicCallback callback;
    private final List<LocalSong> songs = new ArrayList<>();
    private LocalMusicAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyText;

    public static MusicLocalFragment newInstance(String title, MusicCallback callback) {
        MusicLocalFragment fragment = new MusicLocalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        // The callback is held only in this field, not in the arguments, so it is lost on
        // recreation. onAttach then falls back to the host activity.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // After recreation newInstance has not run, so the host activity is the callback.
        if (callback == null && context instanceof MusicCallback) {
            callback = (MusicCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_music);
        emptyText = view.findViewById(R.id.txt_music_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter casts its context to Activity for the native ad row.
        adapter = new LocalMusicAdapter(getActivity(), songs);
        adapter.setListener(this);
        adapter.loadAd();
        recyclerView.setAdapter(adapter);

        // With the permission granted, the list loads now. Otherwise it stays empty until the
        // activity calls loadLocalMusic.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadLocalMusic();
        } else {
            // Asked through the activity so request code 101 reaches MusicActivity unchanged.
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    GlobalDef.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_MUSIC);
        }
        return view;
    }

    /**
     * Reads the audio rows of the media store: .mp3 files outside the Zing MP3 folders (whose files
     * do not play elsewhere). Durations there are milliseconds; the list keeps whole seconds, the
     * unit of the trim view and of the picker's result.
     */
    public void loadLocalMusic() {
        // This is also called from the activity. Without a context there is no resolver to query,
        // so nothing happens.
        if (getContext() == null) {
            return;
        }
        // The list is cleared first so that a second call, for example after the grant, does not
        // duplicate rows.
        songs.clear();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by their place in the projection: 0 is the title, 1 the file
                // path, 2 the duration.
                String path = cursor.getString(1);
                // Milliseconds are cut to whole seconds: 2999 ms gives 2, and 999 ms gives 0,
                // which the filter below drops.
                int seconds = (int) (cursor.getLong(2) / 1000);
                // A song shorter than a second cannot be trimmed or played as a range.
                if (path != null && seconds > 0 && path.toLowerCase().endsWith(GlobalDef.MP3_FORMAT)
                        && !path.contains(GlobalDef.MP3_ZING_FOLDER) && !path.contains(GlobalDef.MP3_ZING_FOLDER_SPACED)) {
                    songs.add(new LocalSong(cursor.getString(0), path, seconds));
                }
            }
            cursor.close();
        }
        // Before onCreateView there is no adapter or empty text. The rows are kept and show once
        // the adapter is built over this same list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stops the preview, for example when the user switches to the online tab.
     */
    public void stopPlayback() {
        // This acts on the first attached row only. With no rows attached there is nothing to
        // stop.
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
        if (holder instanceof LocalMusicAdapter.LocalViewHolder) {
            ((LocalMusicAdapter.LocalViewHolder) holder).clearSelection();
        }
    }

    @Override
    public void onSongSelected(int index) {
    }

    @Override
    public void onSegmentChanged(int index, int start, int end) {
        // The index comes from the adapter. An index outside the current list is ignored rather
        // than thrown on.
        if (callback == null || index < 0 || index >= songs.size()) {
            return;
        }
        LocalSong song = songs.get(index);
        // start and end are passed on unchanged, in whole seconds like the song's duration.
        callback.returnSelectedMusic(song.getSongTitle(), song.getDuration(), song.getSongData(), start, end);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the view, because the next onCreateView builds a new one.
        if (adapter != null) {
            adapter.release();
        }
    }
}
