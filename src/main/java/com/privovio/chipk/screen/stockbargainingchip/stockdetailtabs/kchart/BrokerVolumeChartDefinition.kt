/*
 * Gives Koin a definition that fetches the ISubChart registered under brokerVolumeChart from
 * kChartScope, whatever scope asks for it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 券商
 */
internal object BrokerVolumeChartDefinition: Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {

    /**
     * The incoming scope and parameters are unused. If kChartScope holds nothing under
     * brokerVolumeChart, Koin's get throws instead of returning null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = brokerVolumeChart)
}
