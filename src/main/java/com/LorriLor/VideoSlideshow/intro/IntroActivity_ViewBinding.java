/*
 * Fills IntroActivity's six public view fields from source by resource id and keeps a reference to
 * the target. Each lookup uses findRequiredViewAsType, which fails if the view is missing or not
 * of the requested type. The activity's own logic reads its binding object rather than these
 * fields.
 */
package com.LorriLor.VideoSlideshow.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.videomaker.videoslideshow.videoeditor.R;

import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class IntroActivity_ViewBinding implements Unbinder {
    public IntroActivity target;

    @UiThread
    public IntroActivity_ViewBinding(IntroActivity target, View source) {
        this.target = target;
        target.vpTip = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'vpTip'", ViewPager.class);
        target.indicatorTip = Utils.findRequiredViewAsType(source, R.id.imvFollow, "field 'indicatorTip'", CircleIndicator.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvNameVideo, "field 'tvSkip'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvNoDiscard, "field 'tvStart'", TextView.class);
        target.btn_tvStart = Utils.findRequiredViewAsType(source, R.id.btn_save_1080, "field 'btn_tvStart'", RelativeLayout.class);
        target.icNextIntro = Utils.findRequiredViewAsType(source, R.id.homeAsUp, "field 'icNextIntro'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
