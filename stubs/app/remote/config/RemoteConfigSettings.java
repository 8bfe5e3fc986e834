// Stand-in for the remote-config wrapper's settings (app.remote.config.RemoteConfigSettings; in the
// tree also com.analytics.core / com.remote.config RemoteConfigSettings, FETCH_INTERVAL).
package app.remote.config;

public class RemoteConfigSettings {
    /**
     * How long fetched values stay fresh, in seconds.
     */
    public static final long CACHE_EXPIRATION = 3600L;
}
