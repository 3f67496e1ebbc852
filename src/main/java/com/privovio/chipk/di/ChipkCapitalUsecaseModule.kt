/*
 * Registers the use cases with Koin, each built from bindings that Koin resolves by type.
 */
package com.privovio.chipk.di

import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.chipk.model.sharedpreference.ChipKCapitalSP
import com.privovio.chipk.model.usecase.FreeTrialUseCase
import com.privovio.chipk.model.usecase.InventoryUseCase
import com.google.gson.Gson
import org.koin.dsl.module

/**
 * 關於 UseCase 的 Koin 設定
 */
val chipkCapitalUseCaseModule = module {
    // factory builds a new use case on each injection rather than sharing one.
    factory {
        FreeTrialUseCase(
            get<Gson>()
        )
    }

    factory {
        // Koin must already hold bindings for ChipKCapitalSP, CapitalSharedPreferences and
        // CapitalWeb, or resolution fails when this use case is injected.
        InventoryUseCase(
            chipkCapitalSP = get<ChipKCapitalSP>(),
            capitalSharedPreferences = get<CapitalSharedPreferences>(),
            capitalWeb = get<CapitalWeb>()
        )
    }
}
