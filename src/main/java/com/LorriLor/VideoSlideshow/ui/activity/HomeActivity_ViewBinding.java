/*
 * Finds twenty-seven views of HomeActivity in a source view by id and assigns them to its fields;
 * unbind nulls the same twenty-seven fields. Twenty-six lookups are required and throw when the id
 * is missing or the view has another type; ivSettingHeader is optional and may stay null. The held
 * activity reference is the guard against unbinding twice.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity activity;

    /**
     * Lookups run in the order listed, so when a required id is missing the fields assigned before
     * it stay set, the later ones stay unset, and construction throws.
     */
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.activity = target;
        // Each view is cast to the class given, so a layout whose view type differs fails here
        // rather than at first use.
        target.buttonVideoMaker = Utils.findRequiredViewAsType(source, R.id.linear_ad_render_dialog, "field 'buttonVideoMaker'", LinearLayout.class);
        target.ivMaker = Utils.findRequiredViewAsType(source, R.id.info, "field 'ivMaker'", ImageView.class);
        target.imgName = Utils.findRequiredViewAsType(source, R.id.img_home_rate_us, "field 'imgName'", ImageView.class);
        target.imgHomeTrimmer = Utils.findRequiredViewAsType(source, R.id.img_emoji_alert_render, "field 'imgHomeTrimmer'", ImageView.class);
        target.imgHomeJoiner = Utils.findRequiredViewAsType(source, R.id.img_back_rendering, "field 'imgHomeJoiner'", ImageView.class);
        target.imgHomeMp3 = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgHomeMp3'", ImageView.class);
        target.imgHomeRateUs = Utils.findRequiredViewAsType(source, R.id.img_catface_banenr, "field 'imgHomeRateUs'", ImageView.class);
        target.imgHomeShare = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgHomeShare'", ImageView.class);
        target.iconMainHome = Utils.findRequiredViewAsType(source, R.id.ic_tutorial_click, "field 'iconMainHome'", ImageView.class);
        target.iconMainGallery = Utils.findRequiredViewAsType(source, R.id.ic_stickers_txt, "field 'iconMainGallery'", ImageView.class);
        target.btnMainGallery = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnMainGallery'", LinearLayout.class);
        target.btnMainHome = Utils.findRequiredViewAsType(source, R.id.btnSuccess, "field 'btnMainHome'", LinearLayout.class);
        target.rclStickerNew = Utils.findRequiredViewAsType(source, R.id.recyclerTransition, "field 'rclStickerNew'", RecyclerView.class);
        target.rclThemeNew = Utils.findRequiredViewAsType(source, R.id.recyclerVideo, "field 'rclThemeNew'", RecyclerView.class);
        target.tvNewSticker = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvNewSticker'", TextView.class);
        target.tvNewTheme = Utils.findRequiredViewAsType(source, R.id.tvTimeControl, "field 'tvNewTheme'", TextView.class);
        target.layoutAdTop = Utils.findRequiredViewAsType(source, R.id.line_no_mp3, "field 'layoutAdTop'", LinearLayout.class);
        target.imgCatfaceBanner = Utils.findRequiredViewAsType(source, R.id.img_ads, "field 'imgCatfaceBanner'", ImageView.class);
        // The optional lookup returns null when the id is absent, so code reading ivSettingHeader
        // must handle null.
        target.ivSettingHeader = Utils.findOptionalViewAsType(source, R.id.iv_myvideo_imgTrash, "field 'ivSettingHeader'", ImageView.class);
        // The drawer, the side-menu layouts and the ViewPager2 are typed lookups like the others
        // and follow the same required rule.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dragStart, "field 'mDrawerLayout'", DrawerLayout.class);
        target.layoutMenuLeft = Utils.findRequiredViewAsType(source, R.id.largeLabel, "field 'layoutMenuLeft'", LinearLayout.class);
        target.layoutAdMenuLeft = Utils.findRequiredViewAsType(source, R.id.jumpToEnd, "field 'layoutAdMenuLeft'", LinearLayout.class);
        target.btnBackMenuLeft = Utils.findRequiredViewAsType(source, R.id.browser_actions_menu_view, "field 'btnBackMenuLeft'", LinearLayout.class);
        target.rootTitle = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rootTitle'", RelativeLayout.class);
        target.btnStoreMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnStoreMenuLeft'", TextView.class);
        target.txtAdTop = Utils.findRequiredViewAsType(source, R.id.textEnd, "field 'txtAdTop'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.uniform, "field 'viewPager'", ViewPager2.class);
    }

    /**
     * Throws IllegalStateException if already unbound; otherwise it drops the target first and
     * then nulls every field it assigned, the optional one included.
     */
    @Override
    public void unbind() {
        HomeActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.buttonVideoMaker = null;
        target.ivMaker = null;
        target.imgName = null;
        target.imgHomeTrimmer = null;
        target.imgHomeJoiner = null;
        target.imgHomeMp3 = null;
        target.imgHomeRateUs = null;
        target.imgHomeShare = null;
        target.iconMainHome = null;
        target.iconMainGallery = null;
        target.btnMainGallery = null;
        target.btnMainHome = null;
        target.rclStickerNew = null;
        target.rclThemeNew = null;
        target.tvNewSticker = null;
        target.tvNewTheme = null;
        target.layoutAdTop = null;
        target.imgCatfaceBanner = null;
        target.ivSettingHeader = null;
        target.mDrawerLayout = null;
        target.layoutMenuLeft = null;
        target.layoutAdMenuLeft = null;
        target.btnBackMenuLeft = null;
        target.rootTitle = null;
        target.btnStoreMenuLeft = null;
        target.txtAdTop = null;
        target.viewPager = null;
    }
}
