package com.dorromex.reader.update.api

import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.dorromex.reader.update.entity.UpdateEntity
import io.reactivex.Observable

/**
 * Asks the app's own server for the newest version, telling it the installed one.
 */
class UpdateApi : BaseApi() {

    var currentVersion: Int = 0

    fun convert(result: String): UpdateEntity = JSON.parseObject(result, UpdateEntity::class.java)

    override fun getObservable(): Observable<String> {
        return getRetrofit().create(UpdateApiService::class.java)
                .updateCheck(this)
    }
}
