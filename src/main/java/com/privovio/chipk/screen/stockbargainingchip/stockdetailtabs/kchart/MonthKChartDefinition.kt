/*
 * Builds a MonthKChart from a Koin scope, resolving its three dependencies by type.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.MonthKChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MonthKChartDefinition : Function2<Scope, DefinitionParameters, MonthKChart> {
    /**
     * Each invocation constructs a new chart, and the definition parameters go unused.
     */
    override fun invoke(scope: Scope, data: DefinitionParameters): MonthKChart {
        return MonthKChart(
            kDataUseCase = scope.get(),
            maSettingSource = scope.get(),
            dateSource = scope.get()
        )
    }
}
