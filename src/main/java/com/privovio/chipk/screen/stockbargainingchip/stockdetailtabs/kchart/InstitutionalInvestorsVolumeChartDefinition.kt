/*
 * Supplies the ISubChart registered under institutionalInvestorsVolumeChart by resolving it in
 * kChartScope rather than in the scope running the definition.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 三大法人量
 */
internal object InstitutionalInvestorsVolumeChartDefinition: Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {

    /**
     * Scope and parameters are ignored. The qualifier must match a definition in kChartScope, or
     * Koin's get throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = institutionalInvestorsVolumeChart)
}
