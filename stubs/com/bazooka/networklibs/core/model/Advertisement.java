// Stand-in for the content-server client library com.bazooka.networklibs (not available): the
// remote ad configuration (which networks, which order, the Facebook unit ids, the country),
// mapped by Gson.
package com.bazooka.networklibs.core.model;

public class Advertisement {
    private String local;
    private boolean adMob;
    private boolean facebook;
    private boolean typeAdFirst;
    private String fbAdsBanner;
    private String fbAdsFull;
    private String fbAdsNative;
    private String fbAdsRewarded;
    private String fbAdsNativeBanner;

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public boolean isAdMob() {
        return adMob;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public boolean isTypeAdFirst() {
        return typeAdFirst;
    }

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public String getFbAdsRewarded() {
        return fbAdsRewarded;
    }

    public String getFbAdsNativeBanner() {
        return fbAdsNativeBanner;
    }
}
