/*
 * Module-internal string hashing helper built on MessageDigest.
 */
package com.privovio.backend2.common.extension

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.Throws
import kotlin.text.Charsets

/**
 * Returns the lowercase hex MD5 digest of this string's UTF-8 bytes.
 */
@Throws(NoSuchAlgorithmException::class)
internal fun String.md5(): String {
    val md5 = MessageDigest.getInstance("MD5")
    md5.update(this.toByteArray(Charsets.UTF_8))
    val bytes = md5.digest()
    val result = StringBuffer()
    for (b in bytes) {
        // Masking turns the signed byte into 0..255, so %02x always gives two digits: byte -1
        // becomes 255, giving "ff", and 10 gives "0a".
        val str = String.format("%02x", b.toInt() and 0xff)
        result.append(str)
    }
    return result.toString()
}
