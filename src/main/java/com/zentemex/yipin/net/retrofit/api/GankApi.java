/*
 * Retrofit interface with one GET whose path fills number and page, so 200 and 1 request
 * data/200/1, parsed as GankBeautyResult.
 */
package com.zentemex.yipin.net.retrofit.api;

import com.zentemex.yipin.beans.netmodel.GankBeautyResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GankApi {
    @GET("data/{number}/{page}")
    Observable<GankBeautyResult> getBeauties(@Path("number") int number, @Path("page") int page);
}
