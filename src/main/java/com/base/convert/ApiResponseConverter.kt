/*
 * Returns the response unchanged when the api config says to skip conversion; otherwise rejects
 * empty text and hands the rest to the global response parser.
 */
package com.base.convert

import com.base.global.AppGlobals
import com.base.global.http.api.ApiConfig
import io.reactivex.functions.Function

class ApiResponseConverter(private val api: ApiConfig) : Function<String, String> {

    override fun apply(response: String): String {
        return if (api.ignoreResultConverter) {
            response
        } else {
            if (response.isEmpty()) throw NullPointerException("response is empty.")
            AppGlobals.responseParser.convert(response)
        }
    }
}
