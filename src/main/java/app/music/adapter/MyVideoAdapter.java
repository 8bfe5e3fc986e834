/*
 * Lists saved videos, or audio files when isAudio is set. Each row shows a name, a formatted
 * duration and a thumbnail, and taps and confirmed deletions go to one listener by position.
 * onCreateViewHolder picks a video or ad holder from the view type, and onBindViewHolder fills
 * only video holders. displayMode is fixed at construction; when it is non-zero, the delete
 * control is hidden on every row. Ad loading starts separately through loadAd, under a request tag
 * that all instances share.
 */
package app.music.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import ads.sdk.core.AdsManager;
import app.effects.DurationFormatter;
import app.effects.ViewUtils;

import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Video> videos;
    private boolean isAudio;

    /**
     * Zero keeps the delete control visible; any other value hides it on each bound row.
     */
    private int displayMode;

    private OnVideoActionListener videoListener;

    public MyVideoAdapter(Context context, List<Video> videos, int displayMode, boolean isAudio) {
        this.context = context;
        this.videos = videos;
        this.displayMode = displayMode;
        this.isAudio = isAudio;
    }

    /**
     * Built once, when the class is initialised, from the clock value followed by "123". Every
     * adapter and every loadAd call then uses this same tag while the class stays loaded.
     */
    private static final String adRequestTag = System.currentTimeMillis() + "123";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a video row, anything else is an ad row
        if (viewType == 0) {
            // isAudio picks the mp3 row layout instead of the video one. Both layouts must contain
            // every id that VideoViewHolder looks up, because the holder uses those views right
            // away.
            View videoView = LayoutInflater.from(context).inflate(isAudio ? R.layout.item_my_mp3 : R.layout.item_my_video, parent, false);
            return new VideoViewHolder(context, videoView);
        } else {
            View adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_advanced, parent, false);
            return new AdViewHolder(adView);
        }
    }

    public void loadAd() {
        // Passes the class-wide tag to the shared AdsManager.
        AdsManager.getInstance().loadAd(MyVideoAdapter.adRequestTag);
    }

    public void setOnVideoActionListener(OnVideoActionListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as view type 0, so onCreateViewHolder builds a
        // VideoViewHolder for each row.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Reset on every bind, so a recycled holder always shows its row.
            videoHolder.rootView.setVisibility(View.VISIBLE);
            // The delete control is only ever hidden here, never shown again. Every holder still
            // gets the same state, because displayMode cannot change after construction.
            if (displayMode != 0) {
                videoHolder.deleteLayout.setVisibility(View.GONE);
            }
            // A null list gives a count of zero, so bind never runs against it. The position must
            // lie within the list.
            Video video = videos.get(position);
            videoHolder.nameText.setText(video.getName());
            videoHolder.durationText.setText(DurationFormatter.format(video.getDuration() / 1000));
            ImageLoader.loadImage(context, videoHolder.thumbnailView, video.getPath(), R.drawable.ic_mp3, 20);
            // The position is read when tapped, so rows that shift without a rebind still report
            // their current index.
            videoHolder.rootView.setOnClickListener(view -> {
                if (videoListener != null) {
                    videoListener.onVideoClick(videoHolder.getAdapterPosition());
                }
            });

            // Deleting waits for the user to confirm in the dialog; "no" and cancel only dismiss
            // it, and the listener is told the row's position at that moment.
            ImageLoader.setOnViewClick(videoHolder.deleteLayout, (view, motionEvent) -> {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.dialog_delete_my_video);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.text_button_yes,
                        (dialog, which) -> {
                            if (videoListener != null) {
                                videoListener.onVideoDelete(videoHolder.getAdapterPosition());
                            }
                        });
                builder.setNegativeButton(R.string.text_button_no,
                        (dialog, which) -> dialog.dismiss());
                builder.create().show();
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adLayout;

        public AdViewHolder(View view) {
            super(view);
            adLayout = view.findViewById(R.id.layout_ad_advanced);
            // Adds a 10dp top margin, converted to pixels, above the ad block. The cast requires
            // the ad layout's parent to supply margin-aware layout params.
            int topMargin = (int) ImageLoader.dpToPx(10, context);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adLayout.getLayoutParams();
            lp.setMargins(0, topMargin, 0, 0);
            adLayout.setLayoutParams(lp);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private RelativeLayout deleteLayout;
        private TextView nameText, durationText;
        private ImageView trashIcon, thumbnailView, playIcon;

        public VideoViewHolder(Context context, View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_my_video);
            nameText = itemView.findViewById(R.id.tvNameVideo);
            durationText = itemView.findViewById(R.id.tvDurationVideo);
            trashIcon = itemView.findViewById(R.id.iv_myvideo_imgTrash);
            thumbnailView = itemView.findViewById(R.id.imgVideo);
            playIcon = itemView.findViewById(R.id.img_play_my_video);
            deleteLayout = itemView.findViewById(R.id.rl_delete_item);

            // The play and trash icons are sized once, when the holder is created, not on each
            // bind, since the size is the same for every row.
            ViewUtils.setSize(playIcon, 60, 60);
            ViewUtils.setSize(trashIcon, 48, 48);

        }
    }

    /**
     * Positions come from getAdapterPosition at tap time. They can be RecyclerView.NO_POSITION if
     * the row is already leaving the list.
     */
    public interface OnVideoActionListener {
        void onVideoClick(int position);
        void onVideoDelete(int position);
    }

}
