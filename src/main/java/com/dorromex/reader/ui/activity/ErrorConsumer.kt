/*
 * Logs every error it receives through LogUtils, for use as an Rx error callback.
 */
package com.dorromex.reader.ui.activity

import com.dorromex.reader.utils.LogUtils

import io.reactivex.functions.Consumer

internal class ErrorConsumer : Consumer<Throwable>{

    override fun accept(e: Throwable?) {
        LogUtils.logError(e)
    }

}
