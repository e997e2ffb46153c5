package com.dorromex.reader.ui.activity

import com.dorromex.reader.utils.RxTransformers
import io.reactivex.a0
import io.reactivex.b0
import io.reactivex.w

/**
 * Applies the schedulers from RxTransformers.applySingleSchedulers to each stream.
 */
internal class SchedulerTransformer<T:Any> : b0<T,T>{

    override public fun a(it: w<T>): a0<T> {
        return RxTransformers.applySingleSchedulers(it)
    }

}
