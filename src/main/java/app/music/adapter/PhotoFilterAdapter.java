/*
 * Shows local images as thumbnails and tracks one selected entry. The select flag on each
 * LocalImage drives that item's mask overlay, and selectedIndex records which entry holds the
 * flag. A tap moves the flag, notifies the listener and redraws every row. The constructor keeps
 * the caller's list object itself, so flag changes made here are visible to the caller.
 */
package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import app.main.core.listener.ImageClickListener;
import app.effects.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoFilterAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<LocalImage> images;
    public int itemWidth;
    public ImageClickListener listener;
    /**
     * Starts at the int default of 0, so the first tap on another item clears the select flag of
     * entry 0.
     */
    public int selectedIndex;

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View maskView;

        public PhotoViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imgPhoto);
            this.maskView = view.findViewById(R.id.viewMask);
        }

        public void bind(LocalImage localImage) {
            // When ImageLoader.isEmpty reports the path empty, no load is started and the view
            // keeps whatever drawable it already had.
            if (!ImageLoader.isEmpty(localImage.getPath())) {
                ImageLoader.loadImage(PhotoFilterAdapter.this.context, this.imageView, new File(localImage.getPath()), PhotoFilterAdapter.this.itemWidth);
            }
            // The mask shows only on the selected image.
            this.maskView.setVisibility(localImage.isSelect() ? View.VISIBLE : View.GONE);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the item that is already selected does nothing. For example, with
                    // selectedIndex 2, tapping position 4 clears entry 2, sets entry 4, reports 4
                    // to the listener and stores 4.
                    if (PhotoFilterAdapter.this.selectedIndex != PhotoViewHolder.this.getAdapterPosition()) {
                        PhotoFilterAdapter.this.images.get(PhotoFilterAdapter.this.selectedIndex).setSelect(false);
                        PhotoFilterAdapter.this.images.get(PhotoViewHolder.this.getAdapterPosition()).setSelect(true);
                        // The listener is optional; without one, the selection still moves and the
                        // masks still redraw.
                        if (PhotoFilterAdapter.this.listener != null) {
                            PhotoFilterAdapter.this.listener.onImageClick(PhotoViewHolder.this.getAdapterPosition());
                        }
                        PhotoFilterAdapter.this.selectedIndex = PhotoViewHolder.this.getAdapterPosition();
                        // Redrawn last: after notifyDataSetChanged the holder has no adapter position.
                        PhotoFilterAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public PhotoFilterAdapter(Context context2, ArrayList<LocalImage> arrayList) {
        this.context = context2;
        this.images = arrayList;
        // Thumbnails load at a fifth of the screen width; for example, 1080 px gives 216.
        this.itemWidth = DisplayUtils.getScreenWidth(context2) / 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_photo_filter, viewGroup, false));
    }

    public void setListener(ImageClickListener imageClickListener) {
        this.listener = imageClickListener;
    }

    /**
     * Each bind re-reads the select flag, which is how notifyDataSetChanged moves the mask after a
     * tap.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((PhotoViewHolder) viewHolder).bind((LocalImage) this.images.get(i));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
