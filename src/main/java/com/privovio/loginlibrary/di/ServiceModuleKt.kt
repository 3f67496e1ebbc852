/*
 * A Koin module that binds the device-token and cloud-message-token getters as singletons behind
 * their interfaces. Both getters resolve LoginLibrarySharedPreferenceManager from the container,
 * so another loaded module must register it.
 */
@file:JvmName("ServiceModuleKt")

package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.async.CloudMessageTokenGetter
import com.privovio.loginlibrary.module.async.DeviceTokenGetter
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import com.privovio.loginlibrary.module.async.IGetDeviceToken
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val loginServiceModule = module {
    single<IGetDeviceToken> {
        DeviceTokenGetter(
            context = androidContext(),
            sharedPreferences = get<LoginLibrarySharedPreferenceManager>()
        )
    }

    single<IGetCloudMessageToken> {
        CloudMessageTokenGetter(
            sharedPreferenceManager = get<LoginLibrarySharedPreferenceManager>()
        )
    }
}
