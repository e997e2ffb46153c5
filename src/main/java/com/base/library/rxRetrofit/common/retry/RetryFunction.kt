/*
 * Turns a stream of errors into retry signals. Each error raises a shared counter. Once the
 * counter passes the configured count, the stream fails; until then, a timer emission delays the
 * next attempt.
 */
package com.base.library.rxRetrofit.common.retry

import android.util.Log
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryFunction(private val config: RetryConfig) : Function<Observable<Throwable>, Observable<*>> {
    /**
     * Kept per instance and never reset, so every error seen by this instance counts toward the
     * same limit.
     */
    private var retryCount: Int = 0

    override fun apply(
        observable: Observable<Throwable>
    ): Observable<*> {
        return observable.flatMap { throwable ->
            retryCount++
            if (retryCount > config.count) {
                Log.d("~~~", "Retry finish, cannot get data")
                Observable.error<Long>(
                    Throwable("Retry finish, cannot get data. Error is $throwable")
                )
            } else {
                // With delay 1000, increaseDelay 500 and retryCount 2, the wait is 1000 + 500 * 2
                // = 2000 ms.
                Log.d(
                    "~~~",
                    ("RetryFunc get error:" + throwable
                            + ",current count:" + retryCount + ", total retry.count:" + config.count)
                )
                // The delay grows linearly with every attempt
                Observable.timer(
                    (config.delay + config.increaseDelay * retryCount).toLong(),
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }
}
