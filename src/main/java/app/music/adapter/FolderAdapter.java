/*
 * Shows image folders in a RecyclerView and places one native ad inside the row at adapter
 * position 1. Each bind fills the row's name, path and thumbnail from the AlbumImage at the same
 * index, then bindAd decides whether that row hosts the ad. The ad view, adLayout, is inflated the
 * first time row 1 binds and is then moved between holders, so that view and the adLoaded flag are
 * shared by all rows. Row clicks go to the OnFolderClickListener set through setListener, and
 * destroyAds asks AdsManager to release the placement.
 */
package app.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLayoutInflater;
import app.effects.ViewUtils;

import com.LorriLor.VideoSlideshow.model.AlbumImage;
import com.videomaker.videoslideshow.videoeditor.R;

import common.AdHeight;
import common.callback.AdListener;
import common.callback.AdType;
import common.util.AppLogger;
import common.util.ImageLoader;

import java.io.File;
import java.util.List;

import ads.sdk.core.AdsManager;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Fixed when the class is loaded and shared by every FolderAdapter, so the load in bindAd and
     * destroyAds on any instance use the same placement key.
     */
    public static final String placementId = System.currentTimeMillis()+"001";
    public Context context;
    public List<AlbumImage> folders;
    public OnFolderClickListener listener;
    /**
     * Inflated on the first bind of row 1 and never reset to null; later binds of row 1 move this
     * same view into the new holder instead of starting another load.
     */
    public LinearLayout adLayout = null;
    /**
     * Set by the load callback; the reuse branch shows the outer ad container only when this is
     * true, so a failed or pending load keeps it hidden.
     */
    public boolean adLoaded = false;

    public FolderAdapter(Context context, List<AlbumImage> folders) {
        this.context = context;
        this.folders = folders;
    }

    public interface OnFolderClickListener {
        void onItemClick(int position);
    }

    public void destroyAds(){
        AdsManager.getInstance().destroyAds(placementId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(v);
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called after bindFolder for every row, and a null holder is ignored. Precondition: context
     * must be an Activity, because the load casts it and the cast otherwise throws
     * ClassCastException.
     */
    public final void bindAd(final int position, FolderViewHolder holder) {
        if (holder == null) {
            return;
        }
        // The native ad is shown only inside the row at position 1
        if (position == 1) {
            // The ad view is created here even when canShowAds is false, so later binds of row 1
            // take the reuse branch and attach the empty view with its root hidden.
            if (adLayout == null) {
                adLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_ad_advanced, null);
                AdListener nativeListener = new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailed() {
                        adLoaded = false;
                        AppLogger.info("AlbumAdapterExtends", "OnLoadFail");
                    }

                    @Override
                    public void onAdLoaded(AdType ad) {
                        adLoaded = true;
                        // The captured holder may show another row by now; row 1's next bind then
                        // attaches the ad.
                        if (holder.getAdapterPosition() != 1) {
                            // notifyItemChanged(1) forces that next bind; with adLayout set and
                            // adLoaded now true, the reuse branch also shows the root.
                            notifyItemChanged(1);
                            return;
                        }
                        // A view can have only one parent, and adding it while it is still
                        // attached to an old holder throws IllegalStateException, so it is
                        // detached first.
                        ViewParent layoutParent = adLayout.getParent();
                        if (layoutParent != null) {
                            ((ViewGroup) layoutParent).removeView(adLayout);
                        }
                        // Adds to the holder captured when the load started, which still shows row 1.
                        holder.getAdFolderLayout().addView(adLayout);
                        holder.getAdFolderLayout().setVisibility(View.VISIBLE);
                        holder.getAdRootLayout().setVisibility(View.VISIBLE);
                        AppLogger.info("FolderAdapter", "recordHolderAds != null");
                        AppLogger.info("FolderAdapter", "OnLoaded");
                    }
                };
                // When ads cannot be shown, no load starts and the listener never fires, so
                // adLoaded stays false.
                if (AdsManager.getInstance().canShowAds()) {
                    AdsManager.getInstance().loadNativeAd((Activity) context, adLayout,
                            AdLayoutInflater.inflateAdmobInstall100dp((Activity) context),
                            AdLayoutInflater.inflateFacebookNative((Activity) context), AdHeight.HEIGHT_100DP,
                            nativeListener, placementId);
                }

            } else {
                // Reuse the already inflated ad view in the newly bound row
                ViewParent layoutParent = adLayout.getParent();
                if (layoutParent != null) {
                    ((ViewGroup) layoutParent).removeView(adLayout);
                }
                holder.getAdFolderLayout().addView(adLayout);
                holder.getAdFolderLayout().setVisibility(View.VISIBLE);
                if (adLoaded) {
                    holder.getAdRootLayout().setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Holders are recycled, so a holder that once showed row 1 may still contain adLayout;
            // clearing it here detaches the shared view and hides both containers for ordinary
            // rows.
            holder.getAdFolderLayout().removeAllViews();
            holder.getAdFolderLayout().setVisibility(View.GONE);
            holder.getAdRootLayout().setVisibility(View.GONE);
        }
        // Consume clicks on the ad container so they don't reach the row's listener
        holder.getAdFolderLayout().setOnClickListener(v -> {

        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        // The same index picks the folder and decides the ad slot.
        folderHolder.bindFolder(folders.get(position));
        bindAd(position, folderHolder);

    }

    @Override
    public int getItemCount() {
        // A null list shows nothing; otherwise there is one row per folder, because the ad sits
        // inside row 1 and adds no row of its own.
        return folders != null ? folders.size() : 0;
    }

    /**
     * An inner class, so the click handler reads the adapter's current listener and bindFolder
     * uses the adapter's context.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView title, path;
        public ImageView thumbnail, nextArrow;
        public LinearLayout adRootLayout;
        public LinearLayout adFolderLayout;

        public FolderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvNameFolder);
            path = (TextView) itemView.findViewById(R.id.tvPathFolder);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgFolder);
            nextArrow = (ImageView) itemView.findViewById(R.id.imgNext);
            adRootLayout = itemView.findViewById(R.id.linear_root_ad_pick_img);
            adFolderLayout = itemView.findViewById(R.id.linear_ad_pick_folder_img);
            ViewUtils.setSize(nextArrow, 16, 30);
            // The handler is set once per holder and reads listener at click time, so a listener
            // set after the rows exist still gets clicks. The position passed can be
            // RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        public final void bindFolder(AlbumImage folder) {
            title.setText(folder.getName());
            path.setText(folder.getPath());
            // The thumbnail comes from the folder's first image path, wrapped in a File.
            ImageLoader.loadImage(context, thumbnail, new File(folder.getFirstImage()), 150, 20);
        }

        public LinearLayout getAdRootLayout() {
            return adRootLayout;
        }

        public LinearLayout getAdFolderLayout() {
            return adFolderLayout;
        }
    }

}
