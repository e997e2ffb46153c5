package com.dorromex.reader.function.serach.api

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.function.serach.bean.SearchHotResponse
import io.reactivex.Observable

/**
 * Description : 热门搜索词, a page at a time
 */
class SearchHotApi : BaseApi() {

    var page: Int = 1

    fun convert(result: String): SearchHotResponse? = JSON.parseObject(result, SearchHotResponse::class.java)

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(SearchApiService::class.java)
                .hotSearch(this)
    }

    /**
     * The next request asks for the next page.
     */
    fun nextPage(): SearchHotApi {
        page++
        return this
    }
}
