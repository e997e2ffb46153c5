package com.base.library.rxRetrofit.common.header

import com.base.global.AppGlobals
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val headers: Headers?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        // headers() replaces all request headers rather than merging; null keeps the originals.
        if (headers != null) requestBuilder.headers(headers)
        val request =
            requestBuilder.method(originalRequest.method(), originalRequest.body()).build()
        val response = chain.proceed(request)
        val validator = AppGlobals.responseValidator
        // Validation runs on the received response; only an exception from it changes the outcome,
        // and then the response is closed.
        try {
            validator.validate(response)
        } catch (e: Throwable) {
            response.close()
            throw e
        }
        return response
    }
}
