package com.dorromex.reader.function.detail.api

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.function.store.bean.Chapters
import io.reactivex.Observable

/**
 * The first [pageSize] chapters of a book on the app's own server.
 */
class ChapterApi : BaseApi() {

    var novelInfoId: String = ""//作品的id
    var pageSize: Int = 20

    fun convert(result: String): Chapters? = JSON.parseObject(result, Chapters::class.java)

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(DetailApiService::class.java)
                .chapters(this)
    }
}
