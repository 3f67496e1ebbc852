/*
 * A Koin module that provides one shared MemberProfileCache, backed by the SharedPreferences bound
 * under the member-profile qualifier.
 */
@file:JvmName("CacheModuleKt")

package com.privovio.loginlibrary.di

import android.content.SharedPreferences

import com.privovio.loginlibrary.util.MemberProfileCache

import org.koin.dsl.module

val memberProfileCacheModule = module {
    single {
        // Koin lookup fails unless another module binds SharedPreferences under this qualifier.
        val sharedPreferences =
            get<SharedPreferences>(qualifier = LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED)
        MemberProfileCache(
            sharedPreferences = sharedPreferences
        )
    }
}
