package com.base.project.http

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The own server encrypts its answers: AES (ECB, PKCS5 padding) under [KEY], sent as Base64 text.
 */
object CryptoUtil {
    const val KEY = "dorromexReader16"
    const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    @JvmStatic
    fun decrypt(bytes: ByteArray): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
        return String(cipher.doFinal(Base64.decode(bytes, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
