/*
 * Runs API requests as Rx chains that retry, convert the raw string response and switch threads.
 * Each chain can be tied to the lifecycle of its owning fragment. request handles a single
 * ApiConfig through ApiSubscriber. requestList runs many ApiConfigs, collects each converted
 * result in a shared map keyed by ApiConfig, and passes that map to HttpListSubscriber once every
 * request has emitted.
 */
package com.base.global.http

import android.content.Context
import com.base.global.AppGlobals
import com.base.global.http.api.ApiConfig
import com.base.callback.ResultCallback
import com.base.convert.ApiResponseConverter
import com.base.global.http.subscriber.ApiSubscriber
import com.base.global.rx.bindIOToMainThread
import com.base.global.rx.bindLifeCycle
import com.base.global.rx.untilDestroy
import com.base.library.rxRetrofit.common.retry.RetryFunction
import com.base.library.rxRetrofit.http.httpList.HttpListConfig
import com.base.library.rxRetrofit.http.httpList.HttpListSubscriber
import com.base.library.rxRetrofit.http.httpList.HttpObserver
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable

class HttpManager {

    private var activity: RxAppCompatActivity? = null
    private var fragment: RxFragment? = null

    constructor(fragment: RxFragment) {
        this.fragment = fragment
    }

    constructor()

    /**
     * Uses the fragment's context when there is one and otherwise falls back to the application
     * context. In that case AppGlobals.application must already have been set.
     */
    private fun getContext(): Context {
        val context = activity ?: fragment?.context ?: AppGlobals.application.applicationContext
        context ?: throw Throwable("context is null")
        return context
    }

    /**
     * retryWhen sits before the converter, so only failures from the source observable are
     * retried. Conversion errors go straight to the subscriber.
     */
    fun request(api: ApiConfig, listener: ResultCallback) {
        val observable: Observable<String> = api.observable
                // retry when error
                .retryWhen(RetryFunction(api.retry))
                // parse response
                .map(ApiResponseConverter(api))
        // With the no-arg constructor there is no fragment, so no lifecycle binding is applied.
        observable.bindIOToMainThread().bindLifeCycle(untilDestroy(fragment, activity))
                .subscribe(ApiSubscriber(getContext(), api, listener))
    }

    /**
     * Each API emits one Unit, and buffer(apis.size) gathers them into a single list. For example,
     * with 3 APIs the subscriber gets one emission after all 3 have finished. An empty array makes
     * buffer(0) throw.
     */
    fun requestList(apis: Array<ApiConfig>, listener: HttpObserver, config: HttpListConfig) {
        val resultMap: HashMap<ApiConfig, Any> = HashMap()
        val requests = Observable.fromArray(*apis)
        // concatMap runs the requests one at a time in array order. flatMap runs them all at once,
        // so they finish in any order; the map still keys each result by its ApiConfig.
        val observable = if (config.order) {
            requests.concatMap { requestSingleApi(it, resultMap, listener) }
        } else {
            requests.flatMap { requestSingleApi(it, resultMap, listener) }
        }
        val buffered = observable.buffer(apis.size)
        buffered.bindIOToMainThread().bindLifeCycle(untilDestroy(fragment, activity))
                .subscribe(HttpListSubscriber(getContext(), resultMap, config, listener))
    }

    /**
     * The map step runs on io threads, and with flatMap several can write at the same time. That
     * is why HashMap writes are synchronized. A duplicate ApiConfig overwrites the earlier result.
     */
    private fun requestSingleApi(api: ApiConfig, resultMap: HashMap<ApiConfig, Any>, listener: HttpObserver): Observable<Unit> {
        return api.observable
                // retry when error
                .retryWhen(RetryFunction(api.retry))
                // parse response
                .map(ApiResponseConverter(api))
                // map single result
                .map { synchronized(resultMap) { resultMap[api] = listener.onSingleNext(api, it) } }
                // deal thread
                .bindIOToMainThread()
                // bind life cycle
                .bindLifeCycle(untilDestroy(fragment, activity))
    }

}
