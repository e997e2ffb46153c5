/*
 * Retrofit call for the version check: posts the UpdateApi object as the body and returns the raw
 * reply text.
 */
package com.dorromex.reader.update.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateApiService {
    @POST("system/upgrade_detection")
    Observable<String> updateCheck(@Body UpdateApi updateApi);
}
