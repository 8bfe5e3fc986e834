/*
 * Recycler adapter that shows online themes as thumbnail tiles and reports the tapped row's
 * position to a listener. Each holder sizes its images, hooks a tap on its container to the
 * listener, and loads the thumbnail with Glide when bound. setListener must be called before the
 * first tap, since the tap handlers call the listener directly.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.videomaker.videoslideshow.videoeditor.R;

import app.core.ui.holder.BaseViewHolder;
import app.effects.ViewUtils;
import base.recycler.BaseRecyclerAdapter;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ThemeNewMenuAdapter extends BaseRecyclerAdapter<ThemeOnline, ThemeNewMenuAdapter.ThemeNewMenuHolder> {

    public OnThemeSelectListener listener;

    public ThemeNewMenuAdapter(Activity activity, List<ThemeOnline> items) {
        super(activity, items);
    }

    public class ThemeNewMenuHolder extends BaseViewHolder<ThemeOnline> {
        public ImageView imgCategory, imgDown;
        public FrameLayout container;
        public Context context;

        public ThemeNewMenuHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            imgCategory = itemView.findViewById(R.id.imgCategory);
            imgDown = itemView.findViewById(R.id.imgDown);
            container = itemView.findViewById(R.id.container);
            // Sizes are set once per holder, not per bind, because they do not depend on the item.
            ViewUtils.setSize(imgCategory, 240, 170);
            ViewUtils.setSize(imgDown, 40, 40);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays correct after rows move
                    // without a rebind.
                    listener.onThemeSelected(getAdapterPosition());
                }
            });
        }

        /**
         * Click entry of the ButterKnife binding; the same as a tap on the container.
         */
        public void onClick(View v) {
            listener.onThemeSelected(getAdapterPosition());
        }

        public void bindData(ThemeOnline theme) {
            // One drawable serves as the placeholder, error and fallback image. ALL keeps both the
            // downloaded and the transformed image in the disk cache.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.img_category_detail).error(R.drawable.img_category_detail)
                    .fallback(R.drawable.img_category_detail);
            // The thumbnail address is the API root, then a fixed path, then the theme's thumb
            // name. A thumb of "a.png" gives API_IP + "App/VideoEditor/Themes/Thumb/a.png".
            String url = GlobalDef.API_IP + "App/VideoEditor/Themes/Thumb/" + theme.getThumb();
            Glide.with(context).load(url).apply(options).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(imgCategory);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeNewMenuHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public ThemeNewMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders get the activity as their Glide context, so image loads follow that activity's
        // lifecycle.
        View view = inflater.inflate(R.layout.item_category_detail, parent, false);
        return new ThemeNewMenuHolder(view, activity);
    }

    public interface OnThemeSelectListener {
        void onThemeSelected(int position);
    }

    public void setListener(OnThemeSelectListener listener) {
        this.listener = listener;
    }
}
