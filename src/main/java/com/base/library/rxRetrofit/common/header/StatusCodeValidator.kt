/*
 * Rejects any response whose HTTP status is 400 or higher by throwing, and otherwise returns it as
 * is.
 */
package com.base.library.rxRetrofit.common.header

import okhttp3.Response

class StatusCodeValidator : ResponseValidator {

    override fun validate(response: Response): Response {
        if (response.code() >= 400) throw Throwable("Http response code = " + response.code())
        return response
    }
}
