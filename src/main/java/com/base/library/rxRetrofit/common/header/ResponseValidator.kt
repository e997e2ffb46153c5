package com.base.library.rxRetrofit.common.header

import okhttp3.Response

/**
 * Checks a received response; throws to turn it into an error.
 */
interface ResponseValidator {
    fun validate(response: Response): Response
}
