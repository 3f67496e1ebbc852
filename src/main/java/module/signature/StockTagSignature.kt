package module.signature

import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * Glide cache key of a stock's tag image, which depends on the stock alone.
 */
data class StockTagSignature(val stockId: String) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("stockTag:$stockId".toByteArray(Key.CHARSET))
    }
}
