/*
 * Registers four ViewModels with Koin; each get() resolves a constructor dependency by type, so
 * modules providing those types must be loaded too.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegisterCellphonePasswordViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegisterCellphoneViewModel
import com.privovio.loginlibrary.view.visitbind.verify.VerifyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val visitBindViewModelModule = module {
    viewModel<RegisterCellphoneViewModel> {
        RegisterCellphoneViewModel(
            get()
        )
    }

    // Callers must pass a VerifyData through parametersOf; without it, resolution fails.
    viewModel<VerifyViewModel> { (data: VerifyData) ->
        VerifyViewModel(
            get(),
            data
        )
    }

    // Takes two dependencies, each resolved by its parameter's type.
    viewModel<RegisterCellphonePasswordViewModel> {
        RegisterCellphonePasswordViewModel(
            get(),
            get()
        )
    }

    viewModel<SmsViewModel> {
        SmsViewModel()
    }
}
