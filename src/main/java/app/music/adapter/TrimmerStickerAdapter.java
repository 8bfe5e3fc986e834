/*
 * Shows local images in a strip. Each cell's width is chosen from how many images the list holds
 * when that cell's holder is created, and every image loads at a fifth of the screen width. Width
 * is decided once per holder, so a holder created for one list size keeps that width if it is
 * rebound after the list changes.
 */
package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import app.effects.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

public class TrimmerStickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<LocalImage> images;
    public int itemWidth;

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imgPhoto);
            ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
            // For 3 to 8 images, the display width minus 50 px is split evenly, with integer
            // division. For example, 1080 px and 4 images gives (1080 - 50) / 4 = 257. For any
            // other count, the width from the item layout stays, since the existing params object
            // is only adjusted in place.
            if (TrimmerStickerAdapter.this.images.size() == 3) {
                layoutParams.width = (ImageLoader.getDisplayMetrics().widthPixels - 50) / 3;
            } else if (TrimmerStickerAdapter.this.images.size() == 4) {
                layoutParams.width = (ImageLoader.getDisplayMetrics().widthPixels - 50) / 4;
            } else if (TrimmerStickerAdapter.this.images.size() == 5) {
                layoutParams.width = (ImageLoader.getDisplayMetrics().widthPixels - 50) / 5;
            } else if (TrimmerStickerAdapter.this.images.size() == 6) {
                layoutParams.width = (ImageLoader.getDisplayMetrics().widthPixels - 50) / 6;
            } else if (TrimmerStickerAdapter.this.images.size() == 7) {
                layoutParams.width = (ImageLoader.getDisplayMetrics().widthPixels - 50) / 7;
            } else if (TrimmerStickerAdapter.this.images.size() == 8) {
                layoutParams.width = (ImageLoader.getDisplayMetrics().widthPixels - 50) / 8;
            }
        }

        public void bind(LocalImage localImage) {
            // Null entries and entries whose path ImageLoader.isEmpty rejects are skipped, leaving
            // the view's current drawable.
            if (localImage != null && !ImageLoader.isEmpty(localImage.getPath())) {
                ImageLoader.loadImage(TrimmerStickerAdapter.this.context, this.imageView, new File(localImage.getPath()), TrimmerStickerAdapter.this.itemWidth);
            }
        }
    }

    public TrimmerStickerAdapter(Context context, ArrayList<LocalImage> images) {
        this.context = context;
        this.images = images;
        // The load size is independent of the cell width: 1080 px gives 216, whatever the image
        // count.
        this.itemWidth = DisplayUtils.getScreenWidth(context) / 5;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_trimmer_sticker, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((StickerViewHolder) viewHolder).bind(this.images.get(i));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
