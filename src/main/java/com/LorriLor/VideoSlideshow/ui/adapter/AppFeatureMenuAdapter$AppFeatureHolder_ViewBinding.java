package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import d.b.b;
import d.b.c_2;

/**
 * Binds the menu holder's image and name views and sends clicks on the coordinator view to
 * onClickView.
 */
public class AppFeatureMenuAdapter$AppFeatureHolder_ViewBinding implements Unbinder {
    public View clickTarget;

    @UiThread
    public AppFeatureMenuAdapter$AppFeatureHolder_ViewBinding(AppFeatureMenuAdapter.AppFeatureHolder holder, View view) {
        holder.imgBackground = c_2.c(view, R.id.imgVideo, "field 'imgBackground'", ImageView.class);
        holder.txtNamApp = c_2.c(view, R.id.txt_dialog_down_sticker_percents, "field 'txtNamApp'", TextView.class);

        // The method name in the string appears only in lookup failures; the call made is
        // onClickView.
        View clickTarget = c_2.a(view, R.id.coordinator, "method 'onClickView'");
        this.clickTarget = clickTarget;
        clickTarget.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                holder.onClickView();
            }
        });
    }
}
