package com.base.global.http.api

import java.net.URI

/**
 * Tells the HTTP layer where the app's own server is. The default knows no server.
 */
open class BaseUrlProvider {

    /**
     * Base URL of the app's own API, ending in "/", or null when none is set.
     */
    open fun baseUrl(): String? = null

    /**
     * The URL a request for an outside host goes to: `<baseUrl><host><path>?<query>` when a server
     * is set, so that it answers for the outside sites too; else the URL itself.
     */
    fun redirect(url: String): String {
        val base = baseUrl() ?: return url
        if (url.startsWith(base)) return url
        val uri = URI(url)
        return base + uri.host + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
