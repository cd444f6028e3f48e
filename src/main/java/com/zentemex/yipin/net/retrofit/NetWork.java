/*
 * Lazily builds and caches one Retrofit service per API, each against its own base URL from
 * CommenValues, with Gson converting bodies and RxJava2 adapting calls to observable types. The
 * three getters share the private retrofit builder; each creates its service on its first call and
 * returns that same instance afterwards.
 */
package com.zentemex.yipin.net.retrofit;

import com.zentemex.yipin.net.retrofit.api.AdvertiseApi;
import com.zentemex.yipin.net.retrofit.api.GankApi;
import com.zentemex.yipin.net.retrofit.api.UrlImageApi;
import com.zentemex.yipin.utils.CommenValues;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWork {
    private static AdvertiseApi advertiseApi;
    private static GankApi gankApi;
    private static UrlImageApi urlImageApi;

    public static AdvertiseApi getUrlAdverImageApi() {
        if (advertiseApi == null) {
            advertiseApi = retrofit(CommenValues.m_Method_Advertise).create(AdvertiseApi.class);
        }
        return advertiseApi;
    }

    public static GankApi getGankApi() {
        if (gankApi == null) {
            gankApi = retrofit(CommenValues.m_Method_Gank).create(GankApi.class);
        }
        return gankApi;
    }

    public static UrlImageApi getUrlImageApi() {
        if (urlImageApi == null) {
            urlImageApi = retrofit(CommenValues.m_Method_UrlImage).create(UrlImageApi.class);
        }
        return urlImageApi;
    }

    /**
     * Each call creates a fresh OkHttpClient, so the three services do not share a connection
     * pool.
     */
    private static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(new OkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
