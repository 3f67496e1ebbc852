/*
 * Declares each broker screen's ViewModel for Koin. Every get() is resolved by type when a screen
 * first asks for that ViewModel, so a missing definition fails at that moment, not when the module
 * loads.
 */
package com.privovio.capitalorder.di

import com.privovio.capitalorder.view.delegatereport.DelegateReportViewModel
import com.privovio.capitalorder.view.inoutmoney.InOutMoneyViewModel
import com.privovio.capitalorder.view.inventory.InventoryViewModel
import com.privovio.capitalorder.view.login.LoginViewModel
import com.privovio.capitalorder.view.main.MainViewModel
import com.privovio.capitalorder.view.order.confirm.OrderConfirmViewModel
import com.privovio.capitalorder.view.order.main.OrderDetailViewModel
import com.privovio.capitalorder.view.order.main.OrderViewModel
import com.privovio.capitalorder.view.search.SearchViewModel
import com.privovio.capitalorder.view.successreport.SuccessReportViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The ViewModels of the broker screens, each built from the use cases, web clients and
 * preferences of the other capital modules.
 */
val capitalViewModelModule = module {
    // The number of get() calls must equal the constructor's parameter count, and each parameter
    // type needs a definition in a loaded module. Two parameters of one type receive the same
    // definition.
    viewModel { LoginViewModel(get(), get(), get(), get(), get()) }
    viewModel { MainViewModel(get(), get()) }
    viewModel { OrderViewModel(get(), get(), get()) }
    viewModel { OrderDetailViewModel(get()) }
    viewModel { OrderConfirmViewModel(get()) }
    viewModel { DelegateReportViewModel(get(), get()) }
    viewModel { SuccessReportViewModel(get(), get()) }
    viewModel { InventoryViewModel(get(), get()) }
    viewModel { InOutMoneyViewModel(get(), get()) }
    viewModel { SearchViewModel(get()) }
}
