/*
 * Finds ten views of EditStickerActivity in a source view by id and assigns them to its fields;
 * unbind sets the same ten fields back to null. Every lookup is required and typed, so a missing
 * id or a view of another class throws during construction. The activity reference kept here
 * guards against unbinding twice.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.videomaker.videoslideshow.videoeditor.R;

public class EditStickerActivity_ViewBinding implements Unbinder {
    public EditStickerActivity activity;

    /**
     * Each line pairs one id with one field, and the quoted text names the field in the lookup's
     * error message. Changing a layout id means changing the matching line here.
     */
    @UiThread
    public EditStickerActivity_ViewBinding(EditStickerActivity target, View source) {
        this.activity = target;
        target.lnStickerBack = Utils.findRequiredViewAsType(source, R.id.ln_save_share_instagram, "field 'lnStickerBack'", LinearLayout.class);
        target.lnStickerSave = Utils.findRequiredViewAsType(source, R.id.ln_save_share_twitter, "field 'lnStickerSave'", LinearLayout.class);
        target.lnPlayVideoSticker = Utils.findRequiredViewAsType(source, R.id.ln_download_sticker, "field 'lnPlayVideoSticker'", LinearLayout.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.line3, "field 'layoutAd'", LinearLayout.class);
        target.llEffectSticker = Utils.findRequiredViewAsType(source, R.id.ll_add_text, "field 'llEffectSticker'", LinearLayout.class);
        target.llContainerDurationSticker = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContainerDurationSticker'", LinearLayout.class);
        target.recyclerEffectSticker = Utils.findRequiredViewAsType(source, R.id.recyclerPhoto, "field 'recyclerEffectSticker'", RecyclerView.class);
        target.chooserSticker = Utils.findRequiredViewAsType(source, R.id.chip2, "field 'chooserSticker'", ChooserSticker.class);
        target.icStickersTxt = Utils.findRequiredViewAsType(source, R.id.honorRequest, "field 'icStickersTxt'", ImageView.class);
        target.imgAddSticker = Utils.findRequiredViewAsType(source, R.id.imgSticker, "field 'imgAddSticker'", ImageView.class);
    }

    /**
     * Throws IllegalStateException once the bindings have already been cleared; CallSuper requires
     * any override to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditStickerActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.lnStickerBack = null;
        target.lnStickerSave = null;
        target.lnPlayVideoSticker = null;
        target.layoutAd = null;
        target.llEffectSticker = null;
        target.llContainerDurationSticker = null;
        target.recyclerEffectSticker = null;
        target.chooserSticker = null;
        target.icStickersTxt = null;
        target.imgAddSticker = null;
    }
}
