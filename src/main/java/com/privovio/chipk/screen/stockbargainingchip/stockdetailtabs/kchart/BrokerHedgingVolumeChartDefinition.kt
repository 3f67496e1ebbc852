/*
 * Resolves the ISubChart registered under brokerHedgingVolumeChart from kChartScope, no matter
 * which Koin scope invokes this definition.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrokerHedgingVolumeChartDefinition: Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {

    /**
     * The scope and parameters passed in are ignored. Koin's get throws when kChartScope has no
     * definition under brokerHedgingVolumeChart.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = brokerHedgingVolumeChart)
}
