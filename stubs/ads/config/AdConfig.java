// Stand-in for the ad SDK's timing settings (ads.config.AdConfig), which HomeActivity fills from
// remote config.
package ads.config;

public class AdConfig {
    public static boolean flagTimeThemeAds;
    public static int timeDelayShowAds;
}
