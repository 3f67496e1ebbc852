/*
 * Each invoke asks Koin for the KLineViewModel held by the given ViewModelStoreOwner, passing the
 * optional qualifier and parameters, so repeated calls on one owner return the same instance.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KLineViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val key: Qualifier? = null,
    private val params: ParametersDefinition? = null
) : () -> KLineViewModel {

    override fun invoke(): KLineViewModel {
        return owner.getViewModel<KLineViewModel>(
                qualifier = key,
                parameters = params
        )
    }
}
