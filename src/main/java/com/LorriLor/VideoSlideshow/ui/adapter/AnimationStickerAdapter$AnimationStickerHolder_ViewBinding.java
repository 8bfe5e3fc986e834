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
 * Binds the holder's two views and routes clicks on the contentad_logo view to onClickView. The
 * field names in the strings appear in lookup failure messages.
 */
public class AnimationStickerAdapter$AnimationStickerHolder_ViewBinding implements Unbinder {
    public View clickTarget;

    @UiThread
    public AnimationStickerAdapter$AnimationStickerHolder_ViewBinding(AnimationStickerAdapter.AnimationStickerHolder holder, View view) {
        holder.txtNameAnimSticker = c_2.c(view, R.id.txt_dialog_down_sticker_status_loading, "field 'txtNameAnimSticker'", TextView.class);
        holder.imgAnimSticker = c_2.c(view, R.id.imgTransition, "field 'imgAnimSticker'", ImageView.class);

        View clickTarget = c_2.a(view, R.id.contentad_logo, "method 'onClickView'");
        // The click view is kept in a field so it stays reachable after construction.
        this.clickTarget = clickTarget;
        clickTarget.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                holder.onClickView();
            }
        });
    }
}
