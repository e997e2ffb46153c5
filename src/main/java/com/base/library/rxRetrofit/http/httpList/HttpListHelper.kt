package com.base.library.rxRetrofit.http.httpList

/**
 * Held by AppGlobals for HttpManager.requestList; keeps no state of its own.
 */
class HttpListHelper
