/*
 * Subclasses must implement error and success handling; the start and subscribe hooks do nothing
 * by default.
 */
package com.base.callback

import io.reactivex.disposables.Disposable

abstract class ResultCallback {
    open fun onStart() {}

    open fun onSubscribe(disposable: Disposable) {}

    abstract fun onError(error: Throwable)

    abstract fun onSuccess(response: String)
}
