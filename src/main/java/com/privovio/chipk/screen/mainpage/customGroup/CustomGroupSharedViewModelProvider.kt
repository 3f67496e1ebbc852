/*
 * Resolves the CustomGroupSharedViewModel through Koin from the given owner's ViewModelStore, with
 * an optional qualifier and parameters; calling it again on the same owner returns the instance
 * already stored there.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CustomGroupSharedViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CustomGroupSharedViewModel {

    override fun invoke(): CustomGroupSharedViewModel = owner.getViewModel(qualifier, parameters)

}
