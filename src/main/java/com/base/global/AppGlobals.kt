package com.base.global

import android.app.Application
import com.base.global.client.ClientInitializer
import com.base.global.http.api.BaseUrlProvider
import com.base.convert.PassThroughConverter
import com.base.convert.ResponseParser
import com.base.library.rxRetrofit.common.header.ResponseValidator
import com.base.library.rxRetrofit.common.header.StatusCodeValidator
import com.base.library.rxRetrofit.http.httpList.HttpListHelper

object AppGlobals {

    /**
     * Reading this before AppInitializer assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    var baseUrlProvider: BaseUrlProvider = BaseUrlProvider()

    /**
     * Runs on first access to AppGlobals, after baseUrlProvider and before responseParser get
     * their defaults.
     */
    init {
        // constructed only for its side effects
        ClientInitializer()
    }

    var responseParser: ResponseParser = PassThroughConverter()

    val responseValidator: ResponseValidator = StatusCodeValidator()

    val httpListHelper = HttpListHelper()

}
