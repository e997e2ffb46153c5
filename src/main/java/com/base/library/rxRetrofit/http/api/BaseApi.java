package com.base.library.rxRetrofit.http.api;

import com.base.global.AppGlobals;
import com.base.global.client.ClientInitializer;
import com.base.global.http.api.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base of the own server's requests: a subclass builds its Observable from getRetrofit() and is
 * itself the JSON request body.
 */
public abstract class BaseApi extends ApiConfig {

    /**
     * Retrofit on the own server's base URL: String answers as they are, bodies as JSON.
     */
    public Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .client(ClientInitializer.getClient())
                .baseUrl(AppGlobals.INSTANCE.getBaseUrlProvider().baseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
