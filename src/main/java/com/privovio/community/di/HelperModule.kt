/*
 * Provides one CameraManager singleton, taking shared preferences by qualifier and the database by
 * type, so both must be defined in loaded modules.
 */
package com.privovio.community.di

import com.privovio.community.utils.camara.CameraManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val communityHelperModule = module {
    single {
        CameraManager(
            context = androidContext(),
            communitySharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            dataBase = get()
        )
    }
}
