/*
 * A RecyclerView adapter that shows sticker preview images, each in a 120 by 120 image view. For
 * each item, bindThumb builds a PNG URL from the server base, the item's folder and the row
 * position, then loads it through ImageLoader with a no-sticker placeholder. onCreateViewHolder
 * inflates item_sticker and makes the holder, and onBindViewHolder hands that holder the item at
 * the bound position. This adapter reports no clicks.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.bazooka.networklibs.core.model.ListSticker;
import com.videomaker.videoslideshow.videoeditor.R;

import app.effects.ViewUtils;
import app.core.ui.holder.BaseViewHolder;

import base.recycler.BaseRecyclerAdapter;

import common.util.ImageLoader;

import java.util.List;

public class ListStickerNewThumbAdapter extends BaseRecyclerAdapter<ListSticker, ListStickerNewThumbAdapter.ListStickerThumbViewHolder> {

    public ListStickerNewThumbAdapter(Activity activity, List<ListSticker> listStickers) {
        super(activity, listStickers);
    }

    @Override
    public void onBindViewHolder(@NonNull ListStickerThumbViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindThumb(items.get(position));
    }

    @NonNull
    @Override
    public ListStickerThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sticker, parent, false);
        return new ListStickerThumbViewHolder(view, activity);
    }

    public static class ListStickerThumbViewHolder extends BaseViewHolder<ListSticker> {

        public ImageView imgStickerItem;
        public Activity activity;

        public ListStickerThumbViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            imgStickerItem = itemView.findViewById(R.id.imgSticker_item);
        }

        public void bindThumb(ListSticker listSticker) {
            // The file number is one-based. For folder "cats" at position 0, the URL is API_IP +
            // "App/VideoEditor/Stickers/Sticker_List_Thumb/cats/image_1.png", and position 4 gives
            // image_5.png.
            String thumbPath = GlobalDef.API_IP + "App/VideoEditor/Stickers/Sticker_List_Thumb/" + listSticker.getFolder() + "/image_" + (getPosition() + 1) + ".png";
            ViewUtils.setSize(imgStickerItem, 120, 120);
            // Skips loading while the activity is finishing or, from API 17, already destroyed,
            // since a load bound to a dead activity cannot complete.
            if (activity != null && !activity.isFinishing()) {
                // isDestroyed() is only available from API 17
                if (ImageLoader.getSdkVersion() >= 17 && activity.isDestroyed()) {
                    return;
                }
                ImageLoader.loadImage(activity, imgStickerItem, thumbPath
                        , R.drawable.icon_no_sticker_popup_sticker);
            }
        }
    }

    /**
     * An inner (non-static) holder whose imgSticker is filled by its generated binding from view
     * imgNext, not by findViewById.
     */
    public class ListStickerNewThumbHolder extends BaseViewHolder<ListSticker> {

        @BindView(R.id.imgNext)
        public ImageView imgSticker;

        public ListStickerNewThumbHolder(View itemView) {
            super(itemView);
        }
    }
}
