/*
 * Fills the six view fields of an app feature holder from the item layout by id. Each lookup
 * throws if its view is missing or is of another type.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

public class AppFeatureAdapter$AppFeatureHolder_ViewBinding implements Unbinder {
    @UiThread
    public AppFeatureAdapter$AppFeatureHolder_ViewBinding(AppFeatureAdapter.AppFeatureHolder holder, View view) {
        holder.imgAppIcon = Utils.findRequiredViewAsType(view, R.id.imgTrash, "field 'imgAppIcon'", ImageView.class);
        holder.txtAppName = Utils.findRequiredViewAsType(view, R.id.tv_video_maker, "field 'txtAppName'", TextView.class);
        holder.txtAppDescribe = Utils.findRequiredViewAsType(view, R.id.tv_time_control_sticker, "field 'txtAppDescribe'", TextView.class);
        holder.txtAppAd = Utils.findRequiredViewAsType(view, R.id.tv_start_list_video_join, "field 'txtAppAd'", TextView.class);
        holder.imgDownload = Utils.findRequiredViewAsType(view, R.id.img_anim_sticker, "field 'imgDownload'", ImageView.class);
        holder.rlItemAppFeature = Utils.findRequiredViewAsType(view, R.id.rlItemCategory, "field 'rlItemAppFeature'", RelativeLayout.class);
    }

    /**
     * Nothing is released here. The holder keeps its view references, and no listener was set, so
     * unbinding has no effect.
     */
    @Override
    public void unbind() {
    }
}
