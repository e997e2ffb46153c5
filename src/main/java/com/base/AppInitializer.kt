/*
 * Sets up app-wide state at startup: it stores the Application in AppGlobals, installs the
 * project's URL provider and response parser, initializes the utility library and sets the log
 * tag.
 */
package com.base

import android.app.Application
import com.base.global.AppGlobals
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.base.project.http.HttpResponseParser
import com.base.project.http.ServerUrlProvider

object AppInitializer {

    fun init(app: Application, debug: Boolean) {
        initAppGlobals(app)
        initHttpRequest()
        initLifeHandler(app)
        initDevelopment()
    }

    private fun initAppGlobals(app: Application) {
        // This is the first access to AppGlobals, so its init block runs here. ClientInitializer
        // is therefore built before the next step replaces the HTTP defaults.
        AppGlobals.application = app
    }

    private fun initHttpRequest() {
        // Replaces the BaseUrlProvider and PassThroughConverter defaults that AppGlobals starts
        // with.
        AppGlobals.baseUrlProvider = ServerUrlProvider()
        AppGlobals.responseParser = HttpResponseParser()
    }

    private fun initLifeHandler(app: Application) {
        Utils.init(app)
    }

    private fun initDevelopment() {
        LogUtils.getConfig().setGlobalTag("~~~")
    }
}
