/*
 * Looks up four views under a root view and stores them in fields of a VideoMakerActivity, then
 * clears them again on unbind. The constructor resolves each id with Utils.findRequiredViewAsType,
 * which fails when a view is absent or has the wrong type. unbind nulls those same four fields and
 * the stored target, so only the first call succeeds.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class VideoMakerActivity_ViewBinding implements Unbinder {
    public VideoMakerActivity target;

    @UiThread
    public VideoMakerActivity_ViewBinding(VideoMakerActivity videoMakerActivity, View view) {
        this.target = videoMakerActivity;
        // The quoted field description is used only in the error message when this id cannot be
        // found or cast.
        videoMakerActivity.layoutAdMain = Utils.findRequiredViewAsType(view, R.id.linear_ad_music_local, "field 'layoutAdMain'", LinearLayout.class);
        videoMakerActivity.layoutAdRender = Utils.findRequiredViewAsType(view, R.id.linear_ad_download_theme, "field 'layoutAdRender'", LinearLayout.class);
        videoMakerActivity.imgBackRendering = Utils.findRequiredViewAsType(view, R.id.imgTrash_add, "field 'imgBackRendering'", ImageView.class);
        videoMakerActivity.txtChart = Utils.findRequiredViewAsType(view, R.id.txtMessageNetworkNotConnection, "field 'txtChart'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VideoMakerActivity videoMakerActivity = this.target;
        // target is non-null only until the first unbind, which makes this the guard against
        // clearing twice.
        if (videoMakerActivity != null) {
            this.target = null;
            videoMakerActivity.layoutAdMain = null;
            videoMakerActivity.layoutAdRender = null;
            videoMakerActivity.imgBackRendering = null;
            videoMakerActivity.txtChart = null;
            return;
        }
        // A second unbind call ends here because the first one already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
