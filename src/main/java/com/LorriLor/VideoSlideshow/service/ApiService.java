package com.LorriLor.VideoSlideshow.service;

import com.LorriLor.VideoSlideshow.service.response.MusicResponse;
import com.LorriLor.VideoSlideshow.service.response.ThemeResponse;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Url;

/**
 * The content server's lists, relative to GlobalDef.API_IP. Obtained through
 * RestClient.getInstance(ApiService.class).getCustomService().
 */
public interface ApiService {

    /**
     * Resolved against the client's base address, with the key sent as the query parameter "key".
     */
    @GET("App/VideoEditor/Themes/VideoMaker_Themes.php")
    Call<NetResponse<ThemeResponse>> getThemeServer(@Query("key") String appKey);

    /**
     * The path is relative to the server address, e.g. "App/VideoEditor/Stickers/..._Stickers.php".
     */
    @GET
    Call<NetResponse<Data>> getListSticker(@Url String path, @Query("key") String appKey);

    /**
     * Answers the country code as plain text, e.g. "US\n".
     */
    @GET
    Call<String> getLocalISO(@Url String url);

    /**
     * Same base address and key parameter as the theme list.
     */
    @GET("App/VideoEditor/Music/VideoMaker_Music.php")
    Call<NetResponse<MusicResponse>> getListMusic(@Query("key") String appKey);
}
