/*
 * When no connection is reported, rewrites the request to accept only a cached answer up to
 * maxStale seconds stale; otherwise the request passes through unchanged.
 */
package com.base.library.rxRetrofit.http.cache

import com.base.library.rxRetrofit.common.utils.NetworkUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class OfflineCacheInterceptor(private var maxStale: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Without a network connection, answer from the cache only
        if (!NetworkUtils.isConnected()) {
            val cacheControl = "public, only-if-cached, max-stale=$maxStale"
            request = request.newBuilder()
                .header("Cache-Control", cacheControl)
                .build()
        }
        // Offline, with no usable cached entry, OkHttp answers with a 504 instead of using the
        // network.
        return chain.proceed(request)
    }
}
