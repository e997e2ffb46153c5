/*
 * Callback contract for a batch of short-connection requests: every result arrives together in one
 * map keyed by ApiConfig, and failures arrive through onError.
 */
package com.base.library.rxRetrofit.http.httpList

import com.base.global.http.api.ApiConfig
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * 短连接返回数据
 */
abstract class HttpObserver {
    open fun onSubscribe(disposable: Disposable) {}

    abstract fun onNext(response: HashMap<ApiConfig, Any>)

    abstract fun onError(e: Throwable)

    open fun onComplete() {}

    /**
     * Overridable hook for a single request's result; by default it returns the raw string
     * unchanged.
     */
    open fun onSingleNext(api: ApiConfig, result: String): Any = result
}
