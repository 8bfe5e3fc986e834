/*
 * Finds four views of EditFilterActivity in a source view by id and stores them in its
 * package-private fields; unbind nulls the same fields. Every lookup is required, so a missing id
 * or a view of a different type throws during construction.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.videomaker.videoslideshow.videoeditor.R;

public class EditFilterActivity_ViewBinding implements Unbinder {
    public EditFilterActivity activity;

    @UiThread
    public EditFilterActivity_ViewBinding(EditFilterActivity target, View source) {
        this.activity = target;
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.line_media, "field 'layoutAd'", LinearLayout.class);
        target.lnBackFilter = Utils.findRequiredViewAsType(source, R.id.lnCheckUpdate, "field 'lnBackFilter'", LinearLayout.class);
        target.layoutDone = Utils.findRequiredViewAsType(source, R.id.lnShare, "field 'layoutDone'", LinearLayout.class);
        target.mCustomPreviewView = Utils.findRequiredViewAsType(source, R.id.custom, "field 'mCustomPreviewView'", CustomPreviewView.class);
    }

    /**
     * Works only once: the held target is cleared first, so a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditFilterActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.layoutAd = null;
        target.lnBackFilter = null;
        target.layoutDone = null;
        target.mCustomPreviewView = null;
    }
}
