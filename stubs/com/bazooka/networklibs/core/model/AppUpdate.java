// Stand-in for the content-server client library com.bazooka.networklibs (not available): the
// app-update answer, mapped by Gson.
package com.bazooka.networklibs.core.model;

public class AppUpdate {
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
