/*
 * Shows the chosen photos as square thumbnails, each with a remove button. The adapter converts
 * 70dp to pixels once. The holder sizes its image view with that value, and the binder asks the
 * image loader for the same size. Taps on the remove icon are only passed on: the listener gets
 * the row position and must change the list and notify the adapter itself.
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
import java.util.List;

public class ChosenPhotoAdapter extends RecyclerView.Adapter<ChosenPhotoAdapter.ChosenPhotoViewHolder> {

    private Context context;
    private List<LocalImage> photos;
    private int thumbSize;
    /**
     * Read when the remove icon is tapped, not when the holder is built, so a listener set after
     * rows exist still receives taps.
     */
    private OnPhotoRemoveListener removeListener;

    public ChosenPhotoAdapter(Context context, List<LocalImage> photos) {
        this.context = context;
        this.photos = photos;
        this.thumbSize = DisplayUtils.dpToPx(this.context, 70);
    }

    @Override
    public void onBindViewHolder(ChosenPhotoViewHolder holder, int position) {
        // A null list or a position past the end leaves the row unbound. A row with an empty path
        // keeps whatever image its recycled view showed before.
        if (photos != null && position < photos.size()) {
            String path = photos.get(position).getPath();
            if (!ImageLoader.isEmpty(path)) {
                ImageLoader.loadImage(context, holder.chooseView, new File(path), thumbSize);
            }
        }
    }

    public void setOnPhotoRemoveListener(OnPhotoRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @NonNull
    @Override
    public ChosenPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View photoView = LayoutInflater.from(context).inflate(R.layout.item_photo_choose, parent, false);
        return new ChosenPhotoViewHolder(photoView);
    }


    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * An inner (non-static) class, so it can read the adapter's thumbSize and removeListener.
     */
    public class ChosenPhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView removeView;
        private ImageView chooseView;

        public ChosenPhotoViewHolder(View itemView) {
            super(itemView);
            removeView = itemView.findViewById(R.id.imgRemove);
            chooseView = itemView.findViewById(R.id.imgChoose);
            chooseView.getLayoutParams().width = thumbSize;
            chooseView.getLayoutParams().height = thumbSize;

            removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (removeListener != null) {
                        // getAdapterPosition is read at tap time. It is RecyclerView.NO_POSITION
                        // (-1) while the row is being removed.
                        removeListener.onPhotoRemove(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnPhotoRemoveListener {

        void onPhotoRemove(int position);
    }

}
