/*
 * HMAC-SHA256 of data under key, both as UTF-8, returned as 64 lowercase hex characters.
 */
package co.belvirex.app.utils.helpers

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HmacSHA256Helper {
    fun encode(key: String, data: String): String = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
