/*
 * Posts itself, carrying only page, to ListApiService.newNovel and parses the answer into a
 * Response; ListActivity and StoreFragment both use it at page 1.
 */
package com.dorromex.reader.function.listData.api

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.function.store.bean.Response
import io.reactivex.Observable

/**
 * Description : 最新, a page of the newest books
 */
class NewBookApi : BaseApi() {

    var page: Int = 1

    fun convert(result: String): Response? = JSON.parseObject(result, Response::class.java)

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(ListApiService::class.java)
                .newNovel(this)
    }
}
