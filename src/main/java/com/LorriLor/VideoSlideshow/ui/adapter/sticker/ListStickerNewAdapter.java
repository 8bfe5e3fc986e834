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

import common.adapter.AdManager;
import common.util.ImageLoader;

import g.f.a.b;
import g.f.a.c_2;
import g.f.a.n.o.j_2;
import g.f.a.r.f_2;

import java.util.List;

/**
 * Adapter that shows one back thumbnail per sticker list. The base class binds each position
 * before the sticker image is loaded.
 */
public class ListStickerNewAdapter extends AdManager<ListSticker, ListStickerNewAdapter.ListStickerNewHolder> {

    public ListStickerNewAdapter(Activity activity, List<ListSticker> stickers) {
        super(activity, stickers);
    }

    @Override
    public void onBindViewHolder(@NonNull ListStickerNewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindSticker((items.get(position)));
    }

    @NonNull
    @Override
    public ListStickerNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_sticker_main, parent, false);
        return new ListStickerNewHolder(itemView, activity);
    }

    public static class ListStickerNewHolder extends BaseViewHolder<ListSticker> {
        public ImageView imgSticker;
        public Activity activity;

        public ListStickerNewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            imgSticker = itemView.findViewById(R.id.imgSticker);
            // Size is fixed at 240 by 170 once, when the holder is created, so every reuse of this
            // holder keeps it.
            ViewUtils.setSize(imgSticker, 240, 170);
        }

        public void bindSticker(ListSticker sticker) {
            // Options are rebuilt on every bind. The same no-thumb drawable is passed to each of
            // the three resource-taking calls.
            f_2 options = new f_2()
                    .a(j_2.a_4)
                    .e()
                    .d(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .b(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .a(R.drawable.icon_no_thumb_sticker_popup_sticker);

            // A null sticker or a finishing or destroyed activity skips the load, and the view
            // keeps whatever image it showed before.
            if (sticker != null && activity != null && !activity.isFinishing()) {
                // isDestroyed() is only available from API 17
                if (ImageLoader.getSdkVersion() >= 17 && activity.isDestroyed()) {
                    return;
                }
                String urlBack = sticker.getThumbBack();
                c_2.a(activity).a(urlBack).a(options).a(b.b(com.viewpagerindicator.R.anim.anim_fade_in)).a(imgSticker);
            }
        }
    }
}
