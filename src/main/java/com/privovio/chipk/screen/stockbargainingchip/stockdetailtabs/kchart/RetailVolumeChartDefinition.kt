/*
 * Gives Koin a definition that always looks up the ISubChart under retailVolumeChart in
 * kChartScope, not in the calling scope.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 散戶量
 */
internal object RetailVolumeChartDefinition: Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {

    /**
     * The scope and parameters received are unused. The result comes only from kChartScope's
     * retailVolumeChart definition, and Koin throws if none exists.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> = kChartScope.get(qualifier = retailVolumeChart)
}
