/*
 * Finds the settings screen's views in a source view and stores them in the target activity's
 * fields; unbind later releases them. Each lookup goes through ButterKnife's Utils, which fails at
 * once when no view has that id or the view is not of the requested class. The target reference is
 * the shared state: it is set in the constructor and nulled by the first unbind, and a second
 * unbind throws.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; unbind treats null as the sign that
     * bindings were already cleared.
     */
    public SettingActivity target;

    /**
     * Must be called on the UI thread with the view tree that holds every listed id, because each
     * lookup is required and fails rather than leaving a field null.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // The quoted text names the target field and is used only in the error message when the
        // lookup or cast fails.
        target.imgPhotoEditorBack = Utils.findRequiredViewAsType(source, R.id.img_icon_store, "field 'imgPhotoEditorBack'", ImageView.class);
        target.rlPhotoEditorBack = Utils.findRequiredViewAsType(source, R.id.rlSubtitle, "field 'rlPhotoEditorBack'", LinearLayout.class);
        target.pathSavePhoto = Utils.findRequiredViewAsType(source, R.id.parallax, "field 'pathSavePhoto'", TextView.class);
        target.imvPath = Utils.findRequiredViewAsType(source, R.id.img_theme_new_done, "field 'imvPath'", ImageView.class);
        target.imvPolicy = Utils.findRequiredViewAsType(source, R.id.img_viewpager_image, "field 'imvPolicy'", ImageView.class);
        target.imvRate = Utils.findRequiredViewAsType(source, R.id.img_youtobe, "field 'imvRate'", ImageView.class);
        target.imvFeedBack = Utils.findRequiredViewAsType(source, R.id.img_sticker_new_done, "field 'imvFeedBack'", ImageView.class);
        target.imvShare = Utils.findRequiredViewAsType(source, R.id.imvCurrentVersion, "field 'imvShare'", ImageView.class);
        target.imvFollow = Utils.findRequiredViewAsType(source, R.id.img_sticker_new_next, "field 'imvFollow'", ImageView.class);
        target.imvUpdate = Utils.findRequiredViewAsType(source, R.id.imvFeedBack, "field 'imvUpdate'", ImageView.class);
        target.imvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.img_sticker_new_back, "field 'imvCurrentVersion'", ImageView.class);
        // The ln rows are requested as ConstraintLayout, so the layout must declare these ids with
        // that class or the cast check fails.
        target.lnPolicy = Utils.findRequiredViewAsType(source, R.id.ll_video_maker, "field 'lnPolicy'", ConstraintLayout.class);
        target.lnRate = Utils.findRequiredViewAsType(source, R.id.llseMusic, "field 'lnRate'", ConstraintLayout.class);
        target.lnFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_shadow_subtract, "field 'lnFeedBack'", ConstraintLayout.class);
        target.lnShare = Utils.findRequiredViewAsType(source, R.id.lnAdsBanner, "field 'lnShare'", ConstraintLayout.class);
        target.lnFollow = Utils.findRequiredViewAsType(source, R.id.ll_sticker, "field 'lnFollow'", ConstraintLayout.class);
        target.lnCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_next_add_text, "field 'lnCheckUpdate'", ConstraintLayout.class);
        // The three label fields are TextViews, so the ids they are bound to must point at text
        // views in the same layout.
        target.txtRateSetting = Utils.findRequiredViewAsType(source, R.id.tv_percent_dialog_theme, "field 'txtRateSetting'", TextView.class);
        target.txtShareSetting = Utils.findRequiredViewAsType(source, R.id.tv_shadow_number, "field 'txtShareSetting'", TextView.class);
        target.txtCurrentVersionSetting = Utils.findRequiredViewAsType(source, R.id.tv_number_video_join, "field 'txtCurrentVersionSetting'", TextView.class);
    }

    /**
     * CallSuper means any subclass that overrides unbind must still call this version so the
     * fields get cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local so this.target can be cleared first while the fields are
        // still reachable through the copy.
        SettingActivity target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every view field means the activity holds no views after unbinding, and any
        // later use of a field fails with a null reference.
        target.imgPhotoEditorBack = null;
        target.rlPhotoEditorBack = null;
        target.pathSavePhoto = null;
        target.imvPath = null;
        target.imvPolicy = null;
        target.imvRate = null;
        target.imvFeedBack = null;
        target.imvShare = null;
        target.imvFollow = null;
        target.imvUpdate = null;
        target.imvCurrentVersion = null;
        target.lnPolicy = null;
        target.lnRate = null;
        target.lnFeedBack = null;
        target.lnShare = null;
        target.lnFollow = null;
        target.lnCheckUpdate = null;
        target.txtRateSetting = null;
        target.txtShareSetting = null;
        target.txtCurrentVersionSetting = null;
    }
}
