/*
 * Declares Retrofit endpoints that fetch raw page bodies from a URL given at call time, each
 * returning the unparsed ResponseBody as a Single.
 */
package com.dorromex.reader.model.remotev2;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BookApiV2 {

    @GET
    Single<ResponseBody> getHTMLContent(@Url String url);

    @FormUrlEncoded
    @POST
    Single<ResponseBody> postHTMLContent(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Marks the caller-built body as form data, whereas postHTMLContent has Retrofit encode the
     * map itself.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded;")
    @POST
    Single<ResponseBody> postHTMLContentWithRawBody(@Url String url, @Body RequestBody requestBody);
}
