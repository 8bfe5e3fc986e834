/*
 * A RecyclerView adapter that shows each ListSticker as a center-cropped thumbnail, loaded by
 * Glide from the sticker's back-thumb URL, and reports row taps by position. onCreateViewHolder
 * inflates item_sticker_main, builds the holder and attaches the click handler. onBindViewHolder
 * passes the item at the bound position to the holder's bindSticker. setListener must be called
 * before any row can be tapped, because the click handler calls the listener directly.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bazooka.networklibs.core.model.ListSticker;
import com.videomaker.videoslideshow.videoeditor.R;

import app.effects.ViewUtils;
import app.core.ui.holder.BaseViewHolder;

import base.recycler.BaseRecyclerAdapter;
import common.util.ImageLoader;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ListStickerNewAdapter extends BaseRecyclerAdapter<ListSticker, ListStickerNewAdapter.ListStickerNewHolder> {

    public OnStickerMenuClickListener listener;

    public ListStickerNewAdapter(Activity activity, List<ListSticker> stickers) {
        super(activity, stickers);
    }

    @Override
    public void onBindViewHolder(@NonNull ListStickerNewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindSticker(items.get(position));
    }

    @NonNull
    @Override
    public ListStickerNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_sticker_main, parent, false);
        ListStickerNewHolder holder = new ListStickerNewHolder(itemView, activity);
        // The position is read when the tap happens, so it follows the row's current place after
        // inserts or moves; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        itemView.setOnClickListener(v -> listener.onStickerMenuClick(holder.getAdapterPosition()));
        return holder;
    }

    public interface OnStickerMenuClickListener {
        void onStickerMenuClick(int position);
    }

    public void setListener(OnStickerMenuClickListener listener) {
        this.listener = listener;
    }

    public static class ListStickerNewHolder extends BaseViewHolder<ListSticker> {
        public ImageView imgSticker;
        public Activity activity;

        public ListStickerNewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            imgSticker = itemView.findViewById(R.id.imgSticker);
            ViewUtils.setSize(imgSticker, 240, 170);
        }

        public void bindSticker(ListSticker sticker) {
            // DiskCacheStrategy.ALL caches both the downloaded source and the cropped result. The
            // same no-thumb drawable is shown while loading, when the load fails, and when the URL
            // is null.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .error(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .fallback(R.drawable.icon_no_thumb_sticker_popup_sticker);

            // Glide.with throws IllegalArgumentException for a destroyed activity, so no request
            // starts once the activity is finishing or destroyed, or when there is no sticker.
            if (sticker != null && activity != null && !activity.isFinishing()) {
                // isDestroyed() is only available from API 17
                if (ImageLoader.getSdkVersion() >= 17 && activity.isDestroyed()) {
                    return;
                }
                String urlBack = sticker.getThumbBack();
                Glide.with(activity).load(urlBack).apply(options).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(imgSticker);
            }
        }
    }
}
