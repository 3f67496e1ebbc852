package module.signature

import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * Glide cache key of a stock's intraday chart image: a new tick time makes a new key, so the
 * same address is loaded again instead of served from the cache.
 */
data class RealtimeChartSignature(val stockId: String, val tickTimeInSeconds: Long) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$stockId:$tickTimeInSeconds".toByteArray(Key.CHARSET))
    }
}
