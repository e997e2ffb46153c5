package com.dorromex.reader.ui.base;

/**
 * What a screen does with its presenter: hands itself over, and lets go when it goes.
 */
public interface BaseContract<V> {
    void attachView(V view);

    void detachView();
}
