/*
 * Koin definition that returns the ISubChart registered under the minuteKRsiChart qualifier in
 * kChartScope, ignoring the scope and parameters it is called with.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MinuteKRsiChartDefinition : Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {
    /**
     * The lookup uses the raw ISubChart class; the SubChartType argument comes only from the
     * declared return type.
     */
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): ISubChart<SubChartType> = kChartScope.get(ISubChart::class, minuteKRsiChart)
}
