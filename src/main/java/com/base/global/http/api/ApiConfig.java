package com.base.global.http.api;

import com.base.library.rxRetrofit.common.retry.RetryConfig;

import io.reactivex.Observable;

/**
 * One request to the app's own server, as HttpManager runs it. The fields are transient so that a
 * subclass sent as a request body carries only its own fields.
 */
public abstract class ApiConfig {
    private transient RetryConfig retry = new RetryConfig();
    private transient boolean ignoreResultConverter = false;

    /**
     * The request itself, answering the raw response body.
     */
    public abstract Observable<String> getObservable();

    public RetryConfig getRetry() {
        return retry;
    }

    public void setRetry(RetryConfig retry) {
        this.retry = retry;
    }

    /**
     * True hands the raw body to the callback without the ResponseParser.
     */
    public boolean getIgnoreResultConverter() {
        return ignoreResultConverter;
    }

    public void setIgnoreResultConverter(boolean ignoreResultConverter) {
        this.ignoreResultConverter = ignoreResultConverter;
    }
}
