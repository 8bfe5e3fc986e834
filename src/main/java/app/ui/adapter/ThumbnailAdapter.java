/*
 * Displays a growing list of bitmaps as tiles of one fixed width. addBitmap appends to the list
 * and refreshes the whole view, and each bind forces the tile width to itemWidth. The list starts
 * empty and offers no way to remove or replace bitmaps.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videomaker.videoslideshow.videoeditor.R;

import common.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter {

    public List<Bitmap> bitmaps = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Pixel width applied to every tile on bind, overriding the width set in the item layout.
     */
    public int itemWidth;

    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageview;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.imageview = (ImageView) view.findViewById(R.id.thumb_item_tile_view);
        }
    }

    public ThumbnailAdapter(Context context, int itemWidth) {
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
    }

    public void addBitmap(Bitmap bitmap) {
        this.bitmaps.add(bitmap);
        AppLogger.debug("bitmap", this.bitmaps.size() + "");
        // Uses a full refresh rather than an insert notification, so every visible tile is rebound
        // after each addition.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThumbnailViewHolder(this.inflater.inflate(R.layout.video_thumb_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
        thumbnailViewHolder.imageview.setImageBitmap(this.bitmaps.get(i));
        // The cast requires the image view's parent in the item layout to be a LinearLayout; any
        // other parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbnailViewHolder.imageview.getLayoutParams();
        layoutParams.width = this.itemWidth;
        thumbnailViewHolder.imageview.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }
}
