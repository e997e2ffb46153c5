package com.base

import android.app.Application
import com.base.global.AppGlobals
import com.base.library.utils.utilcode.util.d
import com.base.library.utils.utilcode.util.h
import com.base.project.http.HttpResponseParser
import com.base.project.http.ServerUrlProvider

object AppInitializer {

    /**
     * Each step runs in order; application is assigned first because AppGlobals.application is
     * lateinit.
     */
    fun init(app: Application, debug: Boolean) {
        initAppGlobals(app)
        initHttpRequest()
        initLifeHandler(app)
        initDevelopment()
    }

    private fun initAppGlobals(app: Application) {
        AppGlobals.application = app
    }

    private fun initHttpRequest() {
        // Replaces the SingleNextHandler and PassThroughConverter defaults that AppGlobals starts
        // with.
        AppGlobals.singleNextHandler = ServerUrlProvider()
        AppGlobals.responseParser = HttpResponseParser()
    }

    private fun initLifeHandler(app: Application) {
        h.a(app)
    }

    private fun initDevelopment() {
        d.f().a("~~~")
    }
}
