/*
 * Gives the MainViewModel through Koin's getSharedViewModel, which scopes it to the fragment's
 * host activity. Every fragment of that activity therefore shares one instance. The qualifier and
 * parameters are passed on unchanged.
 */
package com.privovio.capitalorder.view.order.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.privovio.capitalorder.view.main.MainViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedMainViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(MainViewModel::class, qualifier, parameters)
    }
}
