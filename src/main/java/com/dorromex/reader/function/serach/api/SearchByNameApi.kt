/*
 * Posts the book name to SearchApiService.searchByName and turns the answered JSON array of Book
 * into SearchByNameBean items.
 */
package com.dorromex.reader.function.serach.api

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.function.serach.bean.SearchByNameBean
import com.dorromex.reader.function.store.bean.Book
import io.reactivex.Observable

/**
 * Description : 按书名搜索 the app's own server
 */
class SearchByNameApi : BaseApi() {

    var bookName: String = ""

    fun convert(result: String): List<SearchByNameBean> = JSON.parseArray(result, Book::class.java).map {
        // Each result is given sourceType 0 and an empty bookUrl, so it is opened by its id on the
        // own server.
        SearchByNameBean().apply { setSearchByNameBean(it.id.toString(), it.introduce, it.bookName, it.picUrl, 0, "", it.authorNickName) }
    }

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(SearchApiService::class.java)
                .searchByName(this)
    }
}
