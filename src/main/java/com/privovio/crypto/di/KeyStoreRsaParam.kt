package com.privovio.crypto.di

import com.privovio.crypto.variable.SecurityKeySet

/**
 * Set-up of the Android KeyStore RSA store: the name of its preferences file and the key sets
 * (KeyStore alias and preference key) whose RSA key pairs [CryptoHelper.initKeyStoreRsaSource]
 * creates.
 */
data class KeyStoreRsaParam(
    val name: String,
    val listOfSecurityKeySet: List<SecurityKeySet.RsaKeySet>
)
