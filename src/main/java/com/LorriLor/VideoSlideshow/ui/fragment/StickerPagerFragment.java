package com.LorriLor.VideoSlideshow.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker;
import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.model.ListSticker;
import com.google.gson.Gson;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.MainThread;
import common.util.Prefs;
import common.util.ImageLoader;
import common.util.ToastUtils;
import common.util.LoadingDialog;

import app.ui.binding.StickerListFragmentBinding;
import app.sticker.adapter.StickerAdapter;
import app.video.editor.listener.sticker.OnStickerSelectListener;
import app.video.editor.type.StickerType;
import common.util.FileUtils;
import app.video.editor.util.UnlockHelper;
import app.feature.unlock.UnlockType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ads.sdk.core.AdsManager;
import ads.sdk.core.RewardedAds;
import ads.sdk.core.RewardedAdListener;

/**
 * One page of a sticker pack: unlocked packs take grid taps, locked ones show an unlock overlay
 * that leads to download and rewarded-ad unlock.
 */
public class StickerPagerFragment extends Fragment implements
        AdapterView.OnItemClickListener, DialogDownLoadSticker.StickerDownloadListener, DialogDownloadStickerInMenu.StickerActionListener {
  private static final String TAG = "StickerPagerFragment";
  public StickerListFragmentBinding binding;
  public ListSticker sticker;

  public View rootView;
  public StickerAdapter stickerAdapter;
  public DialogDownloadStickerInMenu downloadDialog;
  public OnStickerSelectListener stickerListener;

  /**
   * Shows the unlock dialog, makes sure the rewarded ad is initialised, then plays it behind a
   * loading dialog; every outcome dismisses that dialog.
   */
  public final void unlockStickerWithAd() {
    showUnlockDialog(UnlockType.UNLOCK_STICKER_IN_EDITOR);

    if (RewardedAds.getInstance().needsInit()) {
      initAds();
    }

    LoadingDialog.getInstance().show(g(), c(R.string.message_loading_ads));

    RewardedAds.getInstance().show(new RewardedAdListener() {
      @Override
      public void onAdShown() {
        LoadingDialog.getInstance().dismiss(g());
      }

      @Override
      public void onAdClosed() {
        LoadingDialog.getInstance().dismiss(g());
      }

      @Override
      public void onAdFailed() {
        LoadingDialog.getInstance().dismiss(g());
        // Posted to the main thread because ad callbacks may arrive on another thread.
        MainThread.getInstance().post(() -> ToastUtils.show(R.string.text_video_system_busy, Toast.LENGTH_LONG));
      }

      @Override
      public void onRewarded() {
        AppLogger.log("StickerPagerFragment", "UNLOCKED. DOWNLOAD STICKER");
        // The reward restarts the pending download in the open dialog; with no dialog it does
        // nothing.
        MainThread.getInstance().post(() -> {
          if(downloadDialog!=null){
            downloadDialog.retryDownload();
          }
        });
      }
    });
  }

  /**
   * Resets the shared rewarded-ad instance and initialises it with test ids in test mode, or with
   * configured ids otherwise.
   */
  public final RewardedAds initAds(){
    RewardedAds iad ;
    RewardedAds.getInstance().reset();
    if (AdsManager.getInstance().isTestMode()) {
      iad = RewardedAds.getInstance();
      iad.init(g(), "ca-app-pub-3940256099942544/5224354917", "YOUR_PLACEMENT_ID", true);
    } else {
      String unitId = AdsManager.getInstance().getConfig().getAdmobIds().getRewardedUnitId();
      String placementId = AdsManager.getInstance().getConfig().getMediationIds().getPlacementId();
      AppLogger.log(TAG, "REAL ADS: " + placementId);
      iad = RewardedAds.getInstance();
      iad.init(g(), unitId, placementId, false);
    }
    return iad;
  }

  @Override
  public void onDownloadComplete() {
    setLayoutVisible(false);
    setItemClickEnabled(true);
    if (stickerAdapter != null) {
      stickerAdapter.notifyDataSetChanged();
    }
    OnStickerSelectListener listener = stickerListener;
    if (listener != null) listener.refreshStickers();
  }

  @Override
  public void onDownloadFailed() {

  }

  @Override
  public void onConfirm() {
    // The overlay is shown exactly when the pack is still incomplete, and taps are enabled exactly
    // when it is complete.
    setLayoutVisible(!isStickerDownloaded());
    setItemClickEnabled(isStickerDownloaded());
    if (stickerAdapter != null) stickerAdapter.notifyDataSetChanged();
    OnStickerSelectListener listener = stickerListener;
    if (listener != null) listener.refreshStickers();
    if (downloadDialog != null) {
      downloadDialog.onResume();
    }
  }

  public final boolean isStickerDownloaded() {
    if (sticker != null) {
      return FileUtils.isFolderComplete(GlobalDef.PATH_FOLDER_EXTRACT + "/" + sticker.getFolder(), sticker.getTotalImage());
    }
    return false;
  }

  /**
   * Returns this pack's index in the list the dialog shows; a later match overwrites an earlier
   * one, and no match or no thumbnail gives 0.
   */
  public final int getThumbPosition() {
    int position = 0;
    List<ListSticker> stickers = filterNotDownloaded(loadCachedStickers());
    int count = stickers.size();
    String thumb = sticker != null ? sticker.getThumbBack() : null;
    if (!ImageLoader.isEmpty(thumb)) {
      for (int i = 0; i < count; i++) {
        String itemThumb = stickers.get(i).getThumbBack();
        if (thumb.equals(itemThumb)) position = i;
      }
    }
    return position;
  }

  public final void showDownloadDialog(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    bundle.putBoolean("BUNDLE_CHECK_DOWNLOAD_STICKER", true);
    // The same filtered list feeds getThumbPosition, so the index and the list must come from the
    // same cached JSON.
    bundle.putParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER", filterNotDownloaded(loadCachedStickers()));
    downloadDialog = DialogDownloadStickerInMenu.newInstance(bundle);
    downloadDialog.setActionListener(this);
    // Passing false to j makes the dialog non-cancelable.
    downloadDialog.j(false);
    FragmentTransaction transaction = q().b();
    transaction.a(downloadDialog, "downloadStickerInMenu");
    transaction.b();
  }

  /**
   * Parses the cached sticker JSON from prefs; an empty or missing cache leaves data null and the
   * getListStickers call throws.
   */
  public final List<ListSticker> loadCachedStickers() {
    String json = Prefs.getString("SHARE_CACHE_STICKER_NEW", "");
    Gson gson = new Gson();
    Data data = gson.fromJson(json, Data.class);
    return data.getListStickers();
  }

  public final void setupAdapter() {
    if (sticker != null) {
      stickerAdapter = new StickerAdapter(g(), sticker);
      binding.stickerGrid.setAdapter(stickerAdapter);
    }
  }

  public final void setItemClickEnabled(boolean enabled) {
    if (enabled) {
      binding.stickerGrid.setOnItemClickListener(this);
    } else {
      binding.stickerGrid.setOnItemClickListener(null);
    }
  }

  public final void setLayoutVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    binding.unlockButton.setVisibility(visibility);
    binding.unlockFrame.setVisibility(visibility);
  }

  public final void showUnlockDialog(UnlockType type) {
    UnlockHelper.showDialog(g(), type);
  }

  public static StickerPagerFragment newInstance(ListSticker sticker) {
    StickerPagerFragment fragment = new StickerPagerFragment();
    fragment.sticker = sticker;
    return fragment;
  }

  /**
   * Sizes the unlock icon and positions the unlock button once it has been laid out.
   */
  private void DisplayNameTextAndImage() {
    binding.unlockButton.getViewTreeObserver().addOnGlobalLayoutListener(
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          DisplayMetrics displayMetrics = ImageLoader.getDisplayMetrics();
          // Icon width is 61/720 of screen width, height keeps the 61:49 ratio; on a 1080 px wide
          // screen that is 91 by 73.
          int iconWidth = displayMetrics.widthPixels * 61 / 720;
          int iconHeight = iconWidth * 49 / 61;
          binding.unlockVideoIcon.getLayoutParams().width = iconWidth;
          binding.unlockVideoIcon.getLayoutParams().height = iconHeight;
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                  binding.unlockButton.getLayoutParams();
          // Top margin is 360/1280 of screen height halved, less the button height; on 1920 px
          // height with a 100 px button, 270 - 100 = 170.
          params.setMargins(0, (displayMetrics.heightPixels * 360 / 1280 / 2) - binding.unlockButton.getHeight(), 0, 0);
          binding.unlockButton.setLayoutParams(params);
          // Removed after the first pass so the margins are not reapplied on every layout.
          ImageLoader.removeGlobalLayoutListener(binding.unlockButton, this);
        }
      });
  }

  public final String getStickerFolderPath(ListSticker sticker) {
    return GlobalDef.PATH_FOLDER_EXTRACT + "/" + sticker.getFolder();
  }

  public final String getImagePath(ListSticker sticker, int position) {
    // Sticker files are numbered from 1, so grid position 0 maps to image_1.png.
    return getStickerFolderPath(sticker) + "/image_" + (position + 1) + ".png";
  }

  /**
   * True only when the folder lists exactly count entries; an unreadable or missing folder gives
   * null and returns false.
   */
  public final boolean hasImageCount(String folder, int count) {
    File file = new File(folder);
    File[] files = file.listFiles();
    if (files == null) return false;
    return file.exists() && (file.listFiles().length == count);
  }

  /**
   * Keeps only packs whose extract folder is not complete.
   */
  public final ArrayList<ListSticker> filterNotDownloaded(List<ListSticker> stickers) {
    ArrayList<ListSticker> filteredList = new ArrayList<>();
    int totalSize = stickers.size();
    for (int i = 0; i < totalSize; i++) {
      ListSticker sticker = stickers.get(i);
      if (!FileUtils.isFolderComplete(GlobalDef.PATH_FOLDER_EXTRACT + "/" + sticker.getFolder(), sticker.getTotalImage())) {
        filteredList.add(sticker);
      }
    }
    return filteredList;
  }

  public void updateDownloadState() {
    if (sticker != null && hasImageCount(getStickerFolderPath(sticker), sticker.getTotalImage())) {
      setLayoutVisible(false);
      setItemClickEnabled(true);
    }
  }

  @Override
  public @Nullable
  View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The binding is built only on the first call, while rootView stays null.
    if (rootView == null) {
      binding = StickerListFragmentBinding.inflate(inflater, container, false);
      binding.stickerGrid.setNumColumns(5);
      // Asset packs ship with the app and are never locked.
      if (sticker != null && sticker.isAssetFile()) {
        setLayoutVisible(false);
        setItemClickEnabled(true);
      } else if (sticker != null && hasImageCount(getStickerFolderPath(sticker), sticker.getTotalImage())) {
        setLayoutVisible(false);
        setItemClickEnabled(true);
      } else {
        setLayoutVisible(true);
        setItemClickEnabled(false);
        DisplayNameTextAndImage();
      }
      setupAdapter();
    }
    return binding.getRoot();
  }

  @Override
  public void b(@Nullable Bundle savedInstanceState) {
    super.b(savedInstanceState);
    // The host activity receives selections only if it implements OnStickerSelectListener;
    // otherwise taps are silently dropped.
    if (g() instanceof OnStickerSelectListener) {
      stickerListener = (OnStickerSelectListener) g();
    }
    OnViewClickListener clickListener = new OnViewClickListener() {
      @Override
      public void onTouch(View view, MotionEvent event) {
        onDownloadClicked();
      }
    };
    // Needs the binding, so the inflate callback must run before this one.
    ImageLoader.setOnTouchClick(binding.unlockButton, clickListener);
  }

  public void onDownloadClicked() {
    if (!ImageLoader.isNetworkAvailable(g())) {
      ToastUtils.showShort(R.string.message_network_not_available);
      AppLogger.log(TAG, "message_not_connect_network");
    } else {
      showDownloadDialog(getThumbPosition());
    }
  }

  @Override
  public void onUnlock() {
    unlockStickerWithAd();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
    StickerAdapter adapter = (StickerAdapter) parent.getAdapter();
    if (adapter == null) return;
    ListSticker item = adapter.getItem(position);
    if (item == null) return;
    String folder = item.getFolder();
    if (item.isAssetFile()) {
      String filePath;
      String typeSticker = item.getTypeSticker();
      if (typeSticker.equals("ARTWORK")) {
        // Artwork assets use a separate folder and file prefix; both patterns number images from
        // 1.
        filePath = "stickers/ARTWORKS/%s/artwork_%d.png";
      } else {
        filePath = "stickers/%s/image_%d.png";
      }
      String imageName = String.format(Locale.getDefault(), filePath, folder, (position + 1));
      // Only COLORFUL maps to COLOR; every other type, ARTWORK included, is treated as ARTWORK.
      StickerType categoryId = typeSticker.equals("COLORFUL") ? StickerType.COLOR : StickerType.ARTWORK;
      try {
        if (r() != null) {
          InputStream bitstream = r().getAssets().open(imageName);
          Bitmap bitmap = BitmapFactory.decodeStream(bitstream);
          // A failed decode gives a null bitmap, which is not passed on.
          if (stickerListener != null && bitmap != null) {
            stickerListener.onStickerSelected(bitmap, categoryId);
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      StickerType categoryId = item.getTypeSticker().equals("COLORFUL") ? StickerType.COLOR : StickerType.ARTWORK;
      if (sticker != null) {
        // Downloaded images load from this fragment's pack folder, not from the tapped item's.
        String path = getImagePath(sticker, position);
        if (stickerListener != null)
          stickerListener.onStickerSelected(BitmapFactory.decodeFile(path), categoryId);
      }
    }
  }
}
