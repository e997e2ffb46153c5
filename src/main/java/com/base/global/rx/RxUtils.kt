/*
 * Extension helpers that subscribe an Observable on an io thread and deliver results on the
 * Android main thread. They can also end the stream when a fragment's view or an activity is
 * destroyed.
 */
package com.base.global.rx

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * When both are given, the fragment's binding wins. Returns null when neither is given.
 */
fun <T> untilDestroy(fragment: RxFragment?, activity: RxAppCompatActivity?): LifecycleTransformer<T>? {
    val fragmentLife = fragment?.bindUntilEvent<T>(FragmentEvent.DESTROY_VIEW)
    val activityLife = activity?.bindUntilEvent<T>(ActivityEvent.DESTROY)
    return (fragmentLife ?: activityLife)
}

/**
 设置线程
 */
fun <T> Observable<T>.bindIOToMainThread(): Observable<T> {
    // unsubscribeOn keeps the disposal of upstream work on the io scheduler rather than the main
    // thread.
    return this
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * A null transformer leaves the stream unbound.
 */
fun <T> Observable<T>.bindLifeCycle(lifeCycle: LifecycleTransformer<T>?): Observable<T> {
    return lifeCycle?.let { compose(it) } ?: this
}
