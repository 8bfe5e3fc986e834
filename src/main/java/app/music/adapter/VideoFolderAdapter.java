/*
 * Lists video folders in a RecyclerView with one native ad row inserted at position 1, so the list
 * has one more row than there are folders. getItemViewType marks position 1 as the ad,
 * onCreateViewHolder picks the matching layout, and onBindViewHolder maps every other position
 * back to a folder index before binding. Each folder row shows the folder name, its video count
 * and a MediaStore thumbnail of its first video. The ad row's holder loads the ad itself and
 * records success, and destroyAds releases the placement shared by all instances.
 */
package app.music.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLayoutInflater;
import app.effects.ViewUtils;

import com.LorriLor.VideoSlideshow.model.AlbumVideo;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;
import common.util.ImageLoader;

import java.util.List;

import ads.sdk.core.AdsManager;

public class VideoFolderAdapter extends RecyclerView.Adapter {
    /**
     * Computed once at class load and shared by all instances, so every AdViewHolder and
     * destroyAds use the same key.
     */
    public static final String placementId = System.currentTimeMillis()+"123";
    public Context context;
    public List<AlbumVideo> videoFolders;
    public OnVideoFolderClickListener listener;

    public interface OnVideoFolderClickListener {
        void onFolderClick(int position);
    }

    public VideoFolderAdapter(Context context, List<AlbumVideo> videoFolders) {
        this.context = context;
        this.videoFolders = videoFolders;

    }

    public void destroyAds(){
        AdsManager.getInstance().destroyAds(placementId);
    }

    public void setListener(OnVideoFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(context).inflate(R.layout.item_folder_video, parent, false);
                return new VideoFolderViewHolder(v);
            default:
                // Any type other than 0 gets the ad layout, though only 1 is ever produced.
                View adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_advanced, parent, false);
                return new AdViewHolder(adView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoFolderViewHolder) {
            // Skip the ad row at position 1 when mapping to the folder list
            int folderIndex = position > 1 ? position - 1 : position;
            VideoFolderViewHolder folderHolder = (VideoFolderViewHolder) holder;
            folderHolder.bindFolder(videoFolders.get(folderIndex));
            // The handler is replaced on each bind so it reports the captured folderIndex, not the
            // adapter position that counts the ad row.
            folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFolderClick(folderIndex);
                    }
                }
            });
        } else {
            ((AdViewHolder)holder).loadAd((Activity) context);
        }
    }

    @Override
    public int getItemCount() {
        // Without folders no rows appear, so the ad row never shows alone. With 1 folder the count
        // is 2: folder 0 at position 0 and the ad at position 1.
        if (videoFolders == null || videoFolders.size() == 0) {
            return 0;
        }
        // One extra row for the ad
        return videoFolders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position != 1) {
            return 0;
        }
        return 1;
    }

    public class VideoFolderViewHolder extends RecyclerView.ViewHolder {
        public TextView title, videoCount;
        public ImageView thumbnail, nextArrow;

        public VideoFolderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvNameFolder);
            videoCount = (TextView) itemView.findViewById(R.id.tvNumberVideo);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgFolder);
            nextArrow = (ImageView) itemView.findViewById(R.id.imgNext);
            ViewUtils.setSize(nextArrow, 16, 30);
        }

        /**
         * Precondition: the folder holds at least one video, since get(0) on an empty list throws
         * an exception this catch does not handle.
         */
        public final void bindFolder(AlbumVideo folder) {
            title.setText(folder.getName());
            videoCount.setText(context.getString(R.string.text_number_video, folder.getVideos().size() + ""));
            Bitmap thumbBitmap = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes the thumbnail at full size.
                options.inSampleSize = 1;
                thumbBitmap = MediaStore.Video.Thumbnails.getThumbnail(
                        resolver, folder.getVideos().get(0).getId(),
                        MediaStore.Video.Thumbnails.MICRO_KIND, options);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            // When the lookup failed this sets null and clears the image, so a recycled row does
            // not keep another folder's thumbnail.
            thumbnail.setImageBitmap(thumbBitmap);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adLayout;
        /**
         * Kept per holder: after a load succeeds, rebinding this holder skips loading, while a
         * failure leaves it false so the next bind starts a new load.
         */
        public boolean adLoaded = false;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.layout_ad_advanced);
            // A 10dp top margin is converted to pixels for the screen density to space the ad from
            // the row above.
            int px10 = (int) ImageLoader.dpToPx(10.0F, context);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adLayout.getLayoutParams();
            params.setMargins(0, px10, 0, 0);
            adLayout.setLayoutParams(params);
        }

        /**
         * Precondition: the adapter's context must be an Activity, because onBindViewHolder casts
         * it before calling here.
         */
        public void loadAd(Activity activity) {
            if (adLoaded) {
                return;
            }
            AdsManager.getInstance().loadNativeAd(activity, adLayout,
                    AdLayoutInflater.inflateAdmobInstall100dp(activity),
                    AdLayoutInflater.inflateFacebookNative(activity), AdHeight.HEIGHT_100DP,
                    new AdListener() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdFailed() {

                        }

                        @Override
                        public void onAdLoaded(AdType ad) {
                            adLoaded = true;
                        }
                    }, placementId);
        }
    }
}
