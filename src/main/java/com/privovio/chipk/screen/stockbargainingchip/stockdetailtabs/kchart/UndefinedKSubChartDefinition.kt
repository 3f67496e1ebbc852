/*
 * Builds an UndefinedKSubChart from a Koin scope, giving it only the date source resolved by type.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.UndefinedKSubChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UndefinedKSubChartDefinition : Function2<Scope, DefinitionParameters, UndefinedKSubChart> {
    /**
     * The definition parameters are ignored, so callers need pass nothing when requesting this
     * sub-chart.
     */
    override fun invoke(scope: Scope, data: DefinitionParameters): UndefinedKSubChart {
        return UndefinedKSubChart(
            dateSource = scope.get(),
        )
    }
}
