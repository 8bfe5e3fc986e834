// Stand-in for the content-server client library com.bazooka.networklibs (not available): builds
// Retrofit 2.0.0-beta2 services on OkHttp and Gson against the app's server setting
// (GlobalDef.API_IP), one client per service class.
package com.bazooka.networklibs.core.network;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit.Converter;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {
    private static final Map<Class<?>, RestClient> clients = new HashMap<>();
    private static Retrofit retrofit;

    private final Object service;

    private RestClient(Class<?> serviceClass) {
        service = getRetrofit().create(serviceClass);
    }

    public static RestClient getInstance() {
        return getInstance(NetworkService.class);
    }

    public static synchronized RestClient getInstance(Class<?> serviceClass) {
        RestClient client = clients.get(serviceClass);
        if (client == null) {
            client = new RestClient(serviceClass);
            clients.put(serviceClass, client);
        }
        return client;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(GlobalDef.API_IP)
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public NetworkService getService() {
        return (NetworkService) service;
    }

    public Object getCustomService() {
        return service;
    }

    /**
     * Plain-text bodies (the country lookup) are read as they come; every other type is left to
     * Gson.
     */
    static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
            if (type != String.class) return null;
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody body) throws IOException {
                    return body.string();
                }
            };
        }
    }
}
