/*
 * Lists saved videos or mp3 files, with one native ad row inserted at adapter position 1.
 * getItemViewType marks that position as type 1, and onCreateViewHolder inflates an ad holder for
 * it and a media row for every other type. onBindViewHolder maps each row position back to a list
 * index before wiring the click and delete callbacks. Every ad load and releaseAds pass the same
 * class-wide id. Ad loading casts the context to Activity, so the adapter must be built with an
 * Activity.
 */
package app.music.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.sdk.core.AdsManager;

import com.LorriLor.VideoSlideshow.model.Video;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;
import common.listener.OnViewClickListener;
import common.util.ImageLoader;

import app.ads.AdLayoutInflater;
import app.effects.DurationFormatter;
import app.effects.ViewUtils;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Computed once when the class loads, so every instance of this adapter in the process uses
     * this same id for loading and destroying ads.
     */
    public static final String uniqueId = (System.currentTimeMillis() + "123");
    public Context context;
    public boolean isMp3;
    public VideoItemListener listener;
    public List<Video> videos;
    /**
     * With 0 the trash area is left as the layout inflates it; any other value hides it on each
     * bind.
     */
    public int viewMode;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public boolean adLoaded = false;
        public LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (LinearLayout) view.findViewById(R.id.layout_ad_advanced);
            // Sets a top margin of 10 dp, converted to pixels for this display.
            int dpToPx = (int) ImageLoader.dpToPx(10.0f, VideoListAdapter.this.context);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.adContainer.getLayoutParams();
            layoutParams.setMargins(0, dpToPx, 0, 0);
            this.adContainer.setLayoutParams(layoutParams);
        }

        public void loadAd(Activity activity) {
            // adLoaded stops the holder from requesting again once the ad manager has reported a
            // load. Until that callback fires, each bind of this holder asks for an ad again.
            if (!this.adLoaded) {
                AdsManager.getInstance().loadNativeAd(activity, this.adContainer, AdLayoutInflater.inflateAdmobInstall100dp(activity), AdLayoutInflater.inflateFacebookNative(activity), AdHeight.HEIGHT_100DP, new AdListener() {
                    @Override
                    public void onAdLoaded(AdType loadedAd) {
                        AdViewHolder.this.adLoaded = true;
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                }, VideoListAdapter.uniqueId);
            }
        }
    }

    public interface VideoItemListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView durationText;
        public ImageView trashImage;
        public ImageView thumbImage;
        public ImageView playImage;
        public RelativeLayout trashLayout;

        public VideoViewHolder(Context context, View view) {
            super(view);
            this.rootView = view.findViewById(R.id.root_my_video);
            this.nameText = (TextView) view.findViewById(R.id.tvNameVideo);
            this.durationText = (TextView) view.findViewById(R.id.tvDurationVideo);
            this.trashImage = (ImageView) view.findViewById(R.id.iv_myvideo_imgTrash);
            this.thumbImage = (ImageView) view.findViewById(R.id.imgVideo);
            this.playImage = (ImageView) view.findViewById(R.id.img_play_my_video);
            this.trashLayout = (RelativeLayout) view.findViewById(R.id.ll_myvideo_imgTrash);
            ViewUtils.setSize(this.playImage, 60, 60);
            ViewUtils.setSize(this.trashImage, 27, 33);
        }
    }

    public VideoListAdapter(Context context, List<Video> videos, int viewMode, boolean isMp3) {
        this.context = context;
        this.videos = videos;
        this.viewMode = viewMode;
        this.isMp3 = isMp3;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 0 is a media row, using the mp3 or video layout according to isMp3; the only other
        // type, 1, is the ad.
        if (i == 0) {
            return new VideoViewHolder(this.context, LayoutInflater.from(this.context).inflate(this.isMp3 ? R.layout.item_list_mp3 : R.layout.item_list_video, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_ad_advanced, viewGroup, false));
    }

    /**
     * Destroys ads loaded under uniqueId; nothing in the adapter calls this, so the owner must.
     */
    public void releaseAds() {
        AdsManager.getInstance().destroyAds(uniqueId);
    }

    public void setListener(VideoItemListener videoItemListener) {
        this.listener = videoItemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Any holder that is not a media row is treated as the ad holder.
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            // A recycled holder keeps its trash area hidden only while viewMode is not 0.
            videoViewHolder.rootView.setVisibility(View.VISIBLE);
            if (this.viewMode != 0) {
                videoViewHolder.trashLayout.setVisibility(View.GONE);
            }
            // Position 1 holds the ad, so later items shift back by one
            if (i > 1) {
                i--;
            }
            // For example, with three videos the count is 4: position 0 maps to index 0, position
            // 1 is the ad, and positions 2 and 3 map to indexes 1 and 2. The final copy is what
            // the listeners capture, so they report list indexes, not adapter positions.
            final int index = i;
            Video video = this.videos.get(index);
            videoViewHolder.nameText.setText(video.getName());
            // Integer division, so a duration of 95500 is formatted from 95.
            videoViewHolder.durationText.setText(DurationFormatter.format(video.getDuration() / 1000));
            ImageLoader.loadImage(this.context, videoViewHolder.thumbImage, video.getPath(), R.drawable.ic_mp3, 20);
            videoViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (VideoListAdapter.this.listener != null) {
                        VideoListAdapter.this.listener.onItemClick(index);
                    }
                }
            });
            ImageLoader.setOnViewClick(videoViewHolder.trashLayout, new OnViewClickListener() {
                @Override
                public void onTouch(View view, MotionEvent motionEvent) {
                    // Deletion needs confirmation: yes forwards the list index to onItemDelete,
                    // and no or back just closes the dialog. The adapter never removes the entry
                    // itself; the listener has to change videos and refresh.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(VideoListAdapter.this.context);
                    builder.setMessage(R.string.dialog_delete_my_video);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (VideoListAdapter.this.listener != null) {
                                VideoListAdapter.this.listener.onItemDelete(index);
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.text_button_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            ((AdViewHolder) viewHolder).loadAd((Activity) this.context);
        }
    }

    @Override
    public int getItemCount() {
        List<Video> list = this.videos;
        // A null or empty list gives zero rows, so the ad never appears alone. Otherwise there is
        // one extra row for the ad. With a single video the count is 2, and the ad follows that
        // lone row.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return this.videos.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Only position 1 is type 1; every other position is a media row.
        return i != 1 ? 0 : 1;
    }
}
