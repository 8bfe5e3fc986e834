package com.LorriLor.VideoSlideshow.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.LorriLor.VideoSlideshow.service.ApiService;
import com.bazooka.networklibs.core.network.RestClient;
import com.videomaker.videoslideshow.videoeditor.R;

import app.effects.ViewUtils;
import app.tracking.events.EventLogger;
import app.tracking.events.TrackingEvent;
import common.util.DialogHelper;
import common.util.ImageLoader;
import common.util.ToastUtils;

/**
 * Base of the app's screens. onCreate runs, in order: {@link #initWindow()} (window features, before
 * any content), {@link #inflateBinding}, setContentView of the binding's root, {@link #initView()},
 * {@link #initData()} and {@link #loadAds()}. It also holds the shared helpers: design-size scaling,
 * the storage permission, the loading dialog and small dialogs.
 */
public abstract class BaseActivityView<B extends ViewBinding> extends AppCompatActivity {

    /** Request code of the storage permission; the screens' onRequestPermissionsResult handle it. */
    public static final int REQUEST_STORAGE_PERMISSION = 102;

    /**
     * Set in onCreate right after initWindow, so it is still null inside initWindow; window hooks
     * must not touch it.
     */
    public B binding;

    public abstract B inflateBinding(LayoutInflater inflater);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features such as FEATURE_NO_TITLE have to be requested before setContentView adds
        // content, or Android throws, so this hook must stay ahead of the binding.
        initWindow();
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
        loadAds();
    }

    // ---------------------------------------------------------------- hooks

    /** Window features (no title, full screen); runs before the content is set. */
    public void initWindow() {
    }

    /** Finds and sets up the views; runs right after setContentView. */
    public void initView() {
    }

    /** Loads the screen's data; runs after initView. */
    public void initData() {
    }

    /** Loads the screen's ads; runs last in onCreate. */
    public void loadAds() {
    }

    /** Runs once the storage permission is granted (see {@link #requestStoragePermission()}). */
    public void onPermissionResult() {
    }

    /** Puts the screen's lists back to their first state. */
    public void resetViews() {
    }

    // ---------------------------------------------------------------- window

    public void requestNoTitle(Activity activity) {
        // An AppCompatActivity takes window features through its compat delegate. The plain call
        // is for other activities. Both must run before setContentView.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public void enterFullScreen(Activity activity) {
        // The mask equals the value, so only the full-screen bit changes and the other window
        // flags stay as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Holds only while this window is visible. clearKeepScreenOn undoes it.
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ---------------------------------------------------------------- design sizes

    /** Width and height in pixels of the 1080-px-wide design, scaled to this screen. */
    public void setViewSizeBy1080(View view, int width, int height) {
        ViewUtils.setSize(view, width, height);
    }

    public void setSquareSizeBy1080(View view, int size) {
        ViewUtils.resizeSquare(view, size);
    }

    /** The same on the 720-px-wide design some screens were drawn on. */
    public void setViewSizeBy720(View view, int width, int height) {
        ViewUtils.setSize(view, width, height, 720);
    }

    public void setSquareSizeBy720(View view, int size) {
        ViewUtils.setSize(view, size, size, 720);
    }

    // ---------------------------------------------------------------- permission

    /**
     * Storage access: when it is already granted, or the device runs Android 13 or later (where
     * the storage permissions no longer exist and media is read through its own permissions),
     * {@link #onPermissionResult()} runs at once. Otherwise the permissions are asked for with
     * {@link #REQUEST_STORAGE_PERMISSION}; the screen's onRequestPermissionsResult goes on.
     */
    public void requestStoragePermission() {
        // The version check comes first and short-circuits, so on Android 13 and later the
        // permission is never checked or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            onPermissionResult();
            return;
        }
        // Both permissions are asked for in one prompt. The answer arrives asynchronously in
        // onRequestPermissionsResult with code 102, and onPermissionResult is not called from
        // here.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_STORAGE_PERMISSION);
    }

    // ---------------------------------------------------------------- dialogs and messages

    public void showLoading() {
        // The loading dialog is one shared instance; this shows it with the default text.
        DialogHelper.getInstance().showLoading(this, getString(R.string.core_loading));
    }

    public void showLoadingMessage(String message) {
        DialogHelper.getInstance().showLoading(this, message);
    }

    public void hideProgress() {
        // Pairs with showLoading and showLoadingMessage; prepareExit also calls it.
        DialogHelper.getInstance().dismissLoading(this);
    }

    /** A message with one OK button. */
    public void showNotifyDialog(String message) {
        // Shown on this activity's window, so it must be called on the main thread while the
        // activity is running.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.core_button_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void showMessage(String message) {
        ToastUtils.showText(message);
    }

    /** Adds a saved file to the media store. The flag is not used (the app passes false). */
    public void scanMediaFile(String path, boolean flag) {
        ImageLoader.scanFile(this, path);
    }

    /** Closes what the screen still shows before it leaves. */
    public void prepareExit() {
        hideProgress();
    }

    /** Records an analytics event. */
    public void trackEvent(TrackingEvent event) {
        EventLogger.logEvent(event);
    }

    // ---------------------------------------------------------------- network

    /** The content server's lists (themes, stickers, music, the country lookup). */
    public ApiService getApiService() {
        return (ApiService) RestClient.getInstance(ApiService.class).getCustomService();
    }

    /**
     * NetworkInfo and getActiveNetworkInfo are deprecated from Android 10; the annotation silences
     * the warnings.
     */
    @SuppressWarnings("deprecation")
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network. Callers read null as
        // offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
