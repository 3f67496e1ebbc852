/*
 * Koin definition function that builds a new SubChartType0Source from three dependencies resolved
 * in the invoking scope: shared preferences, the main chart type source and the group source.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType0Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource

import module.sharedpreferences.ChipKSharedPreferences

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubChartType0SourceCreator :
    Function2<Scope, DefinitionParameters, SubChartType0Source> {

    /**
     * The parameters are ignored. Unlike the two-dependency creators, this one also needs a
     * GroupSource in the scope, and resolution fails if any of the three is not registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SubChartType0Source = SubChartType0Source(
        scope.get<ChipKSharedPreferences>(),
        scope.get<MainChartTypeSource>(),
        scope.get<GroupSource>()
    )
}
