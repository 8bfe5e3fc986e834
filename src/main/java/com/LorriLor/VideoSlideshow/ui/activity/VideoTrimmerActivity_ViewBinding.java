/*
 * Looks up four views under a root view and stores them in fields of a VideoTrimmerActivity, then
 * clears them again on unbind. The constructor resolves each id with Utils.findRequiredViewAsType,
 * which fails when a view is absent or has the wrong type. unbind nulls the same four fields and
 * the stored target, so only the first call succeeds.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class VideoTrimmerActivity_ViewBinding implements Unbinder {
    public VideoTrimmerActivity target;

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity videoTrimmerActivity, View view) {
        this.target = videoTrimmerActivity;
        // The quoted field description appears only in the error message when this id cannot be
        // found or cast.
        videoTrimmerActivity.tvTimeControl = Utils.findRequiredViewAsType(view, R.id.tvNumberVideo, "field 'tvTimeControl'", TextView.class);
        videoTrimmerActivity.seekBarTrimmer = Utils.findRequiredViewAsType(view, R.id.search_go_btn, "field 'seekBarTrimmer'", SeekBar.class);
        videoTrimmerActivity.tvDuration = Utils.findRequiredViewAsType(view, R.id.transition_position, "field 'tvDuration'", TextView.class);
        videoTrimmerActivity.layoutAd = Utils.findRequiredViewAsType(view, R.id.linear_ad_music_online, "field 'layoutAd'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VideoTrimmerActivity videoTrimmerActivity = this.target;
        // target stays non-null only until the first unbind, which makes this the guard against
        // clearing twice.
        if (videoTrimmerActivity != null) {
            this.target = null;
            videoTrimmerActivity.tvTimeControl = null;
            videoTrimmerActivity.seekBarTrimmer = null;
            videoTrimmerActivity.tvDuration = null;
            videoTrimmerActivity.layoutAd = null;
            return;
        }
        // Any unbind call after the first ends here, since target was set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
