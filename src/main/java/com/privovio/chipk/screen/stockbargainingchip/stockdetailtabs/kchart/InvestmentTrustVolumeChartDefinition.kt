/*
 * Fetches the ISubChart registered under investmentTrustVolumeChart from kChartScope for any Koin
 * scope that runs this definition.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 投信量
 */
internal object InvestmentTrustVolumeChartDefinition : Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {

    /**
     * The passed scope and parameters are never used. The lookup depends only on kChartScope and
     * the investmentTrustVolumeChart qualifier, and Koin throws when nothing matches.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = investmentTrustVolumeChart)
}
