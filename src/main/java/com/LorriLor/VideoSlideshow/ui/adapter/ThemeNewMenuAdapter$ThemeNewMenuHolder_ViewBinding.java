/*
 * Keeps the click view after wiring. unbind leaves both the holder's fields and the listener in
 * place.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two theme images and sends clicks on the container view to the holder's onClick.
 */
public class ThemeNewMenuAdapter$ThemeNewMenuHolder_ViewBinding implements Unbinder {
    public View clickTarget;

    @UiThread
    public ThemeNewMenuAdapter$ThemeNewMenuHolder_ViewBinding(ThemeNewMenuAdapter.ThemeNewMenuHolder holder, View view) {
        holder.imgCategory = Utils.findRequiredViewAsType(view, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
        holder.imgDown = Utils.findRequiredViewAsType(view, R.id.imgDown, "field 'imgDown'", ImageView.class);

        // findRequiredView throws if the layout has no container view, so the item layout must
        // define that id.
        View clickTarget = Utils.findRequiredView(view, R.id.container, "method 'onClick'");
        this.clickTarget = clickTarget;
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, but the holder's onClick ignores it and reports
                // only the adapter position.
                holder.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
