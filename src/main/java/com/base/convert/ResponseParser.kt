package com.base.convert

/**
 * Turns a raw response body into the payload the callbacks get.
 */
interface ResponseParser {
    fun convert(response: String): String
}
