/*
 * Fetches hot search words through ListApiService and parses the logged reply into a Response.
 */
package com.dorromex.reader.function.listData.api

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.blankj.utilcode.util.LogUtils
import com.dorromex.reader.function.store.bean.Response
import io.reactivex.Observable

/**
 * Description : 搜索
 */
class SearchHotApi : BaseApi() {

    fun convert(result: String): Response? {
        LogUtils.e(result)
        // The result type is nullable, so callers must handle a null Response.
        return JSON.parseObject(result, Response::class.java)
    }

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(ListApiService::class.java)
                .hotSearchWordsInfos(this)
    }

    /**
     * Returns this same instance unchanged, so calling it again repeats the same request.
     */
    fun nextPage(): SearchHotApi {
        return this
    }
}
