/*
 * Wraps RxTransformers.applySingleSchedulers as a SingleTransformer, so any Single can apply it
 * with compose.
 */
package com.dorromex.reader.ui.activity

import com.dorromex.reader.utils.RxTransformers
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class SchedulerTransformer<T:Any> : SingleTransformer<T,T>{

    override public fun apply(it: Single<T>): SingleSource<T> {
        return RxTransformers.applySingleSchedulers(it)
    }

}
