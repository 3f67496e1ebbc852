/*
 * Declares a Koin module that tells the dependency graph how to build each inventory-screen view
 * model. Each viewModel block is a factory that runs when a screen first asks for that view model,
 * and every get() call resolves one constructor argument by its type from the other loaded
 * modules. This module must be loaded into Koin together with the modules that supply those types,
 * or the lookup fails when the screen opens.
 */
package com.privovio.chipk.di

import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.AverageScanViewModel
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.AfterPlateInventoryViewModel
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.dialog.MainForceSettingViewModel
import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.KLineScanViewModel
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.IndustryDistributionViewModel
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.RealtimeInventoryViewModel
import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.LegalPersonWindViewModel
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.MarketValueViewModel
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.ProfitViewModel
import com.privovio.chipk.screen.mainpage.inventory.root.InventoryViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val chipkCapitalViewModule = module {
    viewModel {
        InventoryViewModel(get(), get())
    }

    // The third argument is looked up with the longPollingStockTick qualifier, so it takes that
    // specific named definition rather than any instance of the type.
    viewModel {
        RealtimeInventoryViewModel(
            get(),
            get(),
            get(longPollingStockTick)
        )
    }

    viewModel {
        AfterPlateInventoryViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ProfitViewModel(
            get(),
            get()
        )
    }

    viewModel {
        MarketValueViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AverageScanViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        KLineScanViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        IndustryDistributionViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        LegalPersonWindViewModel(
            get(),
            get()
        )
    }

    // This view model takes no constructor arguments, so its definition depends on no other
    // module.
    viewModel {
        MainForceSettingViewModel()
    }
}
