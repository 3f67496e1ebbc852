package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the main chart type source; its single dependency comes from the scope, and
 * parameters are ignored.
 */
internal object MainChartTypeSourceCreator :
    Function2<Scope, DefinitionParameters, MainChartTypeSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainChartTypeSource {
        return MainChartTypeSource(scope.get())
    }
}
