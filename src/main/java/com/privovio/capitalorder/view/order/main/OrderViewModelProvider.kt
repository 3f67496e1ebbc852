/*
 * Gives an OrderViewModel from the given owner's ViewModelStore through Koin's getViewModel, with
 * the given qualifier and parameters. Each call to this () -> ViewModel resolves it again.
 */
package com.privovio.capitalorder.view.order.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OrderViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(OrderViewModel::class, qualifier, parameters)
    }
}
