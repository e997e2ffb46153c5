/*
 * Retrofit endpoints for a book's details and chapters; each posts its api object as JSON and
 * answers the raw body.
 */
package com.dorromex.reader.function.detail.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DetailApiService {
    @POST("novelInfoCon/getNovelInfoById")
    Observable<String> detail(@Body DetailApi detailApi);

    @POST("novelInfoCon/getChapterInfos")
    Observable<String> chapters(@Body ChapterApi chapterApi);
}
