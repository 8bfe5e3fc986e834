/*
 * Binds the view fields of a SaveActivity to views found under a given root: the constructor
 * resolves each field by resource id, casts it to the field's type and stores it on the target,
 * and unbind clears every field again. Utils.findRequiredViewAsType fails when a view is missing
 * or has another type, and the quoted field name goes into that error message. The object supports
 * one bind followed by one unbind, with target recording which state it is in.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class SaveActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared.
     */
    public SaveActivity target;

    @UiThread
    public SaveActivity_ViewBinding(SaveActivity target, View source) {
        // Stored first so unbind can later reach the same activity whose fields are filled below.
        this.target = target;

        // The string only labels the field in a failure message; the view actually bound is
        // whichever one carries the given id.
        target.imgSaveBack = Utils.findRequiredViewAsType(source, R.id.img_rate_anim, "field 'imgSaveBack'", ImageView.class);
        target.imgyoutobe = Utils.findRequiredViewAsType(source, R.id.img_save_share_whatsapp, "field 'imgyoutobe'", ImageView.class);
        target.imgSaveHome = Utils.findRequiredViewAsType(source, R.id.img_rate_five, "field 'imgSaveHome'", ImageView.class);
        target.txtSaveFilePath = Utils.findRequiredViewAsType(source, R.id.txt_no_video, "field 'txtSaveFilePath'", TextView.class);
        target.imgSaveShareFacebook = Utils.findRequiredViewAsType(source, R.id.img_rate_four, "field 'imgSaveShareFacebook'", ImageView.class);
        target.lnSaveShareFacebook = Utils.findRequiredViewAsType(source, R.id.ln_rate_five, "field 'lnSaveShareFacebook'", LinearLayout.class);
        target.imgSaveShareTwitter = Utils.findRequiredViewAsType(source, R.id.img_save_home, "field 'imgSaveShareTwitter'", ImageView.class);
        target.lnSaveShareTwitter = Utils.findRequiredViewAsType(source, R.id.ln_rate_two, "field 'lnSaveShareTwitter'", LinearLayout.class);
        target.lnSaveHome = Utils.findRequiredViewAsType(source, R.id.ln_list_video_join_back, "field 'lnSaveHome'", LinearLayout.class);
        target.txtZaloWeChat = Utils.findRequiredViewAsType(source, R.id.text_button_back, "field 'txtZaloWeChat'", TextView.class);
        target.lnSaveShareWechat = Utils.findRequiredViewAsType(source, R.id.ln_save_home, "field 'lnSaveShareWechat'", LinearLayout.class);
        target.imgSaveShareInstagram = Utils.findRequiredViewAsType(source, R.id.img_rate_three, "field 'imgSaveShareInstagram'", ImageView.class);
        target.lnSaveShareInstagram = Utils.findRequiredViewAsType(source, R.id.ln_rate_four, "field 'lnSaveShareInstagram'", LinearLayout.class);
        target.imgSaveShareMessenger = Utils.findRequiredViewAsType(source, R.id.img_rate_two, "field 'imgSaveShareMessenger'", ImageView.class);
        target.lnSaveShareMessenger = Utils.findRequiredViewAsType(source, R.id.ln_rate_star, "field 'lnSaveShareMessenger'", LinearLayout.class);
        target.imgSaveShareWhatsapp = Utils.findRequiredViewAsType(source, R.id.img_save_share_facebook, "field 'imgSaveShareWhatsapp'", ImageView.class);
        target.lnSaveShareWhatsapp = Utils.findRequiredViewAsType(source, R.id.ln_save_share_all, "field 'lnSaveShareWhatsapp'", LinearLayout.class);
        target.imgSaveShareGoogle = Utils.findRequiredViewAsType(source, R.id.img_rate_one, "field 'imgSaveShareGoogle'", ImageView.class);
        target.lnSaveShareGoogle = Utils.findRequiredViewAsType(source, R.id.ln_rate_one, "field 'lnSaveShareGoogle'", LinearLayout.class);
        target.imgSaveShareMore = Utils.findRequiredViewAsType(source, R.id.img_save_back, "field 'imgSaveShareMore'", ImageView.class);
        target.lnSaveShareMore = Utils.findRequiredViewAsType(source, R.id.ln_rate_three, "field 'lnSaveShareMore'", LinearLayout.class);
        target.lnSaveToolbarBack = Utils.findRequiredViewAsType(source, R.id.ln_save_share_facebook, "field 'lnSaveToolbarBack'", LinearLayout.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layoutDuration, "field 'layoutAd'", LinearLayout.class);
        target.txtSaveDescribe = Utils.findRequiredViewAsType(source, R.id.txt_no_mp3, "field 'txtSaveDescribe'", TextView.class);
        target.layoutRate = Utils.findRequiredViewAsType(source, R.id.linear_button_maker, "field 'layoutRate'", LinearLayout.class);
        target.layoutThumbVideo = Utils.findRequiredViewAsType(source, R.id.recycler_mp3_gallery, "field 'layoutThumbVideo'", RelativeLayout.class);
        target.imgThumbVideo = Utils.findRequiredViewAsType(source, R.id.image_icon_unlock_video, "field 'imgThumbVideo'", ImageView.class);
        target.iconPlay = Utils.findRequiredViewAsType(source, R.id.ic_next_intro, "field 'iconPlay'", ImageView.class);
        target.lnInfo = Utils.findRequiredViewAsType(source, R.id.ll_text_style, "field 'lnInfo'", LinearLayout.class);
        target.imgCatfaceBanner = Utils.findRequiredViewAsType(source, R.id.img_ads, "field 'imgCatfaceBanner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the old target stays reachable
        // for the nulling below.
        SaveActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be undone only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the bound views, letting them be
        // collected once their view tree is gone.
        target.imgSaveBack = null;
        target.imgyoutobe = null;
        target.imgSaveHome = null;
        target.txtSaveFilePath = null;
        target.imgSaveShareFacebook = null;
        target.lnSaveShareFacebook = null;
        target.imgSaveShareTwitter = null;
        target.lnSaveShareTwitter = null;
        target.lnSaveHome = null;
        target.txtZaloWeChat = null;
        target.lnSaveShareWechat = null;
        target.imgSaveShareInstagram = null;
        target.lnSaveShareInstagram = null;
        target.imgSaveShareMessenger = null;
        target.lnSaveShareMessenger = null;
        target.imgSaveShareWhatsapp = null;
        target.lnSaveShareWhatsapp = null;
        target.imgSaveShareGoogle = null;
        target.lnSaveShareGoogle = null;
        target.imgSaveShareMore = null;
        target.lnSaveShareMore = null;
        target.lnSaveToolbarBack = null;
        target.layoutAd = null;
        target.txtSaveDescribe = null;
        target.layoutRate = null;
        target.layoutThumbVideo = null;
        target.imgThumbVideo = null;
        target.iconPlay = null;
        target.lnInfo = null;
        target.imgCatfaceBanner = null;
    }
}
