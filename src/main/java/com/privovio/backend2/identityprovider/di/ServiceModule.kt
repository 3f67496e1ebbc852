/*
 * Koin module that registers two singletons: a Retrofit-generated IdentityProviderService, and an
 * IdentityProviderWebImpl bound as IdentityProviderWeb that wraps it. The BACKEND2-qualified
 * Retrofit, Gson and setting must be declared in a loaded module, or resolution fails.
 */
package com.privovio.backend2.identityprovider.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.identityprovider.service.IdentityProviderService
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * An Identity Provider Service module
 *
 */
val identityProviderServiceModule = module {
    single<IdentityProviderService> {
        // The service shares the base URL and converters of the BACKEND2_RETROFIT instance.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(IdentityProviderService::class.java)
    }
    single<IdentityProviderWeb> {
        // The unqualified get() resolves the IdentityProviderService singleton above.
        IdentityProviderWebImpl(
            identityProviderService = get(),
            gson = get(qualifier = BACKEND2_GSON),
            setting = get(qualifier = BACKEND2_SETTING)
        )
    }
}
