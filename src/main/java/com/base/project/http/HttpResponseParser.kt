/*
 * Decrypts a raw response body, parses it into BaseResult and hands back only its data field,
 * rejecting any response whose code is not 200.
 */
package com.base.project.http

import android.util.Log
import com.alibaba.fastjson.JSON
import com.base.convert.ResponseParser

/**
 * 解析自设计的服务器返回数据结构
 */
class HttpResponseParser : ResponseParser {
    override fun convert(response: String): String {
        val baseResult = JSON.parseObject(CryptoUtil.decrypt(response.toByteArray()), BaseResult::class.java)
        Log.d("RxRetrofit result string", CryptoUtil.decrypt(response.toByteArray()))
        Log.d("RxRetrofit", baseResult.toString())
        // Any other code aborts the request with a Throwable that carries the server's msg text.
        if (baseResult.code != 200) {
            throw Throwable("code != 200, msg = ${baseResult.msg}")
        }
        return baseResult.data
    }
}
