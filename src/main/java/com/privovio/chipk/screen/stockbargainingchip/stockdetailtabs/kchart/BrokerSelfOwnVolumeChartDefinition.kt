/*
 * Supplies the ISubChart registered under brokerSelfOwnVolumeChart by looking it up in kChartScope
 * rather than in the calling scope.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrokerSelfOwnVolumeChartDefinition: Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {

    /**
     * Neither argument reaches the lookup, so caller parameters cannot change the result. Only the
     * brokerSelfOwnVolumeChart qualifier selects the definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = brokerSelfOwnVolumeChart)
}
