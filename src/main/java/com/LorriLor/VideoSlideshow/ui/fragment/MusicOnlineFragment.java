/*
 * Fetches the server's song list into musicList, shows it through OnlineMusicAdapter, and
 * downloads a row's file on demand, drawing the progress into that row's holder. downloadId and
 * downloadIndex together form the download state. Both are set when a download starts, and
 * endDownload resets both after completion, error or cancel. The public state methods let callers
 * check, pause, resume or cancel that download. A trimmed pick is passed to the MusicCallback,
 * which comes from newInstance or, after recreation, from the host activity.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Music;
import com.LorriLor.VideoSlideshow.service.ApiService;
import com.LorriLor.VideoSlideshow.service.response.MusicResponse;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.videomaker.videoslideshow.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.music.adapter.OnlineMusicAdapter;
import app.slideshow.core.callback.MusicCallback;
import common.util.AppLogger;
import common.util.ImageLoader;
import common.util.ToastUtils;

/**
 * The "Online" tab of the music picker: the songs of the content server. A song is downloaded to
 * GlobalDef.FOLDER_AUDIO before it can be played, trimmed and added; one download runs at a time.
 */
public class MusicOnlineFragment extends Fragment implements OnlineMusicAdapter.OnlineMusicListener {
    private static final String ARG_TITLE = "title";

    /**
     * Stays null if the host activity does not implement MusicCallback; onAddSong then ignores the
     * pick.
     */
    private MusicCallback callback;
    /**
     * The list is final and refilled in place, and every change to it is followed by a notify call
     * to the adapter it was handed to.
     */
    private final List<Music> musicList = new ArrayList<>();
    private OnlineMusicAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyText;

    /** Id of the running download, 0 when none runs. */
    private int downloadId;
    /** Row of the running download, -1 when none runs. */
    private int downloadIndex = -1;

    public static MusicOnlineFragment newInstance(String title, MusicCallback callback) {
        MusicOnlineFragment fragment = new MusicOnlineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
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
        adapter = new OnlineMusicAdapter(getActivity(), musicList);
        adapter.setFragment(this);
        adapter.setListener(this);
        adapter.loadAd();
        recyclerView.setAdapter(adapter);
        // The request is sent on each view creation, so the list is fetched again whenever the
        // view is rebuilt.
        loadOnlineMusic();
        return view;
    }

