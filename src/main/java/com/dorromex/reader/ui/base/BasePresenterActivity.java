package com.dorromex.reader.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorromex.reader.storage.ObjectStack;

import java.io.Serializable;

/**
 * A screen with a presenter: created and given the screen before the hooks run, let go when the
 * screen goes.
 */
public abstract class BasePresenterActivity<P extends BaseContract> extends BaseActivity {
    protected P presenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The object the starting screen handed over through ObjectStack, or null.
     */
    protected Serializable getIntentSerializable() {
        return (Serializable) ObjectStack.getInstance().pop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
