package com.base.global.client

import com.base.global.AppGlobals
import com.base.library.rxRetrofit.common.header.HeaderInterceptor
import com.base.library.rxRetrofit.http.cache.MaxAgeInterceptor
import com.base.library.rxRetrofit.http.cache.OfflineCacheInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Sets up the OkHttp client under BaseApi: status check, offline cache and max-age headers. The
 * cache needs the application, so the client itself is built on first use.
 */
class ClientInitializer {

    init {
        builder = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor(null))
                .addInterceptor(OfflineCacheInterceptor(7 * 24 * 60 * 60))
                .addNetworkInterceptor(MaxAgeInterceptor(60))
    }

    companion object {
        private lateinit var builder: OkHttpClient.Builder

        @JvmStatic
        val client: OkHttpClient by lazy {
            builder.cache(Cache(File(AppGlobals.application.cacheDir, "http"), 10L * 1024 * 1024)).build()
        }
    }
}
