/*
 * Registers Koin definitions for the stock-sorting components, four data repositories and a
 * shared-preferences wrapper. Sorters and repositories are factories, so each injection builds a
 * fresh instance, while the preferences wrapper is a singleton shared by all consumers.
 */
package com.privovio.chipk.di

import android.content.Context
import com.privovio.chipk.model.sharedpreference.ChipKCapitalSP
import com.privovio.chipk.repository.AverageScanRepository
import com.privovio.chipk.repository.IndustryDistributionRepository
import com.privovio.chipk.repository.KLineScanRepository
import com.privovio.chipk.repository.LegalPersonWindRepository
import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.sort.AverageSortCompose
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.sort.AfterPlateInventorySortCompose
import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.sort.KLineSortCompose
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.sort.IndustryDistributionSortCompose
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.sort.RealtimeInventorySortCompose
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.sort.LegalPersonWindSortCompose
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.sort.MarketValueSorterCompose
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.sort.ProfitSortCompose
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * This module must be loaded in startKoin together with an androidContext declaration, or the
 * androidContext() call below throws when the preferences singleton is first resolved.
 */
val chipkCapitalAppModule = module {
    /*股票排序*/
    factory { MarketValueSorterCompose() }
    // The sorters take no constructor arguments, and each requester gets its own new instance.
    factory { ProfitSortCompose() }
    factory { AverageSortCompose() }
    factory { KLineSortCompose() }
    factory { RealtimeInventorySortCompose() }
    factory { AfterPlateInventorySortCompose() }
    factory { IndustryDistributionSortCompose() }
    factory { LegalPersonWindSortCompose() }

    /*
    * Repository
    * */
    factory {
        // Each get() is resolved by parameter type from the Koin graph, so all four parameter
        // types need definitions in a loaded module or injection fails at runtime.
        AverageScanRepository(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        // As a factory, a new repository is built on every request, so no state carries over
        // between injections.
        KLineScanRepository(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        IndustryDistributionRepository(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        LegalPersonWindRepository(
            get(),
            get(),
            get(),
            get()
        )
    }

    /*
    * Chipk Capital SP
    * */
    single {
        // One SharedPreferences file named chipk_capital_sp is wrapped once and reused, and
        // MODE_PRIVATE limits access to this app.
        ChipKCapitalSP(
            androidContext().getSharedPreferences(
                "chipk_capital_sp",
                Context.MODE_PRIVATE
            )
        )
    }
}
