package com.dorromex.reader.presenter.contract;

/**
 * A screen that loads: the load ended, or failed.
 */
public interface LoadView {
    void hideLoading();

    void showLoadError();
}
