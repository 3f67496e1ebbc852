package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Resolves the instance from the shared K-chart scope rather than the calling scope.
internal object MinuteKDataSourceGetter : Function2<Scope, DefinitionParameters, MinuteKDataSource> {

    /**
     * The scope argument is ignored, so every caller shares whatever kChartScope holds.
     * kChartScope must be open when this runs.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MinuteKDataSource = kChartScope.get()
}
