package com.dorromex.reader

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's one event bus: an event posted reaches the observers of its class.
 */
class RxBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> observe(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        @JvmStatic
        val instance: RxBus by lazy { RxBus() }
    }
}
