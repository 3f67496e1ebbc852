package com.privovio.crypto.di

import android.content.SharedPreferences
import com.privovio.crypto.keystore.rsa.RsaKeyStoreHelper
import com.privovio.crypto.tink.SecureAesPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * A module with one Tink AES-GCM encrypted preferences file, bound as [SharedPreferences] under the
 * qualifier [name], which is also the file's name.
 */
fun getTinkAesModule(name: String): Module = module {
    single<SharedPreferences>(named(name)) { SecureAesPreferences(androidContext(), name) }
}

/**
 * A module with the encrypted preferences file that the RSA side of the app uses, under the
 * qualifier [name]. Tink has no RSA encryption primitive, so its values are sealed with the same
 * Tink AEAD as [getTinkAesModule], in a file and keyset of their own.
 */
fun getTinkRsaModule(name: String): Module = module {
    single<SharedPreferences>(named(name)) { SecureAesPreferences(androidContext(), name) }
}

/**
 * A module with the [RsaKeyStoreHelper] that keeps texts encrypted by Android KeyStore RSA keys,
 * and the [KeyStoreRsaParam] it was set up with.
 */
fun getKeyStoreRsaModule(param: KeyStoreRsaParam): Module = module {
    single { param }
    single { RsaKeyStoreHelper(androidContext(), get()) }
}
