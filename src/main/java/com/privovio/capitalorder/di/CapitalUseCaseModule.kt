/*
 * Registers Koin factory definitions that build the app's use cases, each wired to the web
 * clients, preferences, repository and certificate objects it resolves from the container. Because
 * every entry is a factory, each injection request constructs a fresh use case, while the
 * dependencies it pulls in keep whatever scope their own modules give them.
 */
package com.privovio.capitalorder.di

import com.velrilio.capitalcertlib.CapitalCert
import com.privovio.capitalorder.model.CapitalHelper
import com.privovio.capitalorder.model.repository.DealTypeMarkRepository
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.sharedpreference.LocalSharedPreferences
import com.privovio.capitalorder.model.usecase.DealTypeMarkUseCase
import com.privovio.capitalorder.model.usecase.InventoryUseCase
import com.privovio.capitalorder.model.usecase.LogoutUseCase
import com.privovio.capitalorder.model.usecase.OrderUseCase
import com.privovio.capitalorder.model.usecase.ReportUseCase
import com.privovio.capitalorder.model.usecase.singlestocktick.SingleStockTickUseCase
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.realtimeweb.model.CMoneyWebSharedPreferences
import com.privovio.realtimeweb.model.usecase.logrecorder.LogRecorderUseCase
import com.privovio.realtimeweb.service.logrecorder.LogRecorderWeb
import org.koin.dsl.module

/**
 * None of the types fetched with get are defined in this module, so the modules that define them
 * must be loaded with it, or Koin throws when a use case is first requested.
 */
val capitalUseCaseModule = module {
    factory {
        LogRecorderUseCase(
            cmoneyWebSharedPreferences = get<CMoneyWebSharedPreferences>(),
            logRecorderWeb = get<LogRecorderWeb>()
        )
    }

    factory {
        // CapitalHelper is handed over as the object itself rather than looked up with get, so it
        // bypasses the container.
        LogoutUseCase(
            capitalSharedPreferences = get<CapitalSharedPreferences>(),
            localSharedPreferences = get<LocalSharedPreferences>(),
            capitalHelper = CapitalHelper
        )
    }

    factory {
        SingleStockTickUseCase(
            mobileService = get<MobileService>(),
            cmoneyWebSharedPreferences = get<CMoneyWebSharedPreferences>()
        )
    }

    factory {
        OrderUseCase(
            capitalWeb = get<CapitalWeb>(),
            capitalSharedPreferences = get<CapitalSharedPreferences>(),
            capitalCert = get<CapitalCert>()
        )
    }

    factory {
        InventoryUseCase(
            capitalWeb = get<CapitalWeb>()
        )
    }

    factory {
        ReportUseCase(
            capitalWeb = get<CapitalWeb>(),
            capitalSharedPreferences = get<CapitalSharedPreferences>()
        )
    }

    factory {
        DealTypeMarkUseCase(
            dealTypeMarkRepository = get<DealTypeMarkRepository>()
        )
    }
}
