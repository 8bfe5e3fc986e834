// Stand-in for the content-server client library com.bazooka.networklibs (not available): the
// envelope every list answer comes in, {"meta":{...},"data":...}, mapped by Gson.
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {
    private Meta meta;
    private T data;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }
}
