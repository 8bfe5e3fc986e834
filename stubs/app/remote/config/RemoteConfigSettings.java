// Stand-in for the remote-config wrapper's settings (app.remote.config.RemoteConfigSettings).
package app.remote.config;

public class RemoteConfigSettings {
    /**
     * How long fetched values stay fresh, in seconds.
     */
    public static final long CACHE_EXPIRATION = 3600L;
}
