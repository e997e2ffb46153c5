package com.dorromex.reader.function.listData.api;

import io.reactivex.Observable;

import kotlin.Metadata;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Metadata(d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'J\u0018\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\b\u001a\u00020\tH'J\u0018\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\b\u001a\u00020\u000bH'\u00a8\u0006\f", d2 = {"Lcom/dorromex/reader/function/listData/api/ListApiService;", "", "completeNovel", "Lio/reactivex/Observable;", "", "completeApi", "Lcom/dorromex/reader/function/listData/api/CompleteApi;", "hotSearchWordsInfos", "newBookApi", "Lcom/dorromex/reader/function/listData/api/SearchHotApi;", "newNovel", "Lcom/dorromex/reader/function/listData/api/NewBookApi;", "app_huaweiRelease"}, mv = {1, 1, 15})
public interface ListApiService {
    @POST("novelInfoCon/getCompletNovelInfo")
    Observable<String> completeNovel(@Body CompleteApi completeApi);

    @POST("novelInfoCon/getHotSearchWordsInfos")
    Observable<String> hotSearchWordsInfos(@Body SearchHotApi searchHotApi);

    @POST("novelInfoCon/getNewNovel")
    Observable<String> newNovel(@Body NewBookApi newBookApi);
}
