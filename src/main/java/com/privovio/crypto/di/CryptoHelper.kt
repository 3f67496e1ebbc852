package com.privovio.crypto.di

import com.google.crypto.tink.aead.AeadConfig
import com.privovio.crypto.keystore.rsa.RsaKeyStoreHelper
import org.koin.java.KoinJavaComponent

/**
 * Start-up steps of the crypto library: registering Tink's primitives and creating the KeyStore
 * RSA key pairs.
 */
object CryptoHelper {

    /**
     * Registers Tink's AEAD key managers; Tink-backed preferences need them before their keyset
     * is read or created.
     */
    @JvmStatic
    fun registerTink() {
        AeadConfig.register()
    }

    /**
     * Creates the missing RSA key pairs of the loaded [getKeyStoreRsaModule] in the Android
     * KeyStore.
     */
    @JvmStatic
    fun initKeyStoreRsaSource() {
        KoinJavaComponent.getKoin().get<RsaKeyStoreHelper>().initKeyPairs()
    }
}
