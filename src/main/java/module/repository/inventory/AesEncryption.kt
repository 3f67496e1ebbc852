package module.repository.inventory

import android.util.Base64
import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import java.security.SecureRandom

/**
 * Makes random AES keys and holds the one of this process that the inventory server encrypts its
 * answers with: the key and iv are sent (RSA-encrypted) with each inventory request, and the
 * answers are decrypted with [AesData.aesCipherModel].
 */
class AesEncryption private constructor() {

    /** An AES key and iv, Base64 (no wrap) as they are sent and stored. */
    class AesData(val aesKey: String, val aesIv: String) {
        val aesCipherModel: CipherModel by lazy {
            CipherModel(
                CipherParam.Aes(
                    transform = TRANSFORM,
                    secretKey = Base64.decode(aesKey, Base64.NO_WRAP),
                    iv = Base64.decode(aesIv, Base64.NO_WRAP)
                )
            )
        }
    }

    /** This process's inventory key, made once. */
    val inventoryAesData: AesData by lazy { genRandomAesData() }

    /** A new random 256-bit key with a 128-bit iv. */
    fun genRandomAesData(): AesData {
        val random = SecureRandom()
        val key = ByteArray(KEY_BYTES).also { random.nextBytes(it) }
        val iv = ByteArray(IV_BYTES).also { random.nextBytes(it) }
        return AesData(Base64.encodeToString(key, Base64.NO_WRAP), Base64.encodeToString(iv, Base64.NO_WRAP))
    }

    companion object {
        private const val TRANSFORM = "AES/CBC/PKCS7Padding"
        private const val KEY_BYTES = 32
        private const val IV_BYTES = 16

        @get:JvmName("sharedInstance")
        val instance: AesEncryption by lazy { AesEncryption() }

        @JvmStatic
        fun getInstance(): AesEncryption = instance
    }
}
