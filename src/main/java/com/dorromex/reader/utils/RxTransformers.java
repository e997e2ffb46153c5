/*
 * Helpers for Single and Observable, applied through compose, that run the subscription on
 * Schedulers.io and deliver results on the Android main thread.
 */
package com.dorromex.reader.utils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread.
 */
public class RxTransformers {

    public static <T> Single<T> applySingleSchedulers(Single<T> single) {
        // subscribeOn sets where the source runs wherever it sits in the chain, while observeOn
        // moves only what follows it, so UI work must come after compose.
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> applyObservableSchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
