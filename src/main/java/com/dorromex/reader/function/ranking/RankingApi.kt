/*
 * Posts itself, carrying type, to StoreApiService.ranking and parses the answer into a Response
 * with fastjson.
 */
package com.dorromex.reader.function.ranking

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.function.store.api.StoreApiService
import com.dorromex.reader.function.store.bean.Response
import io.reactivex.Observable

/**
 * Description : 排行榜, the books of one ranking (0 追更榜, 1 完结榜, 2 热搜榜, 3 新书榜)
 */
class RankingApi : BaseApi() {

    /**
     * RankingFragment sets it from its position argument; left alone it is 0.
     */
    var type: Int = 0

    fun convert(result: String): Response? = JSON.parseObject(result, Response::class.java)

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(StoreApiService::class.java)
                .ranking(this)
    }
}
