/*
 * A Retrofit service for search: each call posts a request body and emits the raw String response,
 * for hot words or a book-name lookup.
 */
package com.dorromex.reader.function.serach.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchApiService {
    @POST("novelInfoCon/getHotSearchWordsInfos")
    Observable<String> hotSearch(@Body SearchHotApi searchHotApi);

    @POST("novelInfoCon/getNovelInfoByBookName")
    Observable<String> searchByName(@Body SearchByNameApi searchByNameApi);
}
