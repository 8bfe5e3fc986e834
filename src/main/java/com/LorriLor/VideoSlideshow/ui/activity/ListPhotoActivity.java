/*
 * Lets the user pick between 3 and 60 photos from device albums or the camera, then hands them to
 * VideoMakerActivity. Once the storage permission flow answers, albums are loaded into a folder
 * list. Tapping a folder swaps that list for a three-column photo grid and shows the native ad
 * strip, and back swaps them again. Taps on the grid and camera results append to chosenPhotos,
 * which feeds the horizontal strip and the counter, while removals come back from that strip's
 * adapter. The start button checks the minimum, then either shows an interstitial first or opens
 * the editor directly, depending on showFullAd.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.AlbumImage;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.ImageLoader;
import common.util.ToastUtils;

import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.ads.AdLayoutInflater;
import app.ui.binding.ListPhotoBinding;
import common.util.PermissionHelper;
import app.slideshow.core.effects.PhotoFinder;
import app.music.adapter.ChosenPhotoAdapter;
import app.music.adapter.FolderAdapter;
import app.music.adapter.PhotoAdapter;
import app.video.editor.ui.decoration.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.network.core.KeyAdParameter;
import ads.sdk.core.AdsManager;
import sdk.ads.interstitial.InterstitialAdManager;

/**
 * Acts as the listener for all three adapters and for view clicks, so every user action on this
 * screen lands in one of its callbacks and updates the shared lists below.
 */
