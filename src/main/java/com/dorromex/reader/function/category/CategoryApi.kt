/*
 * Posts itself as the JSON body, novelType and page, to StoreApiService.novelsOfType and parses
 * the answer into a Response with fastjson.
 */
package com.dorromex.reader.function.category

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.function.store.api.StoreApiService
import com.dorromex.reader.function.store.bean.Response
import io.reactivex.Observable

/**
 * Description : 分类, a page of the books of one NovelType
 */
class CategoryApi : BaseApi() {

    var novelType: Int = 0
    /**
     * Starts at 1 and nothing here changes it, so each request asks for page 1.
     */
    var page: Int = 1

    fun convert(result: String): Response? = JSON.parseObject(result, Response::class.java)

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(StoreApiService::class.java)
                .novelsOfType(this)
    }
}
