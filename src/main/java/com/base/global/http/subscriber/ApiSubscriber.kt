/*
 * Relays one request's Rx events to a ResultCallback: subscribing calls onStart and then hands
 * over the Disposable, each body goes to onSuccess, and an error goes to onError.
 */
package com.base.global.http.subscriber

import android.content.Context
import com.base.callback.ResultCallback
import com.base.global.http.api.ApiConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands one request's events to its ResultCallback.
 */
class ApiSubscriber(private val context: Context, private val api: ApiConfig, private val listener: ResultCallback) : Observer<String> {

    override fun onSubscribe(d: Disposable) {
        listener.onStart()
        listener.onSubscribe(d)
    }

    override fun onNext(response: String) {
        listener.onSuccess(response)
    }

    override fun onError(e: Throwable) {
        listener.onError(e)
    }

    /**
     * Completion is not passed on to the callback.
     */
    override fun onComplete() {}
}
