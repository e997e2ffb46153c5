/*
 * Relays a requestList batch's subscription, error and completion straight to an HttpObserver.
 */
package com.base.library.rxRetrofit.http.httpList

import android.content.Context
import com.base.global.http.api.ApiConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives the one buffered list of requestList and hands the filled resultMap to the observer.
 */
class HttpListSubscriber(
        private val context: Context,
        private val resultMap: HashMap<ApiConfig, Any>,
        private val config: HttpListConfig,
        private val listener: HttpObserver
) : Observer<List<Unit>> {

    override fun onSubscribe(d: Disposable) {
        listener.onSubscribe(d)
    }

    /**
     * The emitted list's content is unused: the observer gets resultMap, the same map instance
     * given at construction, so whatever it holds at that moment is what the observer sees.
     */
    override fun onNext(t: List<Unit>) {
        listener.onNext(resultMap)
    }

    override fun onError(e: Throwable) {
        listener.onError(e)
    }

    override fun onComplete() {
        listener.onComplete()
    }
}
