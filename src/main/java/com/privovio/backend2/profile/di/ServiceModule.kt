/*
 * Registers the profile server's two singletons in Koin: the Retrofit-generated ProfileService and
 * the ProfileWeb implementation that wraps it.
 */
package com.privovio.backend2.profile.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.profile.service.ProfileService
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.ProfileWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the member profile server: its Retrofit service and the [ProfileWeb] over it.
 */
val profileServiceModule = module {
    single<ProfileService> {
        // Built from the Retrofit qualified as BACKEND2_RETROFIT, so that instance's base URL and
        // converters apply to every profile path.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(ProfileService::class.java)
    }
    single<ProfileWeb> {
        // The unqualified get() resolves the ProfileService registered above.
        ProfileWebImpl(
            gson = get(BACKEND2_GSON),
            service = get(),
            setting = get(qualifier = BACKEND2_SETTING)
        )
    }
}
