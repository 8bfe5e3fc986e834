// Stand-in for the ad SDK's id bundle (ads.network.core.KeyAdParameter), a plain Gson model.
package ads.network.core;

public class KeyAdParameter {
    private AdmobKey admobKey;
    private FacebookKey facebookKey;

    public KeyAdParameter(AdmobKey admobKey, FacebookKey facebookKey) {
        this.admobKey = admobKey;
        this.facebookKey = facebookKey;
    }

    public AdmobKey getAdmobKey() {
        return admobKey;
    }

    public FacebookKey getFacebookKey() {
        return facebookKey;
    }
}
