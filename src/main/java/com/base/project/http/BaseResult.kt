package com.base.project.http

/**
 * The own server's answer once decrypted: a status code, a message and the payload as text.
 */
class BaseResult {
    var code: Int = 0
    var msg: String? = null
    var data: String = ""

    override fun toString(): String = "BaseResult(code=$code, msg=$msg, data=$data)"
}
