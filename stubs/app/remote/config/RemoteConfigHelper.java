// Stand-in for the remote-config wrapper (app.remote.config.RemoteConfigHelper). It hands out the
// one FirebaseRemoteConfig stand-in, loaded with the defaults the caller passes.
package app.remote.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

public class RemoteConfigHelper {
    private static RemoteConfigHelper instance;

    private final FirebaseRemoteConfig remoteConfig = new FirebaseRemoteConfig();

    public static synchronized RemoteConfigHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }

    /**
     * devMode would shorten the fetch interval on a live backend; it changes nothing here.
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean devMode, Map<String, Object> defaults) {
        remoteConfig.setDefaults(defaults);
        return remoteConfig;
    }
}
