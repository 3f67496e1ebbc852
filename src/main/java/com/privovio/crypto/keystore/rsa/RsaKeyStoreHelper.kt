package com.privovio.crypto.keystore.rsa

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import com.privovio.crypto.di.KeyStoreRsaParam
import com.privovio.crypto.variable.SecurityKeySet
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

/**
 * Keeps short texts (such as AES keys) in a preferences file, each encrypted with the public half
 * of an RSA key pair that lives in the Android KeyStore under its key set's alias, so only this
 * device can read them back.
 */
class RsaKeyStoreHelper(
    context: Context,
    private val param: KeyStoreRsaParam
) {

    private val preferences = context.applicationContext
        .getSharedPreferences(param.name, Context.MODE_PRIVATE)

    /**
     * Creates the RSA key pair of each configured key set that the KeyStore does not hold yet.
     * Where the KeyStore is unavailable nothing is created, and the texts then cannot be stored.
     */
    fun initKeyPairs() {
        try {
            val keyStore = loadKeyStore()
            param.listOfSecurityKeySet
                .filterNot { keyStore.containsAlias(it.alias) }
                .forEach { generateKeyPair(it.alias) }
        } catch (e: Exception) {
            Log.w(TAG, "Android KeyStore unavailable, RSA key pairs not created", e)
        }
    }

    /**
     * Encrypts [text] with the key set's public key and stores it under its data key.
     *
     * @return false when the key pair is missing or encryption fails; nothing is stored then
     */
    fun storeText(keySet: SecurityKeySet.RsaKeySet, text: String): Boolean {
        return try {
            val publicKey = loadKeyStore().getCertificate(keySet.alias)?.publicKey
                ?: return false
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val encrypted = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
            preferences.edit()
                .putString(keySet.dataKey, Base64.encodeToString(encrypted, Base64.NO_WRAP))
                .apply()
            true
        } catch (e: Exception) {
            Log.w(TAG, "Cannot store text of ${keySet.alias}", e)
            false
        }
    }

    /**
     * Returns the stored text of the key set, or an empty string when none is stored or it cannot
     * be decrypted.
     */
    fun getStoreText(keySet: SecurityKeySet.RsaKeySet): String {
        val stored = preferences.getString(keySet.dataKey, null) ?: return ""
        return try {
            val privateKey = loadKeyStore().getKey(keySet.alias, null) as? PrivateKey
                ?: return ""
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            Log.w(TAG, "Cannot read text of ${keySet.alias}", e)
            ""
        }
    }

    private fun loadKeyStore(): KeyStore =
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }

    private fun generateKeyPair(alias: String) {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)
        generator.initialize(
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setKeySize(KEY_SIZE)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build()
        )
        generator.generateKeyPair()
    }

    private companion object {
        const val TAG = "RsaKeyStoreHelper"
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        const val KEY_SIZE = 2048
    }
}
