/*
 * Koin definition that constructs a new UndefinedKMainChart with no dependencies on every
 * invocation.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.UndefinedKMainChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UndefinedKMainChartDefinition :
    Function2<Scope, DefinitionParameters, UndefinedKMainChart> {
    /**
     * Neither argument is read; whether the instance gets reused depends on how this definition is
     * registered.
     */
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): UndefinedKMainChart = UndefinedKMainChart()
}