    public void loadOnlineMusic() {
        // The cast is needed because getCustomService is not typed to ApiService.
        ApiService service = (ApiService) RestClient.getInstance(ApiService.class).getCustomService();
        service.getListMusic(ImageLoader.getAppKey()).enqueue(new NetworkCallback<NetResponse<MusicResponse>>() {
            @Override
            public void onSuccess(NetResponse<MusicResponse> response) {
                // The answer may arrive after the fragment has left its activity. getContext is
                // then null, and the list and views are left untouched.
                if (adapter == null || getContext() == null) {
                    return;
                }
                // Clearing first makes a successful answer replace the list instead of appending
                // to it. A null data part leaves the list empty.
                musicList.clear();
                if (response.getData() != null && response.getData().getListMusic() != null) {
                    musicList.addAll(response.getData().getListMusic());
                }
                adapter.notifyDataSetChanged();
                emptyText.setText(R.string.text_no_music);
                emptyText.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(NetworkError error) {
                AppLogger.warn("MusicOnlineFragment", "music list: " + error);
                if (adapter == null || getContext() == null) {
                    return;
                }
                // After a failure, an empty list is explained as no network only when the device
                // reports none; otherwise the generic no-music text shows.
                emptyText.setText(isNetworkAvailable() ? R.string.text_no_music : R.string.text_no_network);
                emptyText.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    // --- OnlineMusicAdapter.OnlineMusicListener ---

    @Override
    public void onSongSelected(int index) {
    }

    /**
     * The row's file is not on the device yet: it is downloaded with its progress shown in the row.
     */
    @Override
    public void onPlayRequested(int index) {
        // Precondition: index is a row of musicList.
        Music music = musicList.get(index);
        String fileName = music.getAudioFileName();
        // The target folder is created before the download starts, since the file is written
        // straight into it under fileName.
        ImageLoader.createFolder(GlobalDef.FOLDER_AUDIO);
        // Set before the download starts so that the progress and completion callbacks can find
        // the row.
        downloadIndex = index;
        // The URL is the server's music base followed by the file name, and the same name is used
        // on disk.
        downloadId = PRDownloader.download(GlobalDef.URL_MUSIC + fileName, GlobalDef.FOLDER_AUDIO, fileName)
                .build()
                .setOnProgressListener(progress -> {
                    // Skipped when the total size is not positive, which avoids a division by
                    // zero. For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                    // 12,000,000 = 25 percent.
                    if (progress.totalBytes > 0) {
                        showProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                    }
                })
                .setOnCancelListener(this::endDownload)
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The range check covers a list that was refilled or shrunk while the file
                        // was downloading.
                        if (downloadIndex >= 0 && downloadIndex < musicList.size()) {
                            // The row stays the selected one and opens with its trim controls.
                            musicList.get(downloadIndex).setSelect(true);
                        }
                        // endDownload also refreshes the row, so it redraws with the selected flag
                        // just set.
                        endDownload();
                    }

                    @Override
                    public void onError(Error error) {
                        ToastUtils.show(R.string.text_download_music_failed);
                        endDownload();
                    }
                });
    }

    @Override
    public void onAddSong(int index, String name, int start, int end) {
        // A missing callback or an out-of-range index drops the pick silently.
        if (callback == null || index < 0 || index >= musicList.size()) {
            return;
        }
        Music music = musicList.get(index);
        // Passes the row's title and full length in seconds. The adapter's name goes in the slot
        // where the local tab passes the file path, followed by the trimmed start and end.
        callback.returnSelectedMusic(music.getName(), music.getDuration(), name, start, end);
    }

    private void showProgress(int percent) {
        // The holder is looked up by adapter position on every update, because the row may have
        // scrolled off screen. An off-screen row or a downloadIndex of -1 yields null, and the
        // update is skipped.
        RecyclerView.ViewHolder holder = recyclerView == null ? null
                : recyclerView.findViewHolderForAdapterPosition(downloadIndex);
        if (holder instanceof OnlineMusicAdapter.OnlineViewHolder) {
            ((OnlineMusicAdapter.OnlineViewHolder) holder).setProgress(percent);
        }
    }

    /** Ends the download state after completion, failure or cancel; the row shows its file state. */
    private void endDownload() {
        // The index is copied before the fields are reset so that the row can still be refreshed
        // afterwards.
        int index = downloadIndex;
        // Setting downloadId back to 0 is what makes isDownloading and isBusy return false.
        downloadId = 0;
        downloadIndex = -1;
        if (index >= 0 && index < musicList.size()) {
            musicList.get(index).setLoading(false);
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    // --- Download state, used by the adapter and by MusicActivity ---

    public boolean isBusy() {
        return isDownloading();
    }

    public void showBusyNotice() {
        ToastUtils.show(R.string.text_music_downloading);
    }

    public boolean isNetworkAvailable() {
        return getContext() != null && ImageLoader.isNetworkAvailable(getContext());
    }

    public void showNetworkError() {
        ToastUtils.show(R.string.text_no_network);
    }

    public boolean isDownloading() {
        return downloadId != 0;
    }

    public void pauseDownload() {
        if (downloadId != 0) {
            // Pausing keeps downloadId, so the download still counts as running and can later be
            // resumed or cancelled.
            PRDownloader.pause(downloadId);
        }
    }

    public void resumeDownload() {
        if (downloadId != 0) {
            PRDownloader.resume(downloadId);
        }
    }

    public void cancelDownload() {
        if (downloadId != 0) {
            PRDownloader.cancel(downloadId);
            // The cancel listener may also call endDownload. A second call finds downloadIndex at
            // -1 and only resets the fields again.
            endDownload();
        }
    }

    /** A download runs: its row shows the loading state again. */
    public void resumeDownloadUi() {
        // Only the running download's row goes back into the loading state; when nothing runs,
        // nothing changes.
        if (downloadIndex >= 0 && downloadIndex < musicList.size()) {
            musicList.get(downloadIndex).setLoading(true);
            adapter.notifyItemChanged(downloadIndex);
        }
    }

    /** No download runs: no row is left in the loading state. */
    public void pauseDownloadUi() {
        // Scans every row rather than just downloadIndex, so no row is left showing the loading
        // state.
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).isLoading()) {
                musicList.get(i).setLoading(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released together with the view, because onCreateView builds a new one
        // each time.
        if (adapter != null) {
            adapter.release();
        }
    }
}
