/*
 * Retrofit interface declaring four endpoints, each returning an RxJava Observable: a form-encoded
 * card login that posts an arbitrary field map, a form-encoded cabinet initialization with one
 * cabinetnum field, a POST to the base URL itself (the relative path ".") carrying a FansBean
 * serialized as the body, and a GET to search with the query parameter q, parsed as a list of
 * UrlImage.
 */
package com.zentemex.yipin.net.retrofit.api;

import com.zentemex.yipin.beans.AdvertiseBean;
import com.zentemex.yipin.beans.BaseResult;
import com.zentemex.yipin.beans.FansBean;
import com.zentemex.yipin.beans.netmodel.UrlImage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdvertiseApi {
    @FormUrlEncoded
    @POST("/api/box/cardLogin")
    Observable<BaseResult> postLoignIC(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("/ZDXSYZ/a/mouse/cabinet/interface/initial")
    Observable<BaseResult> postInitCabinet(@Field("cabinetnum") String cabinetnum);
    @POST(".")
    Observable<AdvertiseBean> getAdverTiseImages(@Body FansBean stringBody);

    @GET("search")
    Observable<List<UrlImage>> search(@Query("q") String q);

}
