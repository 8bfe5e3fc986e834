// Stand-in for the content-server client library com.bazooka.networklibs (not available): one
// suggested app, mapped by Gson.
package com.bazooka.networklibs.core.model;

public class MoreApp {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
