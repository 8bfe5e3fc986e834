/*
 * Lists the .mp3 files that VideoFinder finds in GlobalDef.DEFAULT_FOLDER_OUTPUT in a RecyclerView
 * driven by MyVideoAdapter, with this fragment as the adapter's tap and delete listener.
 * onCreateView has to run first, since loadMp3 uses the adapter and the empty row set up there.
 * onResume reloads the list each time the tab comes back. A tap hands the file path to
 * SaveActivity. A delete removes the file and its media store row, then reloads.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.effects.VideoFinder;
import app.music.adapter.MyVideoAdapter;
import app.ui.binding.Mp3GalleryBinding;

/**
 * The MP3 tab of My Videos: the .mp3 files the app made in its output folder. A tap opens the saved
 * screen (play, share); the trash deletes the file.
 */
public class Mp3GalleryFragment extends Fragment implements MyVideoAdapter.OnVideoActionListener {
    public RecyclerView recyclerMp3Gallery;
    public TextView txtNoMp3;
    public LinearLayout lineNoMp3;

    /**
     * Handed to the adapter in onCreateView, so it is refilled in place by loadMp3 rather than
     * replaced.
     */
    private final List<Video> songs = new ArrayList<>();
    private MyVideoAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Mp3GalleryBinding binding = Mp3GalleryBinding.inflate(inflater, container, false);
        recyclerMp3Gallery = binding.recyclerView;
        txtNoMp3 = binding.emptyText;
        lineNoMp3 = binding.emptyLine;
        recyclerMp3Gallery.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyVideoAdapter(getActivity(), songs, 0, true);
        adapter.setOnVideoActionListener(this);
        recyclerMp3Gallery.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so an mp3 made or deleted on another screen shows when the tab
        // returns.
        loadMp3();
    }

    /**
     * Rebuilds the whole list from the output folder, then notifies the adapter. The empty row is
     * visible only when no file was found.
     */
    public void loadMp3() {
        songs.clear();
        songs.addAll(VideoFinder.loadMusicFiles(requireContext(), GlobalDef.DEFAULT_FOLDER_OUTPUT));
        adapter.notifyDataSetChanged();
        lineNoMp3.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideoClick(int position) {
        Intent intent = new Intent(getActivity(), SaveActivity.class);
        intent.putExtra("type", "MP3");
        // The mp3 is passed by its path under "music". The video tab passes the whole Video object
        // instead.
        intent.putExtra("music", songs.get(position).getPath());
        startActivity(intent);
    }

    @Override
    public void onVideoDelete(int position) {
        String path = songs.get(position).getPath();
        new File(path).delete();
        // Removes the audio row whose DATA column equals the path, so the media store stops
        // listing the deleted file.
        requireContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + "=?", new String[]{path});
        // A full reload rather than removing one item keeps the adapter positions matching the
        // files still on disk.
        loadMp3();
    }
}
