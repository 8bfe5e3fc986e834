/*
 * Lets the user pick up to ten videos, from device folders or a fresh camera recording, and hands
 * them to VideoJoinActivity. The screen swaps between a folder list and the chosen folder's video
 * list, while a horizontal strip shows the picks held in joinVideos, which the add, remove and
 * start paths all read and change. Albums are loaded by loadAlbums, reached from
 * onPermissionResult or a granted storage request with code 102. A camera capture writes to the
 * path kept in outputPath, which onActivityResult reads back to add the clip. Starting the join
 * needs at least two picks and may first go through an interstitial ad.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.model.AlbumVideo;
import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.MainThread;
import common.util.PermissionHelper;
import common.util.ImageLoader;
import common.util.ToastUtils;

import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.effects.VideoFinder;
import app.music.adapter.PhotoChooseAdapter;
import app.music.adapter.VideoFolderAdapter;
import app.music.adapter.VideoListAdapter;
import app.ui.binding.ListVideoJoinBinding;

import sdk.ads.interstitial.InterstitialAdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListVideoJoinActivity extends BaseActivityView<ListVideoJoinBinding> implements VideoFolderAdapter.OnVideoFolderClickListener, VideoListAdapter.VideoItemListener, PhotoChooseAdapter.OnRemoveListener, OnViewClickListener {

    private VideoFolderAdapter albumAdapter;
    private VideoListAdapter videoAdapter;

    /**
     * albums backs the folder list and is only appended to; videos backs the video list and is
     * cleared and refilled each time a folder is opened.
     */
    private final List<AlbumVideo> albums = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();

    /**
     * The picked clips in pick order, shown by joinAdapter and sent whole to VideoJoinActivity;
     * addVideo caps it at ten.
     */
    private final ArrayList<Video> joinVideos = new ArrayList<>();

    private LinearLayoutManager albumLayoutManager;
    private LinearLayoutManager videoLayoutManager;
    private LinearLayoutManager joinLayoutManager;
    private PhotoChooseAdapter joinAdapter;

    /**
     * True when the launching intent set SHOW_FULL_AD_HOUSE; while true startJoin skips its ad,
     * and openJoinScreen clears it, so only the first join after launch is exempt.
     */
    private boolean isShowFullHouseAd = false;

    /**
     * Set by openCamera before the capture intent starts and read in onActivityResult to add the
     * recorded file; both stay null until a capture has been prepared.
     */
    String outputPath;
    String outputName;

    @Override
    public void initData() {
        // Starts on the folder list with the selection bar hidden, since nothing is picked yet.
        setupClickAnimation();
        binding.recyclerFolder.setVisibility(View.VISIBLE);
        binding.recyclerVideo.setVisibility(View.GONE);
        binding.rlSelectNumberVideoJoin.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        AdCommonConfigs.getInstance().loadAppOpenAd(this);

        isShowFullHouseAd = getIntent().getBooleanExtra("SHOW_FULL_AD_HOUSE", false);

        // Adapters are wired before requestStoragePermission because a granted request ends in
        // loadAlbums, which notifies albumAdapter.
        albumLayoutManager = new LinearLayoutManager(this);
        albumAdapter = new VideoFolderAdapter(this, albums);
        binding.recyclerFolder.setLayoutManager(albumLayoutManager);
        binding.recyclerFolder.setAdapter(albumAdapter);
        albumAdapter.setListener(this);

        videoLayoutManager = new LinearLayoutManager(this);
        videoAdapter = new VideoListAdapter(this, videos, 2, false);
        binding.recyclerVideo.setLayoutManager(videoLayoutManager);
        binding.recyclerVideo.setAdapter(videoAdapter);
        videoAdapter.setListener(this);

        // Horizontal strip of picks; addVideo scrolls it to the newest item.
        joinLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        joinAdapter = new PhotoChooseAdapter(this, joinVideos);
        binding.recyclerPhotoChoose.setLayoutManager(joinLayoutManager);
        binding.recyclerPhotoChoose.setAdapter(joinAdapter);
        joinAdapter.setRemoveListener(this);

        requestStoragePermission();

        setSquareSizeBy1080(binding.imgBack, 44);
        setSquareSizeBy1080(binding.ivTakeVideo, 64);

        setupClickListeners();
    }

    @Override
    public void onItemClick(int position) {
        // Indexes into videos, which holds exactly what videoAdapter is showing for the open
        // folder.
        addVideo(videos.get(position));
    }

    // override from VideoFolderAdapter#OnVideoFolderClickListener
    @Override
    public void onFolderClick(int position) {
        // Clearing videos before refilling means an album with no video list shows an empty list
        // rather than the previous folder's clips.
        binding.recyclerVideo.setVisibility(View.VISIBLE);
        binding.recyclerFolder.setVisibility(View.GONE);
        binding.tvNameFolder.setText(albums.get(position).getName());
        videos.clear();
        List<Video> newVideos = albums.get(position).getVideos();
        if (newVideos != null) {
            // newest first
            Collections.sort(newVideos, new Comparator<Video>() {
                @Override
                public int compare(Video v1, Video v2) {
                    // Arguments are swapped (v2 before v1) so larger timestamps sort first:
                    // modified times 100 and 200 give the order 200, 100.
                    long t1 = v2.getDateModified();
                    long t2 = v1.getDateModified();
                    return Long.compare(t1, t2);
                }
            });
            videos.addAll(newVideos);
        }
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDelete(int position) {

    }

    @Override
    public @RequiresApi
    void onRequestPermissionsResult(int requestCode,
                                    @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A cancelled request comes back with no permissions; nothing to act on then.
        if (permissions.length == 0) {
            return;
        }

        String permission = permissions[0];
        // Only the first permission of the request is checked, and against the current grant state
        // rather than grantResults.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

        if (isGranted) {
            // 202 is the camera request made from onTouch, 102 the storage request; each also
            // needs its first grant result to be granted.
            if (requestCode == 202 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }

            if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAlbums();
            }
        } else {
            // A denied camera request for which the system shows no rationale sends the user to
            // the settings dialog.
            if (requestCode == 202 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                PermissionHelper.showSettingsDialog(ListVideoJoinActivity.this, false, false);
            }

            if (requestCode == 102) {
                // For storage, a rationale dialog re-requests with code 102; when no rationale
                // should be shown, the settings dialog is used instead.
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (!shouldShowRequestPermissionRationale) {
                    PermissionHelper.showSettingsDialog(ListVideoJoinActivity.this, false, true);
                } else {
                    PermissionHelper.showRationaleDialog(ListVideoJoinActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102, true, false);
                }
            }
        }
    }

    @Override
    public ListVideoJoinBinding inflateBinding(LayoutInflater inflater) {
        return ListVideoJoinBinding.inflate(inflater);
    }

    @Override
    public void onPermissionResult() {
        super.onPermissionResult();
        // Runs the base handling first, then loads the folder list.
        loadAlbums();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored, and only the 202 camera capture is handled.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 202) {
            // An empty outputPath means no capture was prepared; otherwise the recorded file is
            // added with its duration read from the file and cast to int.
            if (!ImageLoader.isEmpty(outputPath)) {
                addVideo(new Video(outputPath, outputName, (int) VideoFinder.getVideoDuration(outputPath)));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the folder list leaves the screen; from a video list it returns to the folders
        // and restores the default title.
        if (binding.recyclerFolder.getVisibility() == View.VISIBLE) {
            this.finish();
        } else {
            binding.recyclerFolder.setVisibility(View.VISIBLE);
            binding.recyclerVideo.setVisibility(View.GONE);
            binding.tvNameFolder.setText(getString(R.string.text_select_video));
        }
    }

    @Override
    public void onRemove(int position) {
        // A position outside the list is ignored, but the strip is still refreshed.
        if (position < joinVideos.size()) {
            joinVideos.remove(position);
        }

        joinAdapter.notifyDataSetChanged();

        // The selection bar hides when the last pick is removed; otherwise it shows the current
        // count.
        if (joinVideos.isEmpty()) {
            binding.rlSelectNumberVideoJoin.setVisibility(View.GONE);
        } else {
            binding.rlSelectNumberVideoJoin.setVisibility(View.VISIBLE);
            binding.tvNumberVideoJoin.setText(getString(R.string.text_number_video_join, joinVideos.size()));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickAnimation() {
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_click_image);
        // Plays the press animation on touch down and clears it on release; returning false leaves
        // the event unconsumed so the view keeps its normal touch handling.
        binding.tvStartListVideoJoin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        binding.tvStartListVideoJoin.startAnimation(anim);
                        break;

                    case MotionEvent.ACTION_UP:
                        binding.tvStartListVideoJoin.clearAnimation();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Folder scanning runs in onExecute, and the adapter and its list are touched only in
     * onComplete.
     */
    private void loadAlbums() {
        showLoading();

        final MainThread.Callback callback = new MainThread.Callback() {
            List<AlbumVideo> loadedAlbums;

            @Override
            public void onExecute() {
                loadedAlbums = VideoFinder.loadAlbums(ListVideoJoinActivity.this);
            }

            @Override
            public void onComplete() {
                // If the screen is finishing when the scan ends, the result is dropped and no view
                // is touched.
                if (isFinishing()) return;

                hideProgress();

                if (loadedAlbums != null) {
                    // Appends to whatever albums already holds; a null result still refreshes the
                    // adapter.
                    albums.addAll(loadedAlbums);
                }
                albumAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        };

        MainThread.getInstance().execute(callback);
    }

    private void openCamera() {
        // The recording goes to app-private files/Temp under a timestamped name, e.g. 12345.mp4
        // for a clock reading of 12345 ms, and the path is kept in fields for onActivityResult.
        File dir = new File(getFilesDir(), "Temp");
        ImageLoader.createFolder(dir.getAbsolutePath());

        outputName = System.currentTimeMillis() + ".mp4";
        File outputFile = new File(dir, outputName);
        outputPath = outputFile.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // The camera app cannot write to a private path directly, so the file is exposed as a
        // content URI through the FileProvider authority.
        Uri outputFileUri = FileProvider.getUriForFile(this, "com.videomaker.videoslideshow.videoeditor.provider", outputFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        // Every activity that could handle the capture is granted read and write on the URI, so
        // whichever one runs can write the file.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        try {
            // Code 202 routes the result to onActivityResult; with no camera app a toast is shown
            // and nothing is recorded.
            startActivityForResult(intent, 202);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.msg_not_open_camera);
        }
    }

    private void startJoin() {
        // The ad path is taken only when the network is up and the launch intent did not exempt
        // this join; otherwise the join screen opens at once and no ad is recorded.
        boolean adsReady = ImageLoader.isNetworkAvailable(this);
        if (adsReady && !isShowFullHouseAd) {
            // The ad handler calls openJoinScreen back with a boolean deciding whether
            // InterstitialAdManager records a shown ad.
            showAd(this::openJoinScreen);
            return;
        }

        openJoinScreen(false);
    }

    private void openJoinScreen(boolean showAd) {
        isShowFullHouseAd = false;

        if (showAd) {
            InterstitialAdManager.getInstance().markAdShown();
        }

        Intent intent = new Intent(this, VideoJoinActivity.class);
        // Video must be Parcelable for this extra; the selection is sent as is and stays in
        // joinVideos on this screen.
        intent.putParcelableArrayListExtra("videos", joinVideos);
        startActivity(intent);
    }

    private void setupClickListeners() {
        // All three buttons route to onTouch through ImageLoader.setOnViewClick.
        ImageLoader.setOnViewClick(binding.lnListVideoJoinBack, this);
        ImageLoader.setOnViewClick(binding.lnCallCamera, this);
        ImageLoader.setOnViewClick(binding.linearButtonStartJoin, this);
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.linear_button_start_join:
                // Joining needs at least two picks; with one or none a message is shown and
                // nothing starts.
                if (joinVideos.size() < 2) {
                    showMessage(getString(R.string.dialog_text_join_minimum_video));
                    return;
                }

                startJoin();
                break;

            case R.id.ln_call_camera:
                // Requests camera permission under code 202 with openCamera as the callback; a
                // system answer to 202 also reaches openCamera through onRequestPermissionsResult.
                PermissionHelper.requestCameraPermission(this, 202, this::openCamera);
                break;

            case R.id.ln_list_video_join_back:
                onBackPressed();
                break;

        }
    }

    private void showAd(AdEvent event) {
        AdEventHandler.show(this, event);
    }

    private void addVideo(Video video) {
        // Picks beyond ten are ignored silently, and the same clip may be picked more than once;
        // each accepted pick scrolls the strip to its end and updates the count label.
        if (joinVideos.size() < 10) {
            joinVideos.add(video);
            joinLayoutManager.scrollToPosition(joinVideos.size() - 1);
            joinAdapter.notifyDataSetChanged();
            if (joinVideos.isEmpty()) {
                binding.rlSelectNumberVideoJoin.setVisibility(View.GONE);
            } else {
                binding.rlSelectNumberVideoJoin.setVisibility(View.VISIBLE);
                binding.tvNumberVideoJoin.setText(getString(R.string.text_number_video_join, joinVideos.size()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null checks cover a destroy that happens before initView created the adapters.
        if (albumAdapter != null) {
            albumAdapter.destroyAds();
        }
        if (videoAdapter != null) {
            videoAdapter.releaseAds();
        }

    }
}
