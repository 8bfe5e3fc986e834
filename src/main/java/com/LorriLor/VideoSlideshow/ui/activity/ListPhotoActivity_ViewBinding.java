/*
 * Looks up two required LinearLayouts by id in the source view and assigns them to
 * ListPhotoActivity's fields; unbind clears those fields again.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class ListPhotoActivity_ViewBinding implements Unbinder{
    public ListPhotoActivity target;

    @UiThread
    public ListPhotoActivity_ViewBinding(ListPhotoActivity target, View source){
        this.target = target;
        target.layoutAdDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'layoutAdDetail'", LinearLayout.class);
        target.layoutStart = Utils.findRequiredViewAsType(source, R.id.linear_ad_text_screen, "field 'layoutStart'", LinearLayout.class);
    }

    /**
     * Clears the stored target first, then clears both view fields through a local copy of that
     * target.
     */
    public void unbind(){
        ListPhotoActivity target = this.target;

        this.target = null;
        target.layoutAdDetail = null;
        target.layoutStart = null;
    }
}
