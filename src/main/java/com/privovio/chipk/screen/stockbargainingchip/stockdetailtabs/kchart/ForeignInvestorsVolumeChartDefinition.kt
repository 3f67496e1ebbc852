/*
 * Resolves the ISubChart registered under foreignInvestorsVolumeChart from kChartScope, so every
 * requesting scope looks in that same scope.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 外資量
 */
internal object ForeignInvestorsVolumeChartDefinition: Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {

    /**
     * Both arguments are ignored. The result depends only on what kChartScope holds for
     * foreignInvestorsVolumeChart, and Koin throws if nothing is registered there.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = foreignInvestorsVolumeChart)
}
