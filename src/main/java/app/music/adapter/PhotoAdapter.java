/*
 * Shows local photos as a grid of square cells, three per screen width, and reports taps by
 * position. The cell side is computed once. It is applied to each image view when its holder is
 * created, and passed to the image loader on bind so the thumbnail matches the cell.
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

import app.effects.DisplayUtils;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LocalImage> photos;

    private final int thumbSize;

    private OnPhotoClickListener photoListener;

    public PhotoAdapter(Context context, List<LocalImage> photos) {
        this.context = context;
        this.photos = photos;
        // The screen width, minus two 5dp gaps, split in three. For example, a 1080px screen where
        // dpToPx gives 15 for 5dp yields (1080 − 30) / 3 = 350px per cell. Integer division drops
        // any remainder.
        this.thumbSize = (DisplayUtils.getScreenWidth(this.context) - (DisplayUtils.dpToPx(this.context, 5) * 2)) / 3;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener photoListener) {
        this.photoListener = photoListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View photoView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike getItemCount, this has no null check. Bind only runs when the count is positive,
        // and that requires a non-null list.
        String path = photos.get(position).getPath();
        if (!ImageLoader.isEmpty(path)) {
            ImageLoader.loadImage(context, ((PhotoViewHolder) holder).photoView, new File(path), thumbSize);
        }
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.imgPhoto);
            photoView.getLayoutParams().height = thumbSize;
            photoView.getLayoutParams().width = thumbSize;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (photoListener != null) {
                // The listener is looked up at tap time. The position can be
                // RecyclerView.NO_POSITION while the row is being removed.
                photoListener.onPhotoClick(getAdapterPosition());
            }
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

}
