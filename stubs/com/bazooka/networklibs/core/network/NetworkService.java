// Stand-in for the content-server client library com.bazooka.networklibs (not available): the
// library's own Retrofit service, the app-update check.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.core.model.AppUpdate;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface NetworkService {

    @GET("App/VideoEditor/Update/check_update.php")
    Call<NetResponse<AppUpdate>> getCheckUpdate(@Query("package") String packageName, @Query("lang") String language);
}
