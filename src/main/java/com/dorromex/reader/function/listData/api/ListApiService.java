/*
 * A Retrofit service for the list screens: each call posts its request object as the body and
 * emits the response as a raw String for the caller to parse.
 */
package com.dorromex.reader.function.listData.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ListApiService {
    @POST("novelInfoCon/getCompletNovelInfo")
    Observable<String> completeNovel(@Body CompleteApi completeApi);

    @POST("novelInfoCon/getHotSearchWordsInfos")
    Observable<String> hotSearchWordsInfos(@Body SearchHotApi searchHotApi);

    @POST("novelInfoCon/getNewNovel")
    Observable<String> newNovel(@Body NewBookApi newBookApi);
}
