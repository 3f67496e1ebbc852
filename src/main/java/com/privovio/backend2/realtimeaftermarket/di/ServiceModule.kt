/*
 * Registers two Koin singletons for real-time after-market data: a Retrofit-generated service
 * client, and a web layer built on top of it. The web layer resolves its service from the first
 * definition, so both must stay in the same loaded module set.
 */
package com.privovio.backend2.realtimeaftermarket.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketService
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val realtimeAfterMarketServiceModule = module {
    single<RealTimeAfterMarketService> {
        // The client is created from the Retrofit instance bound under BACKEND2_RETROFIT, so it
        // shares that instance's configuration.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT)
            .create(RealTimeAfterMarketService::class.java)
    }

    single<RealTimeAfterMarketWeb> {
        // The unqualified get() resolves by type to the service singleton above, while Setting
        // needs the BACKEND2_SETTING qualifier to select that specific binding.
        RealTimeAfterMarketWebImpl(
            service = get(),
            setting = get<Setting>(qualifier = BACKEND2_SETTING)
        )
    }
}