public class ListPhotoActivity extends BaseActivityView<ListPhotoBinding>
        implements FolderAdapter.OnFolderClickListener, PhotoAdapter.OnPhotoClickListener, ChosenPhotoAdapter.OnPhotoRemoveListener, OnViewClickListener {

    public FolderAdapter albumAdapter;
    public PhotoAdapter photoAdapter;
    public ChosenPhotoAdapter chosenAdapter;
    public LinearLayoutManager albumLayoutManager, chosenLayoutManager;
    public GridLayoutManager photoLayoutManager;
    /**
     * Albums found on the device, only ever appended to; the folder adapter is built over this
     * list and refreshed with notifyDataSetChanged after each append.
     */
    public List<AlbumImage> albums = new ArrayList<>();
    /**
     * Photos of the open folder, cleared and refilled on every folder tap; indexes from the photo
     * grid are looked up here.
     */
    public List<LocalImage> photos = new ArrayList<>();
    /**
     * The ordered selection, capped at 60 by both add paths and never deduplicated. It is an
     * ArrayList because it goes into the editor's Bundle as a parcelable list.
     */
    public ArrayList<LocalImage> chosenPhotos = new ArrayList<>();
    /**
     * Absolute path of the file the camera is told to write to, set in openCamera and read when
     * the capture result arrives.
     */
    public String capturedPhotoPath;
    /**
     * Taken from the SHOW_FULL_AD_HOUSE extra; when true the next start skips the interstitial,
     * and openMaker resets it so later starts may show one.
     */
    public boolean showFullAd = false;

    // Fields the ButterKnife binding class assigns; the screen itself works through its ViewBinding.
    public LinearLayout layoutAdDetail;
    public LinearLayout layoutStart;

    // Tag under which this screen's native ads are loaded and later destroyed
    public static final String AD_TAG = System.currentTimeMillis() + "0231";

    //region Lifecycle ===============================================

    @Override
    public ListPhotoBinding inflateBinding(LayoutInflater inflater) {
        return ListPhotoBinding.inflate(inflater);
    }

    @Override
    public void initView() {

        AdCommonConfigs.getInstance().loadAppOpenAd(this);
        showFullAd = getIntent().getBooleanExtra("SHOW_FULL_AD_HOUSE", false);
        albumLayoutManager = new LinearLayoutManager(this);
        albumAdapter = new FolderAdapter(this, albums);
        binding.recyclerFolder.setLayoutManager(albumLayoutManager);
        binding.recyclerFolder.setAdapter(albumAdapter);
        albumAdapter.setListener(this);

        // Three columns, matching the span count given to the spacing decoration, which uses 10 as
        // the gap.
        photoLayoutManager = new GridLayoutManager(this, 3);
        photoAdapter = new PhotoAdapter(this, photos);
        binding.recyclerPhoto.setLayoutManager(photoLayoutManager);
        binding.recyclerPhoto.setAdapter(photoAdapter);
        binding.recyclerPhoto.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        photoAdapter.setOnPhotoClickListener(this);

        // Horizontal strip of chosen photos; both add paths scroll it to the last index so the
        // newest pick stays in view.
        chosenLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        chosenAdapter = new ChosenPhotoAdapter(this, chosenPhotos);
        binding.recyclerPhotoChoose.setLayoutManager(chosenLayoutManager);
        binding.recyclerPhotoChoose.setAdapter(chosenAdapter);
        chosenAdapter.setOnPhotoRemoveListener(this);

        // The album scan runs only once the permission flow answers, through onPermissionResult or
        // the code 102 branch of onRequestPermissionsResult, so the lists stay empty until then.
        requestStoragePermission();
        setSquareSizeBy1080(binding.imgBack, 44);
        setSquareSizeBy1080(binding.imgPhotograph, 64);

        // The ad is loaded into the strip now; setAdVisible shows the strip when a folder opens
        // and hides it on back or when the load fails.
        loadNativeAd();
        setClickListeners();
    }

    @Override
    public void onPermissionResult() {
        super.onPermissionResult();
        // loadAlbums appends, so each further result adds the same albums again.
        loadAlbums();
    }

    @Override
    public void resetViews() {
        // Returns to the folder view and hides the selection bar without clearing any list.
        binding.recyclerFolder.setVisibility(View.VISIBLE);
        binding.recyclerPhoto.setVisibility(View.GONE);
        binding.rlContainerPlease.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Ads held by the folder adapter and those loaded under AD_TAG are released before the
        // activity's own teardown.
        if (albumAdapter != null)
            albumAdapter.destroyAds();
        AdsManager.getInstance().destroyAds(AD_TAG);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A visible folder list means no folder is open, so back leaves the screen; otherwise it
        // only returns to the folders and leaves the photos and the selection in place.
        if (binding.recyclerFolder.getVisibility() == View.VISIBLE) {
            finish();

        } else {
            setAdVisible(false);
            binding.recyclerFolder.setVisibility(View.VISIBLE);
            binding.recyclerPhoto.setVisibility(View.GONE);
            binding.tvNameFolder.setText(getString(R.string.choose_photo_title));
        }
    }

    /**
     * capturedPhotoPath outlives a recreation while the camera app is open.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturedPhotoPath", capturedPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        capturedPhotoPath = savedInstanceState.getString("capturedPhotoPath");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 111 is the request openCamera starts the capture with; the returned Intent is
            // not read, and the photo is taken from capturedPhotoPath.
            if (requestCode == 111) {
                LocalImage image = new LocalImage();
                image.setPath(capturedPhotoPath);

                // Same 60 cap as onPhotoClick, so a capture past the cap is dropped silently.
                if (chosenPhotos.size() < 60) {
                    chosenPhotos.add(image);
                    chosenLayoutManager.scrollToPosition(chosenPhotos.size() - 1);
                    chosenAdapter.notifyDataSetChanged();
                    if (chosenPhotos.isEmpty()){
                        binding.rlContainerPlease.setVisibility(View.GONE);

                    } else {
                        binding.rlContainerPlease.setVisibility(View.VISIBLE);
                        // The count string is formatted with the new size; for example, the fifth
                        // pick formats text_number with 5.
                        binding.tvNumber.setText(getString(R.string.text_number, chosenPhotos.size()));
                    }
                }
            }
        }
    }
    //endregion
    
    //region Listeners ===============================================

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.ln_list_photo_back:
                onBackPressed();
                break;
            case R.id.ln_call_camera:
                // Requests the camera under code 111; onRequestPermissionsResult opens the camera
                // when a grant arrives under that code.
                PermissionHelper.requestCameraPermission(this, 111, this::openCamera);
                break;
            case R.id.linear_button_start:
                // Fewer than 3 photos only shows a dialog; with 2 chosen, for example, the editor
                // does not open.
                if (chosenPhotos.size() < 3) {
                    showNotifyDialog(getString(R.string.dialog_text_minimum_photo));

                } else {
                    proceedToEditor();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Called by the folder adapter with an album index; it swaps to the grid, copies that
        // album's images into photos and shows the ad strip.
        binding.recyclerPhoto.setVisibility(View.VISIBLE);
        binding.recyclerFolder.setVisibility(View.GONE);
        binding.tvNameFolder.setText(albums.get(position).getName());
        photos.clear();
        photos.addAll(albums.get(position).getLocalImages());
        photoAdapter.notifyDataSetChanged();
        setAdVisible(true);
    }

    @Override
    public void onPhotoClick(int position) {
        if (chosenPhotos.size() < 60) {

            // The photo at the grid index is appended as is, so tapping one photo twice lists it
            // twice.
            chosenPhotos.add(photos.get(position));
            chosenLayoutManager.scrollToPosition(chosenPhotos.size() - 1);
            chosenAdapter.notifyDataSetChanged();
            if (chosenPhotos.isEmpty()){
                binding.rlContainerPlease.setVisibility(View.GONE);

            } else {
                binding.rlContainerPlease.setVisibility(View.VISIBLE);
                binding.tvNumber.setText(getString(R.string.text_number, chosenPhotos.size()));
            }
        }
    }

    @Override
    public void onPhotoRemove(int position) {
        // An out-of-range index is ignored, but the strip and counter are still refreshed; the bar
        // is hidden at zero instead of showing a count of 0.
        if (position >= 0 && position < chosenPhotos.size()) {
            chosenPhotos.remove(position);
        }
        chosenAdapter.notifyDataSetChanged();
        if (chosenPhotos.isEmpty()){
            binding.rlContainerPlease.setVisibility(View.GONE);

        } else {
            binding.rlContainerPlease.setVisibility(View.VISIBLE);
            binding.tvNumber.setText(getString(R.string.text_number, chosenPhotos.size()));
        }
    }

    @RequiresApi(api = VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array can come back from an interrupted request, and there is then no
        // permission to check.
        if (permissions.length == 0) {
            return;
        }
        // The current state of the first permission picks the branch; grantResults[0] is then also
        // checked for each request code.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAlbums();
            }

        } else {
            // For the camera, the settings dialog appears only when Android no longer offers a
            // rationale; otherwise a denial does nothing more.
            if (requestCode == 111 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                PermissionHelper.showSettingsDialog(this, false, false);
            }
            if (requestCode == 102) {
                // Without a rationale the storage permission cannot be asked in-app, so settings
                // are offered; otherwise the rationale dialog asks again under 102.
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
        // The photo goes to an app-private Temp folder, so the camera app can reach it only
        // through the FileProvider URI below.
        File dir = new File(getFilesDir(), "Temp");
        ImageLoader.createFolder(dir.getAbsolutePath());
        // The name is image.jpg followed by the milliseconds, for example image.jpg1234, so each
        // capture gets its own file.
        File outputFile = new File(dir, "image.jpg" + System.currentTimeMillis());
        // Stored before launch so that onActivityResult, including after a recreation through the
        // saved state, knows where the photo is.
        capturedPhotoPath = outputFile.getAbsolutePath();
        ImageLoader.createFolder(GlobalDef.DEFAULT_FOLDER_OUTPUT_TEMP);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the provider declared for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.videomaker.videoslideshow.videoeditor.provider", outputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Let every camera app that can handle the intent write to the target file
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // With no camera app the exception is caught and a toast is shown; capturedPhotoPath stays
        // set, but no result arrives.
        try {
            startActivityForResult(intent, 111);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.msg_not_open_camera);
        }
    }

    public final void loadAlbums() {
        // A null result leaves everything untouched; otherwise the albums are appended after any
        // earlier ones.
        List<AlbumImage> albumList = PhotoFinder.loadAlbums(this);
        if (albumList != null) {
            albums.addAll(albumList);
            albumAdapter.notifyDataSetChanged();
        }
    }

    public final void proceedToEditor() {
        // The interstitial is tried only when the ad helper allows it and the launcher did not
        // pass SHOW_FULL_AD_HOUSE as true; openMaker gets the event's flag or false.
        if (ImageLoader.canShowAds(this) && !showFullAd) {
            showAd(this::openMaker);

        } else {
            openMaker(false);
        }
    }

    public final void setAdVisible(boolean visible){
        binding.linearAdPickImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void showAd(AdEvent event) {
        AdEventHandler.show(this, event);
    }

    public final void loadNativeAd() {
        // A missing key object at either level ends the load early and leaves the strip empty.
        KeyAdParameter keyAdParameter = AdsManager.getInstance().getKeyAdParameter();
        if (keyAdParameter == null) return;
        if (keyAdParameter.getAdmobKey() == null) return;
        String adUnitId = keyAdParameter.getAdmobKey().getNativeId();
        UnifiedNativeAdView unifiedNativeAdViewAdMob = AdLayoutInflater.inflateAdmobInstall100dp(this);

        // The ad is requested only with a non-empty native unit id and an inflated 100dp view; a
        // failed load hides the strip.
        if (!ImageLoader.isEmpty(adUnitId) && unifiedNativeAdViewAdMob != null) {
            AdsManager.getInstance().loadNativeAd(this, binding.linearAdPickImg, unifiedNativeAdViewAdMob, null, AdHeight.HEIGHT_100DP, new AdListener() {
                @Override
                public void onAdFailed() {
                    setAdVisible(false);
                }

                @Override
                public void onAdLoaded(AdType adType) {

                }
            }, AD_TAG);
        }
    }

    public final void setClickListeners() {
        ImageLoader.setOnViewClick(binding.lnListPhotoBack, this);
        ImageLoader.setOnViewClick(binding.lnCallCamera, this);
        ImageLoader.setOnViewClick(binding.linearButtonStart, this);
    }

    public final void openMaker(boolean showAd) {
        // Reset first, so that after returning to this screen the next start goes through the ad
        // check again.
        showFullAd = false;
        // A true flag from the ad event is recorded with the interstitial manager, while a direct
        // open passes false.
        if (showAd) InterstitialAdManager.getInstance().markAdShown();

        Intent intent = new Intent(this, VideoMakerActivity.class);
        Bundle bundle = new Bundle();
        // The editor receives the whole selection, in pick order, under BUNDLE_LIST_CHOSEN_PHOTO.
        bundle.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", chosenPhotos);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
