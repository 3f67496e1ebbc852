/*
 * Resolves KChartSharedViewModel through Koin from the parent fragment's store, not this
 * fragment's, so children of one parent share one instance.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.fragment.app.Fragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.KChartSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ParentKChartSharedViewModelProvider(
    private val key: Qualifier? = null,
    private val params: ParametersDefinition? = null,
    private val ownerProducer: Fragment
) : () -> KChartSharedViewModel {

    override fun invoke(): KChartSharedViewModel {
        // requireParentFragment throws IllegalStateException if the fragment has no parent when
        // invoke runs.
        return ownerProducer
            .requireParentFragment()
            .getViewModel<KChartSharedViewModel>(
                qualifier = key,
                parameters = params
            )
    }
}
