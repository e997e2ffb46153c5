package com.dorromex.reader.function.listData.api

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.base.library.utils.utilcode.util.d
import com.dorromex.reader.function.store.bean.Response
import io.reactivex.n

/**
 * Description : 搜索
 */
class SearchHotApi : BaseApi() {

    fun convert(result: String): Response? {
        // Logs the raw response before parsing.
        d.e(result)
        return JSON.parseObject(result, Response::class.java)
    }

    override fun getObservable(): n<String> {
        return getRetrofit().create(ListApiService::class.java)
                .hotSearchWordsInfos(this)
    }

    /**
     * Returns this same instance without changing any field.
     */
    fun nextPage(): SearchHotApi {
        return this
    }
}
