package com.privovio.backend2.billing.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.billing.service.BillingService
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.BillingWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the billing actions: the Retrofit service and the [BillingWeb] over it.
 */
val billingServiceModule = module {
    single<BillingService> {
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(BillingService::class.java)
    }
    single<BillingWeb> {
        BillingWebImpl(service = get(), setting = get(qualifier = BACKEND2_SETTING))
    }
}
