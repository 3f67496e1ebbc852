/*
 * Registers Koin singletons for the login library: a private SharedPreferences for member profile
 * data under a named qualifier, a LoginLibrarySharedPreferenceManager, and a backend2 Setting
 * built from that manager.
 */
package com.privovio.loginlibrary.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.util.Backend2Setting
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 使用者profile shared preference name
 */
const val LOGIN_LIBRARY_MEMBER_PROFILE_KEY = "loginLibrary_member_profile_sharedPreferences_key"

/**
 * 使用者profile namd qualifier
 */
val LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED: StringQualifier = named("login_library_memberProfile_named")

val loginSharedPreferencesModule = module {
    /**
     * [SharedPreferences]
     * 使用者資訊的存放
     */
    single<SharedPreferences>(qualifier = LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED) {
        // MODE_PRIVATE limits the file to this app, and as a single the definition runs once, so
        // every injection with this qualifier shares one instance.
        androidContext().getSharedPreferences(LOGIN_LIBRARY_MEMBER_PROFILE_KEY, Context.MODE_PRIVATE)
    }

    single<LoginLibrarySharedPreferenceManager> { LoginLibrarySharedPreferenceManager.getInstance(androidContext()) }

    /**
     * [Setting]
     * backend2的設定
     */
    single<Setting>(qualifier = BACKEND2_SETTING, createdAtStart = true) {
        val sharedPreferenceManager: LoginLibrarySharedPreferenceManager = get()
        // The Setting is created when Koin starts, so resolving the manager here also builds it at
        // startup.
        Backend2Setting(sharedPreferenceManager)
    }
}
