/*
 * Wires a sticker holder to its layout views and routes debounced taps to the holder's
 * onClickView, then undoes that wiring on unbind. The constructor fills the holder's two view
 * fields and keeps the click view, so unbind can detach its listener.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnimationStickerAdapter$AnimationStickerHolder_ViewBinding implements Unbinder {
    public AnimationStickerAdapter.AnimationStickerHolder target;
    public View clickTarget;

    @UiThread
    public AnimationStickerAdapter$AnimationStickerHolder_ViewBinding(AnimationStickerAdapter.AnimationStickerHolder holder, View view) {
        this.target = holder;
        holder.txtNameAnimSticker = Utils.findRequiredViewAsType(view, R.id.txt_dialog_down_sticker_status_loading, "field 'txtNameAnimSticker'", TextView.class);
        holder.imgAnimSticker = Utils.findRequiredViewAsType(view, R.id.imgTransition, "field 'imgAnimSticker'", ImageView.class);

        // The lookup throws if the view is absent, so the layout must contain this id.
        View clickTarget = Utils.findRequiredView(view, R.id.contentad_logo, "method 'onClickView'");
        this.clickTarget = clickTarget;
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClickView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnimationStickerAdapter.AnimationStickerHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNameAnimSticker = null;
        target.imgAnimSticker = null;
        // Detaching the listener stops the view from calling back into a released holder.
        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
