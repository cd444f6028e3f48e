/*
 * Retrofit interface with one GET to search, sending q as a query parameter and parsing a JSON
 * array into UrlImage objects.
 */
package com.zentemex.yipin.net.retrofit.api;

import com.zentemex.yipin.beans.netmodel.UrlImage;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UrlImageApi {
    @GET("search")
    Observable<List<UrlImage>> search(@Query("q") String q);
}
