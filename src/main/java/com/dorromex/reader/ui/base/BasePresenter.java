/*
 * Keeps the attached view and the work added through addDisposable. detachView ends that work and
 * drops the view.
 */
package com.dorromex.reader.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter's view and its running work, which ends with the view.
 */
public abstract class BasePresenter<V> implements BaseContract<V> {
    protected V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear, unlike dispose, leaves the container usable, so a later attachView can add new
        // work.
        disposables.clear();
        view = null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
