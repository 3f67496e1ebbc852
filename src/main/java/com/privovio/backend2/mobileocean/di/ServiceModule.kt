/*
 * Registers the forum service and its wrapper in Koin, both as singles built on first request and
 * shared afterwards.
 */
package com.privovio.backend2.mobileocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.mobileocean.service.MobileOceanService
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the mobile ocean (forum) actions: the Retrofit service and the [MobileOceanWeb]
 * over it.
 */
val mobileOceanServiceModule = module {
    // Created from the Retrofit instance qualified BACKEND2_RETROFIT, so it shares that instance's
    // base URL and converters.
    single<MobileOceanService> {
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(MobileOceanService::class.java)
    }
    single<MobileOceanWeb> {
        // The Gson passed here is the BACKEND2_GSON one; the wrapper uses it to serialize stock
        // tags when posting.
        MobileOceanWebImpl(
            gson = get(BACKEND2_GSON),
            service = get(),
            setting = get(qualifier = BACKEND2_SETTING)
        )
    }
}
