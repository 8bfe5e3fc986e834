/*
 * Shows the chosen media as square thumbnails, each with a remove button whose tap is passed to
 * OnRemoveListener as an adapter position. A Video with id 0 is drawn from its file path through
 * ImageLoader; any other id is drawn from the MediaStore video thumbnail for that id. The adapter
 * never edits videos itself, so the remove listener has to change the list and notify the adapter.
 */
package app.music.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.effects.DisplayUtils;

import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import java.util.List;

public class PhotoChooseAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Video> videos;
    public OnRemoveListener removeListener;

    public int thumbnailSize;

    public PhotoChooseAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;

        // 70 dp is converted to pixels once and shared by every holder, so all thumbnails are the
        // same square size.
        thumbnailSize = DisplayUtils.dpToPx(context, 70);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_choose, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        Video video = videos.get(position);
        viewHolder.bind(video);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return videos != null ? videos.size() : 0;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView removeButton, chooseView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.imgRemove);
            chooseView = itemView.findViewById(R.id.imgChoose);

            chooseView.getLayoutParams().width = thumbnailSize;
            chooseView.getLayoutParams().height = thumbnailSize;

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition takes pending adapter updates into account, so the index
                    // matches the current list even before a change has been laid out.
                    if (removeListener != null) removeListener.onRemove(getAdapterPosition());
                }
            });
        }

        public final void bind(Video video) {
            // An id of 0 takes the path-based load; any other value is used as a MediaStore video
            // id.
            if(video.getId() == 0) {
                ImageLoader.loadImage(context, chooseView, video.getPath());
            } else {
                ContentResolver crThumb = context.getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // MICRO_KIND asks for the small thumbnail, and inSampleSize 1 means no further
                // downsampling. The call is synchronous and may return null, which leaves the
                // image empty.
                Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, video.getId(), MediaStore.Video.Thumbnails.MICRO_KIND, options);

                chooseView.setImageBitmap(curThumb);
            }
        }
    }

    public interface OnRemoveListener {
        void onRemove(int position);
    }
}
