package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Resolves the instance from the shared K-chart scope rather than the calling scope.
internal object DateSourceGetter : Function2<Scope, DefinitionParameters, DateSource> {

    /**
     * Callers in other scopes get the DateSource held by kChartScope, not a new one from
     * DateSourceCreator.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DateSource = kChartScope.get()
}
