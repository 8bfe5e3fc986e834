/*
 * Shows one sticker pack as a four-column grid of thumbnails. onCreateView inflates the layout, or
 * reuses rootView, then builds a fresh list and adapter and fills the list. setupRecyclerView must
 * run before loadStickers, because loadStickers adds to stickers and notifies thumbAdapter.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.ui.adapter.sticker.ListStickerNewThumbAdapter;
import com.bazooka.networklibs.core.model.ListSticker;
import com.videomaker.videoslideshow.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerNewFragment extends Fragment{
  public RecyclerView recyclerView;
  public View rootView;
  /**
   * Holds the same pack reference repeated once for each of its images.
   */
  public List<ListSticker> stickers;
  public ListStickerNewThumbAdapter thumbAdapter;
  public  ListSticker sticker;

  public static StickerPagerNewFragment newInstance(ListSticker sticker) {
    StickerPagerNewFragment fragment = new StickerPagerNewFragment();
    fragment.sticker = sticker;
    return fragment;
  }


  public final void setupRecyclerView() {
    // A new list on each call means a repeated onCreateView does not pile up entries from the
    // previous call.
    stickers = new ArrayList<>();
    thumbAdapter = new ListStickerNewThumbAdapter(getActivity(), stickers);
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    recyclerView.setAdapter(thumbAdapter);
  }


  public final void loadStickers() {
    if (sticker != null) {
      // A pack with 12 images gives 12 entries; 0 or a negative total leaves the list empty.
      int size = sticker.getTotalImage();
      for (int i = 0; i < size; i++) {
        this.stickers.add(sticker);
      }
      thumbAdapter.notifyDataSetChanged();
    }
  }
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is checked here but only assigned here, so an inflated view is reused on later
    // calls.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_sticker_pager_new, container, false);
    }
    recyclerView = rootView.findViewById(R.id.recycler_sticker_new);
    setupRecyclerView();
    loadStickers();
    return rootView;
  }
}
