// Stand-in for the content-server client library com.bazooka.networklibs (not available): the
// status part of a server answer, mapped by Gson.
package com.bazooka.networklibs.core.network;

public class Meta {
    private int code;
    private boolean success;
    private String message;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
