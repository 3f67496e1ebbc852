package com.privovio.chipk.model

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide cache signature based on an integer version
 *
 * @param currentVersion the version written into the disk cache key
 */
class IntegerVersionSignature(private val currentVersion: Int) : Key {


    override fun equals(obj: Any?): Boolean {
        // Only the version decides equality, and hashCode must agree with it so matching
        // signatures share cache entries.
        if (obj is IntegerVersionSignature) {
            val other = obj as IntegerVersionSignature?
            return this.currentVersion == other!!.currentVersion
        }
        return false
    }

    override fun hashCode(): Int {
        return currentVersion
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
       // Integer.SIZE is 32 bits, so this buffer holds 32 bytes; only the first four carry the
       // version, the rest stay zero.
       messageDigest.update( ByteBuffer.allocate(Integer.SIZE).putInt(currentVersion).array())
    }
}
