// Stand-in for the ad SDK's Facebook placement ids (ads.network.core.FacebookKey), a plain Gson model.
package ads.network.core;

public class FacebookKey {
    private String bannerId;
    private String interstitialId;
    private String nativeId;
    private String rewardedId;
    private String nativeBannerId;

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getRewardedId() {
        return rewardedId;
    }

    public void setRewardedId(String rewardedId) {
        this.rewardedId = rewardedId;
    }

    public void setNativeBannerId(String nativeBannerId) {
        this.nativeBannerId = nativeBannerId;
    }
}
