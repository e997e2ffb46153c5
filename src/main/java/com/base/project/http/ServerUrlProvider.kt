package com.base.project.http

import com.base.global.http.api.BaseUrlProvider

/**
 * The app's own server: the JVM system property `reader.server` (e.g. http://127.0.0.1:8090/),
 * read here and nowhere else.
 */
class ServerUrlProvider : BaseUrlProvider() {

    override fun baseUrl(): String? = System.getProperty("reader.server")?.let { if (it.endsWith("/")) it else "$it/" }
}
