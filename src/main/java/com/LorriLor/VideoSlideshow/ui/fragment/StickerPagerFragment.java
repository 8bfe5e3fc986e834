/*
 * Shows one sticker pack as a five-column grid. Asset packs and packs whose extracted folder holds
 * the full image count are unlocked; any other pack gets an unlock overlay and ignores grid taps.
 * Tapping unlock checks the network and then opens a download dialog in the child manager, listing
 * the cached packs that are not yet on disk. The dialog calls back onUnlock, which shows a
 * rewarded ad whose reward retries the download, and onConfirm, which refreshes the lock state. A
 * tapped cell is decoded to a bitmap and handed to the host activity's StickerActionListener.
 */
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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
import common.util.DialogHelper;

import app.ui.binding.StickerListFragmentBinding;
import app.sticker.adapter.StickerAdapter;
import app.slideshow.main.listener.sticker.StickerActionListener;
import app.slideshow.main.data.StickerType;
import common.util.FileUtils;
import app.tracking.events.EventLogger;
import app.tracking.events.TrackingEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ads.sdk.core.AdsManager;
import ads.sdk.core.RewardedAds;
import ads.sdk.core.RewardedAdListener;

public class StickerPagerFragment extends Fragment implements
        AdapterView.OnItemClickListener, DialogDownloadStickerInMenu.StickerActionListener {
  private static final String TAG = "StickerPagerFragment";
  /**
   * Created in onCreateView; every visibility and click change on this page goes through it.
   */
  public StickerListFragmentBinding binding;
  /**
   * Assigned directly by newInstance rather than through arguments, so it is null when the system
   * recreates the fragment; the null checks throughout cover that case.
   */
  public ListSticker sticker;

  public View rootView;
  public StickerAdapter stickerAdapter;
  /**
   * Holds the most recent dialog from showDownloadDialog; the reward callback and onConfirm act on
   * it.
   */
  public DialogDownloadStickerInMenu downloadDialog;
  /**
   * Filled in onActivityCreated; stays null when the host does not implement the interface.
   */
  public StickerActionListener stickerListener;

  // Assigned by StickerPagerFragment_ViewBinding; the page itself reads these views from binding.
  TextView tvPercentDialogSticker;
  ProgressBar progressPercentDialogSticker;
  TextView tvDoneDialogSticker;
  LinearLayout lnDownloadSticker;
  GridView mGridStickers;
  RelativeLayout rootUnlock;
  LinearLayout btnUnlockSticker;
  ImageView iconUnlock;

  /**
   * Logs the unlock event, initializes the rewarded-ad singleton if it asks for it, then shows a
   * loading dialog and the ad. Shown, closed and failed all dismiss the loading dialog, and
   * failure also posts a busy toast. Only onRewarded restarts the download in the current dialog,
   * posted through MainThread.
   */
  public final void unlockStickerWithAd() {
    showUnlockDialog(TrackingEvent.UNLOCK_STICKER_IN_EDITOR);

    if (RewardedAds.getInstance().needsInit()) {
      initAds();
    }

    DialogHelper.getInstance().showLoading(getActivity(), getString(R.string.message_loading_ads));

    RewardedAds.getInstance().show(new RewardedAdListener() {
      @Override
      public void onAdShown() {
        DialogHelper.getInstance().dismissLoading(getActivity());
      }

      @Override
      public void onAdClosed() {
        DialogHelper.getInstance().dismissLoading(getActivity());
      }

      @Override
      public void onAdFailed() {
        DialogHelper.getInstance().dismissLoading(getActivity());
        MainThread.getInstance().post(() -> ToastUtils.show(R.string.text_video_system_busy, Toast.LENGTH_LONG));
      }

      @Override
      public void onRewarded() {
        AppLogger.debug("StickerPagerFragment", "UNLOCKED. DOWNLOAD STICKER");
        MainThread.getInstance().post(() -> {
          // downloadDialog is null if showDownloadDialog has not run, and the retry is then
          // skipped.
          if(downloadDialog!=null){
            downloadDialog.retryDownload();
          }
        });
      }
    });
  }

  /**
   * Resets the singleton and then initializes it with fixed test ids in test mode, or otherwise
   * with the AdMob and Facebook rewarded ids from AdsManager's key parameters. Either way it
   * returns the same singleton instance.
   */
  public final RewardedAds initAds(){
    RewardedAds iad ;
    RewardedAds.getInstance().reset();
    if (AdsManager.getInstance().isTestMode()) {
      iad = RewardedAds.getInstance();
      iad.init(getActivity(), "ca-app-pub-3940256099942544/5224354917", "YOUR_PLACEMENT_ID", true);
    } else {
      String unitId = AdsManager.getInstance().getKeyAdParameter().getAdmobKey().getRewardedId();
      String placementId = AdsManager.getInstance().getKeyAdParameter().getFacebookKey().getRewardedId();
      AppLogger.debug(TAG, "REAL ADS: " + placementId);
      iad = RewardedAds.getInstance();
      iad.init(getActivity(), unitId, placementId, false);
    }
    return iad;
  }

  /**
   * After a finished download this unlocks the grid, redraws the cells and tells the host to
   * refresh.
   */
  public void onDownloadComplete() {
    setLayoutVisible(false);
    setItemClickEnabled(true);
    if (stickerAdapter != null) {
      stickerAdapter.notifyDataSetChanged();
    }
    StickerActionListener listener = stickerListener;
    if (listener != null) listener.onThemeChanged();
  }

  public void onDownloadFailed() {

  }

  @Override
  public void onConfirm() {
    // The lock state is read back from disk: the overlay shows and taps stay off until the pack
    // folder is complete. Each of the two calls checks the disk separately.
    setLayoutVisible(!isStickerDownloaded());
    setItemClickEnabled(isStickerDownloaded());
    if (stickerAdapter != null) stickerAdapter.notifyDataSetChanged();
    StickerActionListener listener = stickerListener;
    if (listener != null) listener.onThemeChanged();
    if (downloadDialog != null) {
      downloadDialog.dismiss();
    }
  }

  /**
   * Asks FileUtils whether the pack's extract folder holds getTotalImage images; with no pack this
   * is false.
   */
  public final boolean isStickerDownloaded() {
    if (sticker != null) {
      return FileUtils.isFolderComplete(GlobalDef.PATH_FOLDER_EXTRACT + "/" + sticker.getFolder(), sticker.getTotalImage());
    }
    return false;
  }

  /**
   * Finds this pack's index among the cached packs not yet downloaded by matching thumbBack
   * strings. The last match wins, and the result is 0 when the thumb is empty or nothing matches.
   * For packs [A, B, C] where C's thumb equals this pack's, the result is 2.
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

  /**
   * The dialog gets the start index, a flag and the same filtered list that getThumbPosition
   * indexed, so the index points into that list.
   */
  public final void showDownloadDialog(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    bundle.putBoolean("BUNDLE_CHECK_DOWNLOAD_STICKER", true);
    bundle.putParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER", filterNotDownloaded(loadCachedStickers()));
    downloadDialog = DialogDownloadStickerInMenu.newInstance(bundle);
    downloadDialog.setActionListener(this);
    // Passing false to setCancelable makes the dialog non-cancelable.
    downloadDialog.setCancelable(false);
    // The dialog is added to the child manager, which ties it to this fragment's lifecycle.
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.add(downloadDialog, "downloadStickerInMenu");
    transaction.commit();
  }

  public final List<ListSticker> loadCachedStickers() {
    // Reads the sticker catalog JSON cached in Prefs under this key and parses it with Gson into
    // Data.
    String json = Prefs.getString("SHARE_CACHE_STICKER_NEW", "");
    Gson gson = new Gson();
    Data data = gson.fromJson(json, Data.class);
    return data.getListStickers();
  }

  public final void setupAdapter() {
    if (sticker != null) {
      stickerAdapter = new StickerAdapter(getActivity(), sticker);
      binding.gridStickerImage.setAdapter(stickerAdapter);
    }
  }

  /**
   * With a null listener the grid ignores taps; callers pair this with setLayoutVisible so taps
   * work exactly when the overlay is hidden.
   */
  public final void setItemClickEnabled(boolean enabled) {
    if (enabled) {
      binding.gridStickerImage.setOnItemClickListener(this);
    } else {
      binding.gridStickerImage.setOnItemClickListener(null);
    }
  }

  public final void setLayoutVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
    int visibility = visible ? View.VISIBLE : View.GONE;
    binding.linearBtnUnlockSticker.setVisibility(visibility);
    binding.frameRootUnlock.setVisibility(visibility);
  }

  public final void showUnlockDialog(TrackingEvent type) {
    EventLogger.logEvent(type);
  }

  public static StickerPagerFragment newInstance(ListSticker sticker) {
    StickerPagerFragment fragment = new StickerPagerFragment();
    fragment.sticker = sticker;
    return fragment;
  }

  /**
   * Sizes the unlock icon and positions the unlock button once it has been laid out.
   */
  private void layoutUnlockButton() {
    // The button's height is only known after layout, so the work waits for a global layout pass
    // and then unregisters itself so it runs once.
    binding.linearBtnUnlockSticker.getViewTreeObserver().addOnGlobalLayoutListener(
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          DisplayMetrics displayMetrics = ImageLoader.getDisplayMetrics();
          // The icon is 61/720 of the screen width and keeps a 61:49 shape: a 1080-px-wide screen
          // gives 1080*61/720 = 91 px wide and 91*49/61 = 73 px high.
          int iconWidth = displayMetrics.widthPixels * 61 / 720;
          int iconHeight = iconWidth * 49 / 61;
          binding.imageIconUnlockVideo.getLayoutParams().width = iconWidth;
          binding.imageIconUnlockVideo.getLayoutParams().height = iconHeight;
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                  binding.linearBtnUnlockSticker.getLayoutParams();
          // The top margin is half of 360/1280 of the screen height, minus the button height, with
          // integer division from left to right: 1920 px tall gives 540, then 270, and a 100-px
          // button leaves 170.
          params.setMargins(0, (displayMetrics.heightPixels * 360 / 1280 / 2) - binding.linearBtnUnlockSticker.getHeight(), 0, 0);
          binding.linearBtnUnlockSticker.setLayoutParams(params);
          ImageLoader.removeGlobalLayoutListener(binding.linearBtnUnlockSticker, this);
        }
      });
  }

  public final String getStickerFolderPath(ListSticker sticker) {
    return GlobalDef.PATH_FOLDER_EXTRACT + "/" + sticker.getFolder();
  }

  public final String getImagePath(ListSticker sticker, int position) {
    // Image numbers start at 1, so position 0 maps to image_1.png.
    return getStickerFolderPath(sticker) + "/image_" + (position + 1) + ".png";
  }

  /**
   * True only when the folder lists exactly count entries. A null listing, from a missing path or
   * one that is not a directory, gives false. This raw count check is used on creation and in
   * updateDownloadState, while other methods use FileUtils.isFolderComplete.
   */
  public final boolean hasImageCount(String folder, int count) {
    File file = new File(folder);
    File[] files = file.listFiles();
    if (files == null) return false;
    return file.exists() && (file.listFiles().length == count);
  }

  /**
   * Keeps the input order and returns a new list holding only the packs whose folders are
   * incomplete.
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

  /**
   * Only ever unlocks the page; a folder that fails the count leaves the current state unchanged.
   */
  public void updateDownloadState() {
    if (sticker != null && hasImageCount(getStickerFolderPath(sticker), sticker.getTotalImage())) {
      setLayoutVisible(false);
      setItemClickEnabled(true);
    }
  }

  @Override
  public @Nullable
  View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (rootView == null) {
      binding = StickerListFragmentBinding.inflate(inflater, container, false);
      binding.gridStickerImage.setNumColumns(5);
      // Assets ship inside the app, so asset packs are always unlocked. Extracted packs unlock
      // when the file count matches. All others get the overlay, disabled taps and a positioned
      // unlock button.
      if (sticker != null && sticker.isAssetFile()) {
        setLayoutVisible(false);
        setItemClickEnabled(true);
      } else if (sticker != null && hasImageCount(getStickerFolderPath(sticker), sticker.getTotalImage())) {
        setLayoutVisible(false);
        setItemClickEnabled(true);
      } else {
        setLayoutVisible(true);
        setItemClickEnabled(false);
        layoutUnlockButton();
      }
      // The adapter is attached in every branch when a pack is set, locked or not.
      setupAdapter();
    }
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host activity receives selections only if it implements StickerActionListener;
    // otherwise taps are silently dropped.
    if (getActivity() instanceof StickerActionListener) {
      stickerListener = (StickerActionListener) getActivity();
    }
    // A touch on the unlock button runs the same download flow as the bound click in
    // StickerPagerFragment_ViewBinding.
    OnViewClickListener clickListener = new OnViewClickListener() {
      @Override
      public void onTouch(View view, MotionEvent event) {
        onDownloadClicked();
      }
    };
    ImageLoader.setOnViewClick(binding.linearBtnUnlockSticker, clickListener);
  }

  /**
   * Without a network it shows a toast and logs; otherwise it opens the dialog at this pack's
   * index among the undownloaded packs.
   */
  public void onDownloadClicked() {
    if (!ImageLoader.isNetworkAvailable(getActivity())) {
      ToastUtils.show(R.string.message_network_not_available);
      AppLogger.debug(TAG, "message_not_connect_network");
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
    // The position is used both to fetch the adapter item and as the image number, position + 1.
    StickerAdapter adapter = (StickerAdapter) parent.getAdapter();
    if (adapter == null) return;
    ListSticker item = adapter.getItem(position);
    if (item == null) return;
    String folder = item.getFolder();
    if (item.isAssetFile()) {
      String filePath;
      String typeSticker = item.getTypeSticker();
      // ARTWORK packs read stickers/ARTWORKS/<folder>/artwork_N.png and every other type reads
      // stickers/<folder>/image_N.png; position 2 in folder "x" gives stickers/x/image_3.png.
      if (typeSticker.equals("ARTWORK")) {
        filePath = "stickers/ARTWORKS/%s/artwork_%d.png";
      } else {
        filePath = "stickers/%s/image_%d.png";
      }
      String imageName = String.format(Locale.getDefault(), filePath, folder, (position + 1));
      // COLORFUL maps to COLOR and every other type maps to ARTWORK.
      StickerType categoryId = typeSticker.equals("COLORFUL") ? StickerType.COLOR : StickerType.ARTWORK;
      try {
        if (getContext() != null) {
          InputStream bitstream = getContext().getAssets().open(imageName);
          Bitmap bitmap = BitmapFactory.decodeStream(bitstream);
          bitstream.close();
          // A failed decode gives a null bitmap, and the listener is then not called.
          if (stickerListener != null && bitmap != null) {
            stickerListener.onStickerCreated(bitmap, categoryId);
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      // Non-asset cells read image_N.png from this page's own pack folder rather than the clicked
      // item's folder, and decodeFile's result goes to the listener without a null check.
      StickerType categoryId = item.getTypeSticker().equals("COLORFUL") ? StickerType.COLOR : StickerType.ARTWORK;
      if (sticker != null) {
        String path = getImagePath(sticker, position);
        if (stickerListener != null)
          stickerListener.onStickerCreated(BitmapFactory.decodeFile(path), categoryId);
      }
    }
  }
}
