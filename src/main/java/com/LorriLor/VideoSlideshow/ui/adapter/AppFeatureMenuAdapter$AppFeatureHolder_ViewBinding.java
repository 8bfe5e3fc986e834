/*
 * Binds an app feature menu holder's background image and name text, and sends debounced taps on
 * the coordinator view to the holder's onClickView.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppFeatureMenuAdapter$AppFeatureHolder_ViewBinding implements Unbinder {
    public View clickTarget;

    @UiThread
    public AppFeatureMenuAdapter$AppFeatureHolder_ViewBinding(AppFeatureMenuAdapter.AppFeatureHolder holder, View view) {
        holder.imgBackground = Utils.findRequiredViewAsType(view, R.id.imgVideo, "field 'imgBackground'", ImageView.class);
        holder.txtNamApp = Utils.findRequiredViewAsType(view, R.id.txt_dialog_down_sticker_percents, "field 'txtNamApp'", TextView.class);

        // Debouncing ignores further taps that arrive before it resets, so a quick double tap
        // calls onClickView once.
        View clickTarget = Utils.findRequiredView(view, R.id.coordinator, "method 'onClickView'");
        this.clickTarget = clickTarget;
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.onClickView();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
