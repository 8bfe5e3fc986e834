package com.LorriLor.VideoSlideshow;

import android.app.Application;
import android.content.Context;

/**
 * The application: hands its Context to the static helpers (Prefs, toasts, the local store).
 */
public class App extends Application {

    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getContext returns null until the application is created.
        instance = this;
    }
}
