package com.base.library.rxRetrofit.http.cache

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class MaxAgeInterceptor(private val maxAge: Int) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request()).newBuilder()
            .header("Cache-Control", "public, max-age=$maxAge")
            .removeHeader("Pragma")
            .build()
    }
}
