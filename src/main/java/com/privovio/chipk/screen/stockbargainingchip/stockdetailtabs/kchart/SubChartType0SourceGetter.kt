package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType0Source

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Resolves the instance from the shared K-chart scope rather than the calling scope.
internal object SubChartType0SourceGetter :
    Function2<Scope, DefinitionParameters, SubChartType0Source> {

    /**
     * The scope argument is ignored. Resolving from kChartScope gives every caller the same
     * SubChartType0Source and GroupSource wiring.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SubChartType0Source = kChartScope.get()
}
