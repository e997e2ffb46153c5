/*
 * Fetches the store's recommended books: getObservable posts this object to the recommend endpoint
 * and yields the raw reply text, which convert then turns into a list of Book.
 */
package com.dorromex.reader.function.store.api

import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.function.store.bean.Book
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable

/**
 * Description : 书城推荐, the books the store recommends, each with its RecommendType
 */
class StoreApi : BaseApi() {

    /**
     * The anonymous TypeToken subclass keeps the List<Book> element type that erasure would lose,
     * so Gson builds Book objects; malformed JSON makes Gson throw.
     */
    fun convert(result: String): List<Book> = Gson().fromJson(result, object : TypeToken<List<Book>>() {}.type)

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(StoreApiService::class.java)
                .recommend(this)
    }
}
