package com.base.library.rxRetrofit.common.retry

/**
 * How often and how late RetryFunction resubscribes after an error: [count] retries, the n-th
 * after [delay] + n * [increaseDelay] milliseconds.
 */
class RetryConfig(var count: Int = 3, var delay: Int = 500, var increaseDelay: Int = 500)
