package com.zentemex.yipin.net.retrofit;

import com.zentemex.yipin.net.retrofit.api.AdvertiseApi;
import com.zentemex.yipin.utils.CommenValues;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWork {
    private static AdvertiseApi advertiseApi;

    public static AdvertiseApi getUrlAdverImageApi() {
        if (advertiseApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(new OkHttpClient())
                    .baseUrl(CommenValues.m_Method_Advertise)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            advertiseApi = retrofit.create(AdvertiseApi.class);
        }
        return advertiseApi;
    }
}
