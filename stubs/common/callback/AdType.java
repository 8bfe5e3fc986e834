// Stand-in for the ad SDK's network enum passed to a loaded native ad's callback
// (common.callback.AdType).
package common.callback;

public enum AdType {
    ADMOB,
    FACEBOOK
}
