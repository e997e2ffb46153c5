package com.base.library.rxRetrofit.http.httpList

/**
 * [order] runs the requests of HttpManager.requestList one after another, in array order.
 */
class HttpListConfig(var order: Boolean = false)
