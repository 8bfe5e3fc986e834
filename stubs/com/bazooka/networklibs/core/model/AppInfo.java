// Stand-in for the content-server client library com.bazooka.networklibs (not available): the
// newest published version and its update texts, mapped by Gson.
package com.bazooka.networklibs.core.model;

public class AppInfo {
    private int versionCode;
    private String forceUpdate;
    private String updateVi;
    private String updateEn;
    private String urlSwitch;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateVi() {
        return updateVi;
    }

    public String getUpdateEn() {
        return updateEn;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
