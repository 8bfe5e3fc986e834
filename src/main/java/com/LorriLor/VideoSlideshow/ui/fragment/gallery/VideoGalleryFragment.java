/*
 * Lists the saved videos that VideoFinder.loadVideos returns in a RecyclerView driven by
 * MyVideoAdapter, with this fragment as the tap and delete listener. onCreateView builds the
 * adapter and the empty row before any load can use them. loadVideos refills the same list in
 * place on each resume. A tap opens SaveActivity with the Video itself. A delete removes the file
 * and its media store video row, then reloads.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.effects.VideoFinder;
import app.music.adapter.MyVideoAdapter;
import app.ui.binding.FragmentVideoGalleryBinding;

/**
 * The video tab of My Videos: the videos the app saved (media store rows under ProVideoMaker).
 * A tap opens the saved screen (play, share); the trash deletes the file.
 */
public class VideoGalleryFragment extends Fragment implements MyVideoAdapter.OnVideoActionListener {
    public RecyclerView recyclerVideoGallery;
    public LinearLayout lineNoVideo;

    /**
     * Given to the adapter at creation, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private final List<Video> videos = new ArrayList<>();
    private MyVideoAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentVideoGalleryBinding binding = FragmentVideoGalleryBinding.inflate(inflater, container, false);
        recyclerVideoGallery = binding.recyclerVideoGallery;
        lineNoVideo = binding.lineNoVideo;
        recyclerVideoGallery.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyVideoAdapter(getActivity(), videos, 0, false);
        adapter.setOnVideoActionListener(this);
        adapter.loadAd();
        recyclerVideoGallery.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a video saved or deleted elsewhere shows at once.
        loadVideos();
    }

    public void loadVideos() {
        // The result is read before clearing, and a null result is treated as no videos. In that
        // case the list stays empty and the empty row shows.
        List<Video> found = VideoFinder.loadVideos(requireContext());
        videos.clear();
        if (found != null) {
            videos.addAll(found);
        }
        // Whole-list notify, because the refill can change any number of rows.
        adapter.notifyDataSetChanged();
        lineNoVideo.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideoClick(int position) {
        Intent intent = new Intent(getActivity(), SaveActivity.class);
        // The Video goes as an extra of its own, so it must be Parcelable or Serializable for this
        // putExtra call to compile.
        intent.putExtra("video", videos.get(position));
        intent.putExtra("type", "VIDEO");
        startActivity(intent);
    }

    @Override
    public void onVideoDelete(int position) {
        String path = videos.get(position).getPath();
        new File(path).delete();
        // Deletes the video row whose DATA column equals the file path, so the media store no
        // longer lists it.
        requireContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
        // Reloading from the finder, instead of removing one row, keeps the positions aligned with
        // what is left on disk.
        loadVideos();
    }
}
