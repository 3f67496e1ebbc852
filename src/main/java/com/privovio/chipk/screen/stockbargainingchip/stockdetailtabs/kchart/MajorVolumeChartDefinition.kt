/*
 * Resolves the ISubChart registered under majorVolumeChart from kChartScope, whichever Koin scope
 * triggers this definition.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 大戶量
 */
internal object MajorVolumeChartDefinition: Function2<Scope, DefinitionParameters, ISubChart<SubChartType>>{

    /**
     * Ignores both arguments. If majorVolumeChart has no definition in kChartScope, Koin's get
     * throws rather than yielding null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = majorVolumeChart)
}
