/*
 * Builds one shared Retrofit instance on an OkHttp client whose calls return RxJava2 streams;
 * getInstance creates it lazily on first use. Each request URL is rewritten through the app's base
 * URL provider and then logged at network level, and callers use getRetrofit to create service
 * interfaces such as BookApiV2.
 */
package com.dorromex.reader.model.remotev2;

import android.util.Log;

import com.base.global.AppGlobals;

import okhttp3.logging.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class BookApiClient {

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    /**
     * volatile lets the unlocked null check in getInstance see a fully built client that another
     * thread published.
     */
    private static volatile BookApiClient instance;

    private BookApiClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(loggingInterceptor)
                // With reader.server set, the outside hosts are answered by that server.
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(AppGlobals.INSTANCE.getBaseUrlProvider().redirect(chain.request().url().toString())).build()))
                .addNetworkInterceptor(chain -> {
                    // As a network interceptor this runs after the redirecting application
                    // interceptor, so it logs the rewritten URL; the log comes only after proceed
                    // returns, so a request that throws is never logged.
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d("RemoteHelperV2", "intercept: " + request.url().toString());
                    return response;
                })
                .build();

        // Service methods pass an absolute URL through @Url, which replaces this base; the base
        // only resolves relative paths.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://api.zhuishushenqi.com")
                .build();
    }

    public static BookApiClient getInstance() {
        if (instance == null) {
            synchronized (BookApiClient.class) {
                if (instance == null) {
                    instance = new BookApiClient();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
