/*
 * Response parser that returns every response string unchanged.
 */
package com.base.convert

class PassThroughConverter : ResponseParser {

    override fun convert(response: String): String {
        return response
    }
}
