/*
 * Lets the user pick one video from a device album or record a new one, then opens
 * VideoTrimmerActivity with it. Once the storage permission flow answers, albums are scanned on a
 * worker thread into a folder list. Tapping a folder sorts its videos newest first and shows them
 * in place of the folders, and back returns to the folders. A tapped video or a finished recording
 * goes through proceedWithVideo, which may show an interstitial before openTrimmer. The media type
 * read from the launching Intent is passed on unchanged to the trimmer.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.AlbumVideo;
import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.ImageLoader;
import common.util.MainThread;
import common.util.ToastUtils;

import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.ui.binding.ListVideoBinding;
import common.util.PermissionHelper;
import app.effects.VideoFinder;
import app.music.adapter.VideoFolderAdapter;
import app.music.adapter.VideoListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sdk.ads.interstitial.InterstitialAdManager;

/**
 * Receives folder taps, video taps and view clicks from its adapters and the click helper.
 */
public class ListVideoActivity extends BaseActivityView<ListVideoBinding>
        implements VideoListAdapter.VideoItemListener, VideoFolderAdapter.OnVideoFolderClickListener, OnViewClickListener {

    public VideoFolderAdapter albumAdapter;
    public VideoListAdapter videoAdapter;
    public LinearLayoutManager albumLayoutManager;
    public LinearLayoutManager videoLayoutManager;
    /**
     * Albums from the background scan, appended in onComplete of loadVideos and never cleared.
     */
    public List<AlbumVideo> albums = new ArrayList<>();
    /**
     * Videos of the open folder, refilled on each folder tap; video taps index into this list.
     */
    public List<Video> videos = new ArrayList<>();
    /**
     * Path and name of the recording file, set in openCamera and read back when code 202 returns.
     */
    public String videoPath;
    public String videoName;
    /**
     * The launch Intent's type extra, possibly null, forwarded to the trimmer under the same key.
     */
    public String mediaType;
    public boolean showFullAd = false;

    //region Lifecycle ===============================================

    @Override
    public ListVideoBinding inflateBinding(LayoutInflater inflater) {
        return ListVideoBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        AdCommonConfigs.getInstance().loadAppOpenAd(this);
        mediaType = getIntent().getStringExtra("type");
        showFullAd = getIntent().getBooleanExtra("SHOW_FULL_AD_HOUSE", false);
        albumLayoutManager = new LinearLayoutManager(this);
        albumAdapter = new VideoFolderAdapter(this, albums);
        binding.recyclerFolder.setLayoutManager(albumLayoutManager);
        binding.recyclerFolder.setAdapter(albumAdapter);
        albumAdapter.setListener(this);

        videoLayoutManager = new LinearLayoutManager(this);
        videoAdapter = new VideoListAdapter(this, videos, 1, false);
        binding.recyclerVideo.setLayoutManager(videoLayoutManager);
        binding.recyclerVideo.setAdapter(videoAdapter);
        videoAdapter.setListener(this);

        // The scan starts only after the permission answer, through onPermissionResult or the code
        // 102 branch below.
        requestStoragePermission();
        // The screen starts on the folder list; onBackPressed uses this visibility to decide
        // whether to leave.
        binding.recyclerFolder.setVisibility(View.VISIBLE);
        binding.recyclerVideo.setVisibility(View.GONE);
        setSquareSizeBy1080(binding.imgBack, 44);
        setSquareSizeBy1080(binding.imgPhotographVideo, 64);

        setClickListeners();
    }

    @Override
    public void onPermissionResult() {
        super.onPermissionResult();
        loadVideos();
    }

    @Override
    public void resetViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads held by the folder and video adapters are released after the base teardown.
        if (albumAdapter != null)
            albumAdapter.destroyAds();

        if (videoAdapter != null)
            videoAdapter.releaseAds();
    }

    @Override
    public void onBackPressed() {
        // With no folder open, back leaves the screen; otherwise it returns to the folders without
        // clearing videos.
        if (binding.recyclerFolder.getVisibility() == View.VISIBLE) {
            super.onBackPressed();

        } else {
            binding.recyclerFolder.setVisibility(View.VISIBLE);
            binding.recyclerVideo.setVisibility(View.GONE);
            binding.tvNameFolder.setText(getString(R.string.text_select_video));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 202 is the recording request; the Intent data is ignored, and the file set up
            // in openCamera is used.
            if (requestCode == 202) {
                if (!ImageLoader.isEmpty(videoPath)) {
                    // The duration read from the file is cast to int for the Video built from the
                    // stored path and name.
                    long duration = VideoFinder.getVideoDuration(videoPath);
                    Video video = new Video(videoPath, videoName, (int)duration);
                    proceedWithVideo(video);
                }
            }
        }
    }
    //endregion

    //region Listeners ===============================================

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.ln_list_video_back:
                onBackPressed();
                break;
            case R.id.ln_call_camera:
                // Requests the camera under code 202; a later grant under that code opens the
                // recorder.
                PermissionHelper.requestCameraPermission(this, 202, this::openCamera);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFolderClick(int position) {
        binding.recyclerVideo.setVisibility(View.VISIBLE);
        binding.recyclerFolder.setVisibility(View.GONE);
        binding.tvNameFolder.setText(albums.get(position).getName());
        // The list is sorted in place, so the album's own list stays in newest-first order. A null
        // list leaves the video list empty.
        videos.clear();
        List<Video> albumVideos = albums.get(position).getVideos();
        if (albumVideos != null) {
            // Newest first
            Collections.sort(albumVideos, new Comparator<Video>() {
                @Override
                public int compare(Video o1, Video o2) {
                    long modified1 = o2.getDateModified();
                    long modified2 = o1.getDateModified();
                    return  modified1 < modified2 ? -1 : modified1 == modified2 ? 0 : 1;
                }
            });
            videos.addAll(albumVideos);
        }
        // Runs even when the album had no list, so the previous folder's videos do not stay on
        // screen.
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // Called with a row index from the video adapter; that video goes through the same ad
        // check as a recording.
        proceedWithVideo(videos.get(position));
    }

    @Override
    public void onItemDelete(int position) {

    }

    @RequiresApi(api = VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        // The branch follows whether the first permission is granted now; each request code then
        // also checks its own grantResults entry.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            if (requestCode == 202 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadVideos();
            }

        } else {
            // A denied camera leads to the settings dialog only once Android stops offering a
            // rationale.
            if (requestCode == 202 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                PermissionHelper.showSettingsDialog(this, false, false);
            }
            if (requestCode == 102) {
                // Without a rationale, storage is offered through settings; otherwise the
                // rationale dialog requests it again under 102.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionHelper.showSettingsDialog(this, false, true);

                } else {
                    PermissionHelper.showRationaleDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102, true, false);
                }
            }
        }
    }
    //endregion

    public final void openCamera() {
        // The recording lands in the app-private Temp folder.
        File dir = new File(getFilesDir(), "Temp");
        ImageLoader.createFolder(dir.getAbsolutePath());
        // The name is Video... followed by the milliseconds, for example Video...1234, with no
        // extension.
        videoName = "Video..." + System.currentTimeMillis();
        File outputFile = new File(dir, videoName);
        videoPath = outputFile.getAbsolutePath();
        ImageLoader.createFolder(GlobalDef.DEFAULT_FOLDER_OUTPUT_TEMP);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // MediaStore reads 1 for this extra as high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The external recorder reaches the private file only through this FileProvider URI, and
        // the authority must match the declared provider.
        Uri uri = FileProvider.getUriForFile(this, "com.videomaker.videoslideshow.videoeditor.provider", outputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Let every camera app that can handle the intent write to the target file
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            // With no recorder available, a toast is shown and no result arrives.
            startActivityForResult(intent, 202);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.msg_not_open_camera);
        }
    }

    public final void showAd(AdEvent event) {
        AdEventHandler.show(this, event);
    }


    /**
     * The albums are scanned on a worker thread and added to the adapter's list in onComplete, on
     * the main thread, right before it is notified. Each call appends again.
     */
    public final void loadVideos() {
        // The loading indicator stays up until onComplete hides it.
        showLoading();
        // Scans the video albums in the background, then refreshes the album list
        MainThread.getInstance().execute(new MainThread.Callback() {
            // Written on the worker thread in onExecute and read on the main thread in onComplete.
            List<AlbumVideo> loadedAlbums;

            @Override
            public void onExecute() {
                loadedAlbums = VideoFinder.loadAlbums(ListVideoActivity.this);
            }

            @Override
            public void onComplete() {
                hideProgress();
                if (loadedAlbums != null) {
                    albums.addAll(loadedAlbums);
                }
                // Notified even on a null result, in which case albums stays as it was.
                albumAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public final void setClickListeners() {
        ImageLoader.setOnViewClick(binding.lnListVideoBack, this);
        ImageLoader.setOnViewClick(binding.lnCallCamera, this);
    }

    public final void proceedWithVideo(Video video) {
        // The interstitial is tried only when the ad helper allows it and SHOW_FULL_AD_HOUSE was
        // not true; the lambda forwards the event's flag together with the chosen video.
        if (ImageLoader.canShowAds(this) && !showFullAd) {
            showAd(adBlockFullScreen -> openTrimmer(video, adBlockFullScreen));

        } else {
            openTrimmer(video, false);
        }
    }

    public final void openTrimmer(Video video, boolean showAd) {
        // Cleared so that a later pick on this screen goes through the ad check again.
        showFullAd = false;
        // Only a true flag from the ad event is recorded with the interstitial manager.
        if (showAd) InterstitialAdManager.getInstance().markAdShown();

        Intent intent = new Intent(this, VideoTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", mediaType);
        // The trimmer receives the media type under type and the Video as a parcelable under
        // video.
        bundle.putParcelable("video", video);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
