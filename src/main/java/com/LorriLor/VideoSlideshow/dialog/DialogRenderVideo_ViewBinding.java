/*
 * Binds a DialogRenderVideo in ButterKnife style: the constructor looks up each view by id in the
 * source view and assigns it to the matching public field of the target. It must run on the UI
 * thread with a source view that holds every id listed, because each lookup is required. Four of
 * the views get debounced click listeners whose clicks pass a null MotionEvent, so the receiving
 * handler can rely only on the clicked view. unbind removes those listeners and may be called
 * once.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.videomaker.videoslideshow.videoeditor.R;

/**
 * Binds the views to fields on the target and routes the four clickable views to
 * target.onTouch. The views are kept here so unbind can clear them.
 */
public class DialogRenderVideo_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  public View layoutCancelView;

  public View txtWaitRenderView;

  public View txtCancelRenderView;

  public View txtRenderErrorView;

  @UiThread
  public DialogRenderVideo_ViewBinding(final DialogRenderVideo target, View source) {
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // and the lookup also fails if the view is of another class, so the layout must match these
    // ids and types.
    target.txtStayRenderingError = Utils.findRequiredViewAsType(source, R.id.txt_rate_submit, "field 'txtStayRenderingError'", TextView.class);
    target.txtRenderYourVideo = Utils.findRequiredViewAsType(source, R.id.txt_name_theme_new, "field 'txtRenderYourVideo'", TextView.class);
    target.progressPercentRender = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressPercentRender'", LottieAnimationView.class);
    target.txtStayRendering = Utils.findRequiredViewAsType(source, R.id.txt_rate_not_now, "field 'txtStayRendering'", TextView.class);
    target.linearAdRender = Utils.findRequiredViewAsType(source, R.id.linear_ad_edit_sticker, "field 'linearAdRender'", LinearLayout.class);
    View view;
    // The view is looked up once, cast for the field and kept in layoutCancelView so unbind can
    // detach its listener later.
    view = Utils.findRequiredView(source, R.id.linear_button_start_join, "field 'layoutCancel' and method 'onclickView'");
    target.layoutCancel = Utils.castView(view, R.id.linear_button_start_join, "field 'layoutCancel'", LinearLayout.class);
    layoutCancelView = view;
    // The debouncing listener drops taps that come too quickly after another, so a double tap
    // triggers onTouch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A click has no touch event, so null is passed; onTouch reads only p0's id.
        target.onTouch(p0, null);
      }
    });
    target.imgCancelRender = Utils.findRequiredViewAsType(source, R.id.image_ads_loading, "field 'imgCancelRender'", ImageView.class);
    // Kept as a plain View, so any view class with this id is accepted.
    target.layoutTransparentRender = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutTransparentRender'");
    target.layoutViewAlert = Utils.findRequiredView(source, R.id.layout_play, "field 'layoutViewAlert'");
    target.txtStillCancelRender = Utils.findRequiredViewAsType(source, R.id.txt_rate_title, "field 'txtStillCancelRender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_save_describe, "field 'txtWaitRenderDialog' and method 'onclickView'");
    target.txtWaitRenderDialog = Utils.castView(view, R.id.txt_save_describe, "field 'txtWaitRenderDialog'", LinearLayout.class);
    txtWaitRenderView = view;
    // Same pattern as the cancel view: the field is set, the view is stored for unbind, and clicks
    // go through a debounced listener into onTouch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouch(p0, null);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCurrentVersionSetting, "field 'txtCancelRenderDialog' and method 'onclickView'");
    target.txtCancelRenderDialog = Utils.castView(view, R.id.txtCurrentVersionSetting, "field 'txtCancelRenderDialog'", LinearLayout.class);
    txtCancelRenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouch(p0, null);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name_text_edit, "field 'txtRenderError' and method 'onclickView'");
    target.txtRenderError = Utils.castView(view, R.id.txt_name_text_edit, "field 'txtRenderError'", TextView.class);
    txtRenderErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouch(p0, null);
      }
    });
    target.llAlertRenderActivity = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'llAlertRenderActivity'", LinearLayout.class);
    target.imgEmojiAlertRender = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'imgEmojiAlertRender'", ImageView.class);
    target.layoutAlertRender = Utils.findRequiredViewAsType(source, R.id.layoutHome, "field 'layoutAlertRender'", RelativeLayout.class);
    target.rlRender = Utils.findRequiredViewAsType(source, R.id.rl_detail_sticker, "field 'rlRender'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A second call finds the field already null and throws here instead of failing on the nulls
    // below.
    if (layoutCancelView == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its field is cleared, which ends the click path from that
    // view into target.onTouch.
    layoutCancelView.setOnClickListener(null);
    layoutCancelView = null;
    txtWaitRenderView.setOnClickListener(null);
    txtWaitRenderView = null;
    txtCancelRenderView.setOnClickListener(null);
    txtCancelRenderView = null;
    txtRenderErrorView.setOnClickListener(null);
    txtRenderErrorView = null;
  }
}
