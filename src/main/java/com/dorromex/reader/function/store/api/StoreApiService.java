/*
 * Declares three POST requests to the store server; each sends its request object as the body and
 * returns the reply as an unparsed string that the caller converts.
 */
package com.dorromex.reader.function.store.api;

import com.dorromex.reader.function.category.CategoryApi;
import com.dorromex.reader.function.ranking.RankingApi;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StoreApiService {
    @POST("novelInfoCon/getRecommendNovelInfo")
    Observable<String> recommend(@Body StoreApi storeApi);

    @POST("novelInfoCon/getNovelInfoByType")
    Observable<String> novelsOfType(@Body CategoryApi categoryApi);

    @POST("novelInfoCon/getRankingNovelInfo")
    Observable<String> ranking(@Body RankingApi rankingApi);
}
