package com.privovio.crypto.model

import android.util.Base64
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

/**
 * What a [CipherModel] encrypts with: the JCA transformation and its key material.
 */
sealed class CipherParam(val transform: String) {

    /**
     * A symmetric AES cipher with its raw key and IV.
     */
    class Aes(
        transform: String,
        val secretKey: ByteArray,
        val iv: ByteArray
    ) : CipherParam(transform)

    /**
     * An RSA cipher with a public key (to encrypt) or a private key (to decrypt).
     */
    class Rsa(
        transform: String,
        val key: Key
    ) : CipherParam(transform) {

        companion object {
            /**
             * Reads an RSA public key given as Base64 of its X.509 SubjectPublicKeyInfo, with or
             * without the PEM armour lines.
             */
            @JvmStatic
            fun generateEncryptedKey(publicKey: String): PublicKey {
                val body = publicKey
                    .replace(Regex("-----(BEGIN|END) [A-Z ]+-----"), "")
                    .replace(Regex("\\s"), "")
                val encoded = Base64.decode(body, Base64.DEFAULT)
                return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(encoded))
            }
        }
    }
}
