/*
 * Registers with Koin one shared DealTypeMarkRepository, built on first request, from five
 * dependencies the container must already provide.
 */
package com.privovio.capitalorder.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.capitalorder.db.CapitalCoreDatabase
import com.privovio.capitalorder.model.repository.DealTypeMarkRepository
import com.privovio.capitalorder.model.sharedpreference.LocalSharedPreferences
import com.privovio.realtimeweb.model.CMoneyWebSharedPreferences
import com.google.gson.Gson
import org.koin.dsl.module

val capitalRepositoryModule = module(createdAtStart = false, override = false) {

    // The Gson passed in is the one registered under the CAPITAL_CORE_GSON qualifier, not an
    // unqualified Gson.
    single<DealTypeMarkRepository> { DealTypeMarkRepository(
        get<RealTimeAfterMarketWeb>(),
        get<CapitalCoreDatabase>(),
        get<CMoneyWebSharedPreferences>(),
        get<LocalSharedPreferences>(),
        get<Gson>(qualifier = CAPITAL_CORE_GSON)
    ) }
}
