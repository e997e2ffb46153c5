package com.dorromex.reader.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorromex.reader.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen's life: its layout is set and its views bound, then the hooks run in this order:
 * initParams (intent or saved state), initToolbar (when the layout has a toolbar), initWidget,
 * initData, bindEvent, loadData. Work added with addSubscription ends with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initParams(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            initToolbar(toolbar);
        }
        initWidget();
        initData();
        bindEvent();
        loadData();
    }

    protected void initParams(Bundle savedInstanceState) {
    }

    /**
     * Makes the toolbar the action bar; its navigation icon closes the screen.
     */
    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void bindEvent() {
    }

    protected void loadData() {
    }

    protected ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    protected void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        unbinder.unbind();
    }
}
