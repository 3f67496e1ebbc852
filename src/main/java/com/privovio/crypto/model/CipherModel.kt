package com.privovio.crypto.model

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts text to Base64 (no line breaks) and decrypts it back with the cipher that [cipherParam]
 * describes; failures come back as a failed [Result] instead of an exception.
 */
class CipherModel(private val cipherParam: CipherParam) {

    /**
     * Encrypts the UTF-8 bytes of [source] and returns the Base64 text of the cipher text.
     */
    fun encrypt(source: String): Result<String> = runCatching {
        val output = newCipher(Cipher.ENCRYPT_MODE).doFinal(source.toByteArray(Charsets.UTF_8))
        Base64.encodeToString(output, Base64.NO_WRAP)
    }

    /**
     * Decrypts the Base64 cipher text [source] and returns its UTF-8 text.
     */
    fun decrypt(source: String): Result<String> = runCatching {
        val output = newCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(source, Base64.NO_WRAP))
        String(output, Charsets.UTF_8)
    }

    // A Cipher holds state between init and doFinal, so each call gets its own.
    private fun newCipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance(cipherParam.transform)
        when (cipherParam) {
            is CipherParam.Aes -> cipher.init(
                mode,
                SecretKeySpec(cipherParam.secretKey, "AES"),
                IvParameterSpec(cipherParam.iv)
            )
            is CipherParam.Rsa -> cipher.init(mode, cipherParam.key)
        }
        return cipher
    }
}
