/*
 * Lists video segments with a thumbnail and a duration and keeps one marked selected through each
 * Video's selected flag. The constructor selects row 0, a tap selects the tapped row and then
 * reports it to OnVideoSelectListener, and callers may also call selectPosition directly. Every
 * path refreshes the whole list so bind redraws the highlight. Thumbnails come from the file path
 * when the id is 0 and from MediaStore otherwise.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.effects.DurationFormatter;

import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import java.util.ArrayList;

public class SegmentAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Video> videos;
    public OnVideoSelectListener selectListener;

    /**
     * Index whose selected flag is set; selectPosition relies on it to clear the old flag before
     * setting the new one.
     */
    public int selectedIndex = 0;

    public SegmentAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;

        // Marks the first video selected from the start; with a null or empty list the call
        // returns without effect.
        selectPosition(0);
    }

    /**
     * position must lie within the list. The old row is cleared through selectedIndex, so one flag
     * stays set as long as every change goes through here.
     */
    public void selectPosition(int position) {
        if(videos == null || videos.isEmpty()) return;

        videos.get(selectedIndex).setSelected(false);
        videos.get(position).setSelected(true);

        selectedIndex = position;
        // A whole-list refresh redraws both the old and the new highlight.
        notifyDataSetChanged();
    }

    public void setSelectListener(OnVideoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_join_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        Video video = videos.get(position);
        videoViewHolder.bind(video);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public TextView durationView;
        public View selectionView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.imgVideo);
            durationView = itemView.findViewById(R.id.tvDuration);
            selectionView = itemView.findViewById(R.id.view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the listener already sees
                    // the new flags.
                    selectPosition(getLayoutPosition());
                    if(selectListener != null) selectListener.onVideoSelected(getLayoutPosition());
                }
            });
        }

        public void bind(Video video) {
            // Both branches set the highlight and the duration the same way and differ only in how
            // the thumbnail is loaded.
            if(video.getId() == 0) {
                selectionView.setSelected(video.isSelected());
                durationView.setText(DurationFormatter.format(video.getDuration() / 1000));

                ImageLoader.loadImage(context, thumbnailView, video.getPath());
            } else {
                selectionView.setSelected(video.isSelected());
                durationView.setText(DurationFormatter.format(video.getDuration() / 1000));

                ContentResolver crThumb = context.getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // MINI_KIND requests the larger MediaStore thumbnail kind. The call is synchronous
                // and may return null, leaving the image blank.
                Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, video.getId(), MediaStore.Video.Thumbnails.MINI_KIND, options);

                thumbnailView.setImageBitmap(curThumb);
            }
        }
    }

    public interface OnVideoSelectListener{
        void onVideoSelected(int position);
    }
}
