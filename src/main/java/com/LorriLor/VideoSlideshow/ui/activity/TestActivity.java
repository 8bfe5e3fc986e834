/*
 * Shows a screen whose two buttons end the activity, handing the activity that started it
 * RESULT_OK or RESULT_CANCELED. initView reads binding, so it relies on the binding already being
 * inflated when it runs.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;

import app.ui.binding.TestBinding;

/**
 * Debug screen with two buttons that close it with a success or a failure result.
 */
public class TestActivity extends BaseActivityView<TestBinding> {
    public Button btnSuccess;
    public Button btnFailed;

    @Override
    public TestBinding inflateBinding(LayoutInflater inflater) {
        return TestBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        btnSuccess = binding.btnSuccess;
        btnFailed = binding.btnFailed;
        btnSuccess.setOnClickListener(this::onSuccess);
        btnFailed.setOnClickListener(this::onFailed);
    }

    public void onSuccess(View view) {
        // The result is set before finish so that the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    public void onFailed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
