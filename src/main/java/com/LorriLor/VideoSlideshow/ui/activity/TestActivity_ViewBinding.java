/*
 * Binds the test screen's two buttons and forwards their clicks to the activity's onSuccess and
 * onFailed handlers. The constructor finds each view, casts it to Button, keeps the raw view in
 * this binder and attaches a debouncing click listener. unbind clears the button fields and
 * detaches both listeners, so it has to run after construction and only once.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.videomaker.videoslideshow.videoeditor.R;

public class TestActivity_ViewBinding implements Unbinder {

    public TestActivity target;

    /**
     * Kept here rather than read back from the activity so unbind can still detach listeners after
     * the activity fields are nulled.
     */
    public View okButtonView;
    public View cancelButtonView;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        // Found once, then cast, so the same view serves both as the field and as the click
        // source.
        View okButtonViewTemp = Utils.findRequiredView(source, R.id.btnOK, "field 'btnSuccess' and method 'onSuccess'");
        target.btnSuccess = Utils.castView(okButtonViewTemp, R.id.btnOK, "field 'btnSuccess'", Button.class);
        this.okButtonView = okButtonViewTemp;
        // Repeated taps arriving before the previous click has been processed are dropped, so
        // onSuccess runs once per burst.
        okButtonViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSuccess(v);
            }
        });

        View cancelButtonViewTemp = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnFailed' and method 'onFailed'");
        target.btnFailed = Utils.castView(cancelButtonViewTemp, R.id.btnCancel, "field 'btnFailed'", Button.class);
        this.cancelButtonView = cancelButtonViewTemp;
        cancelButtonViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity parameter is captured directly, so the listener keeps calling it
                // until unbind detaches it.
                target.onFailed(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A second unbind throws, because okButtonView would already be null and cannot be
        // detached again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnSuccess = null;
        target.btnFailed = null;

        // Detaching the listeners drops the anonymous listeners that reference the activity.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
