/*
 * Declares the community API's GET requests; each returns the raw JSON as a JsonElement so that
 * RemoteRepository can pick out the part it needs. The leading slash makes each path start at the
 * host of the base URL, dropping any path the base URL has.
 */
package com.dorromex.reader.model.remote;

import com.google.gson.JsonElement;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The book-community API's requests.
 */
public interface BookApi {
    @GET("/ranking/gender")
    Single<JsonElement> getBillboardPackage();

    @GET("/ranking/{rankingId}")
    Single<JsonElement> getBillBooks(@Path("rankingId") String rankingId);

    @GET("/mix-atoc/{bookId}")
    Single<JsonElement> getBookChapterPackage(@Path("bookId") String bookId, @Query("view") String view);

    /**
     * start and limit are always sent; Retrofit omits a query parameter whose value is null, so a
     * null tag or gender is left out of the request.
     */
    @GET("/book-list")
    Single<JsonElement> getBookList(@Query("duration") String duration, @Query("sort") String sort,
                                    @Query("start") int start, @Query("limit") int limit,
                                    @Query("tag") String tag, @Query("gender") String gender);

    @GET("/book-list/{bookListId}")
    Single<JsonElement> getBookListDetail(@Path("bookListId") String bookListId);

    @GET("/book/auto-complete")
    Single<JsonElement> getKeyWords(@Query("query") String query);
}
