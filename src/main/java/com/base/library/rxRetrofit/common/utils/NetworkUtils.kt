/*
 * Tells whether the device is online through the application's ConnectivityManager; no manager or
 * no active network counts as offline.
 */
package com.base.library.rxRetrofit.common.utils

import android.content.Context
import android.net.ConnectivityManager
import com.base.global.AppGlobals

object NetworkUtils {

    /**
     * True when the device has a connected network.
     */
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = AppGlobals.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
