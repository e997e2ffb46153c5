/*
 * Retrofit endpoint that posts the given version as form field version_code to
 * system/upgrade_detection and returns the update details as an UpdateEntity.
 */
package com.dorromex.reader.update;

import com.dorromex.reader.update.entity.UpdateEntity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateCheckProtocol {
    @FormUrlEncoded
    @POST("system/upgrade_detection")
    Call<Response<UpdateEntity>> updateCheck(@Field("version_code")String version);
}
