// Stand-in for the content-server client library com.bazooka.networklibs (not available): a
// Retrofit callback that splits an answer into onSuccess (2xx with a body) and onFailed.
package com.bazooka.networklibs.core.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new NetworkError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFailed(new NetworkError(-1, t.getMessage()));
    }
}
