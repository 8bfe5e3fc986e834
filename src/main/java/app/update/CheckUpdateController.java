/*
 * Shows an in-app update dialog when a server reports a newer version code than the installed one.
 * start fetches a Firebase Remote Config counter and races it against a TimeoutTimer, with the
 * shared timedOut and resultHandled flags deciding which side acts. A changed counter triggers a
 * REST request whose result is cached in Prefs along with the counter; an unchanged counter, a
 * failed fetch, a timeout or a failed request fall back to the cached JSON. Both sources end in
 * checkVersion, which compares version codes and builds the dialog.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.LorriLor.VideoSlideshow.global.FirebaseConstants;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.AppUpdate;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;
import common.util.Prefs;
import common.util.AppLogger;

import app.remote.config.RemoteConfigHelper;
import app.remote.config.RemoteConfigSettings;
import app.remote.config.TimeoutTimer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

public class CheckUpdateController {

    public Activity activity;
    public RemoteConfigHelper remoteConfig;
    public TimeoutTimer timeoutTimer;
    /**
     * Both flags are read by the fetch listener and the timer callback: whichever runs first sets
     * its flag so the other does nothing further.
     */
    public boolean timedOut = false;
    public boolean resultHandled = false;
    public boolean logEnabled = true;


    public CheckUpdateController(Activity activity) {
        this.activity = activity;
        timeoutTimer = TimeoutTimer.getInstance();
        remoteConfig = RemoteConfigHelper.getInstance(this.activity);

    }

    public static CheckUpdateController create(Activity activity) {
        return new CheckUpdateController(activity);
    }


    public CheckUpdateController start() {
        requestFirebaseCheckUpdate();
        return this;
    }

    public CheckUpdateController setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    /**
     * Flags are reset before the activity check so a result state from an earlier call cannot
     * block this one.
     */
    public final void requestFirebaseCheckUpdate() {
        timedOut = false;
        resultHandled = false;
        if (null == activity) return;
        logInfo("starting requestFirebaseCheckUpdate()");

        final FirebaseRemoteConfig config = remoteConfig.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        config.fetch(RemoteConfigSettings.CACHE_EXPIRATION).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                if (!timedOut) {
                    resultHandled = true;
                    // activate is called before any value is read, whether or not this fetch
                    // succeeded.
                    config.activate();
                    if (task.isSuccessful()) {
                        // The remote long is narrowed to int and only tested for equality: remote
                        // 2 with saved 1 requests the server, remote 2 with saved 2 reads the
                        // cache.
                        int newApps = (int) config.getLong("VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP");
                        logInfo("Firebase > Get OK:  " + newApps);
                        // Only a changed remote value triggers a network request. An unchanged
                        // value reuses the stored JSON. The saved value defaults to 1, so a remote
                        // value of 1 on a first run skips the fetch. The new value is saved only
                        // once the request succeeds, so a failed one is asked again on a later run.
                        if (newApps != getSavedVersion()) {
                            requestCheckUpdate(newApps);
                        } else {
                            loadCachedUpdate();
                        }

                    } else {
                        loadCachedUpdate();

                    }
                }
            }
        });

        //Start my timer to control timeout situation
        timeoutTimer.start(new Runnable() {
            @Override
            public void run() {
                // resultHandled still false means the fetch hasn't reported; setting timedOut
                // makes its later callback a no-op, and the cached update is used instead.
                if (!resultHandled) {
                    //FirebaseOnCompleteListener doesn't triggered yet
                    timedOut = true;
                    logInfo("TIMES OUT");
                    loadCachedUpdate();
                } else {
                    timedOut = false;
                }
            }
        });
    }

    // Fetches the update info from the server, caches it with the remote value newApps and checks
    // the version
    public final void requestCheckUpdate(int newApps) {
        if (null == activity) return;
        logInfo("starting requestCheckUpdate()");
        // The package name and the device language code, e.g. en, are the two request arguments.
        RestClient.getInstance().getService().getCheckUpdate(activity.getPackageName(),
                Locale.getDefault().getLanguage()).enqueue(new NetworkCallback<NetResponse<AppUpdate>>() {
            @Override
            public void onSuccess(NetResponse<AppUpdate> data) {
                logInfo("starting requestCheckUpdate() > SUCCESS ");
                AppUpdate appUpdate = data.getData();
                Gson gson = new Gson();
                String json = gson.toJson(appUpdate);
                logInfo("JSON: " + json);
                // Counter and JSON are stored before checkVersion, so a later run with the same
                // counter reads this response from cache.
                saveVersion(newApps);
                saveAppUpdateJson(json);
                if (activity != null) {
                    CheckUpdateController.this.checkVersion(activity, appUpdate.getAppInfo());
                }


            }

            @Override
            public void onFailed(NetworkError error) {
                logWarning("requestCheckUpdate Error = " + error);
                // Falls back to the last stored response, which is empty on a first run and so
                // shows no dialog.
                loadCachedUpdate();
            }
        });
    }

    /**
     * An empty cache ends here with no dialog; otherwise the stored AppUpdate goes through the
     * same checkVersion path as a fresh response.
     */
    public final void loadCachedUpdate() {
        String json = getCachedUpdateJson();

        if (!TextUtils.isEmpty(json)) {
            logInfo("LOAD PHOTO FRAMES FROM CACHED");
            logInfo("JSON: " + json);
            Gson gson = new Gson();
            AppUpdate appUpdate = gson.fromJson(json, AppUpdate.class);
            if (activity != null) {
                checkVersion(activity, appUpdate.getAppInfo());
            }
        }
    }


    public final int getSavedVersion() {
        return Prefs.getInt("CHECK_UPDATE", 1);
    }

    public final void saveVersion(int value) {
        Prefs.putInt("CHECK_UPDATE", value);
    }

    public final void saveAppUpdateJson(String value) {
        Prefs.putString("APP_UPDATE", value);
    }


    public final String getCachedUpdateJson() {
        return Prefs.getString("APP_UPDATE", "");
    }


    public final void logInfo(String message) {
        if (logEnabled) {
            AppLogger.info("CheckUpdateController", message);
        }

    }


    public final void logWarning(String message) {
        if (logEnabled) {
            AppLogger.warn("CheckUpdateController", message);
        }

    }


    /**
     * Returns quietly on null appInfo; if the installed package can't be read, the current code
     * stays at 1. Example: server 25 against installed 24 shows the dialog, 24 or lower shows
     * nothing. forceUpdate is matched to yes in any letter case.
     */
    public final void checkVersion(@NonNull Activity activity, AppInfo appInfo) {
        if (null == appInfo) {
            return;
        }

        int newVersion = appInfo.getVersionCode();
        logInfo("NEW VERSION: " + newVersion);

        int currentVersionCode = 1;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersionCode = pInfo.versionCode;
            logInfo("currentVersionCode : " + currentVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (newVersion > currentVersionCode) {
            showUpdateDialog(activity, appInfo, appInfo.getForceUpdate().equalsIgnoreCase("yes"));
        }
    }


    /**
     * A forced update makes the dialog non-cancelable and hides the Later button, leaving Update
     * as the only way out.
     */
    public final void showUpdateDialog(final Activity activity, final AppInfo appInfo, boolean isForceUpdate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(!isForceUpdate);
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();


        //init custom layout
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_check_update, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        //set height for scroll view
        ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scroll_dialog_update);
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        // The scroll area gets a quarter of the screen height, e.g. 500 px on a 2000 px tall
        // screen, so long notes scroll inside it.
        params.height = (int) (metrics.heightPixels * 0.25);

        TextView textUpdateInfo = (TextView) dialogView.findViewById(R.id.text_update_info);
        // The text is HTML, parsed in compact mode from API 24 and with the one-argument call
        // below that.
        String updateInfo = ImageLoader.isVietnamese() ? appInfo.getUpdateVi() : appInfo.getUpdateEn();
        textUpdateInfo.setText(
                ImageLoader.getSdkVersion() >= 24 ?
                        Html.fromHtml(updateInfo, Html.FROM_HTML_MODE_COMPACT) :
                        Html.fromHtml(updateInfo));

        TextView textButtonLater = (TextView) dialogView.findViewById(R.id.text_button_later);
        textButtonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textButtonLater.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);

        TextView textButtonUpdate = (TextView) dialogView.findViewById(R.id.text_button_update);
        textButtonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // An empty switch URL opens this package's store page; a non-empty one opens that
                // URL instead.
                String urlSwitch = appInfo.getUrlSwitch();
                if (ImageLoader.isEmpty(urlSwitch)) {
                    ImageLoader.openPlayStore(activity, activity.getPackageName());
                } else {
                    ImageLoader.openUrl(activity, urlSwitch);
                }
            }
        });

        // The title feature is requested before show, since a window rejects feature requests once
        // its content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        //set width for custom layout view
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (metrics.widthPixels * 0.90);
        lp.dimAmount = 0.4f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

}
