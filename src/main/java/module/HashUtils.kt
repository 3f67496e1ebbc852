/*
 * Computes MD5 hex digests with one cached MessageDigest per thread. md5 resets that instance,
 * lets the caller feed it bytes, and hex-encodes the 16-byte result.
 */
package module

import java.security.MessageDigest

private val md5ThreadLocal by lazy {
    ThreadLocal<MessageDigest>()
}

fun md5(updateBlock: MessageDigest.() -> Unit): String {
    val threadSafeMd5MessageDigest = getThreadSafeMd5MessageDigest()
    // Clears any input left from an earlier block that threw before digest.
    threadSafeMd5MessageDigest.reset()
    updateBlock(threadSafeMd5MessageDigest)
    return threadSafeMd5MessageDigest.digest().toHexString()
}

private fun getThreadSafeMd5MessageDigest(): MessageDigest {
    return md5ThreadLocal.get() ?: MessageDigest.getInstance("MD5").also { md5ThreadLocal.set(it) }
}

private fun ByteArray.toHexString(): String {
    val stringBuilder = StringBuilder()
    this.forEach {
        val hex = Integer.toHexString(0xFF and it.toInt())
        // Pads single-digit bytes, such as 0x0A to "0a", so the output is always 32 characters.
        if (hex.length == 1) {
            stringBuilder.append("0").append(hex)
        } else {
            stringBuilder.append(hex)
        }
    }
    return stringBuilder.toString()
}
