// Stand-in for the ad SDK's AdMob unit ids (ads.network.core.AdmobKey), a plain Gson model.
package ads.network.core;

public class AdmobKey {
    private String bannerId;
    private String interstitialId;
    private String nativeId;
    private String rewardedId;

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getNativeId() {
        return nativeId;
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
}
