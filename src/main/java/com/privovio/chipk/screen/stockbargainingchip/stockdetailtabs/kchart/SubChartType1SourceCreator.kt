package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType1Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The three dependencies resolve from the given scope in this order, so each must already be bound
 * there, or get throws before the source exists.
 */
object SubChartType1SourceCreator : Function2<Scope, DefinitionParameters, SubChartType1Source> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): SubChartType1Source {
        return SubChartType1Source(
            scope.get<ChipKSharedPreferences>(),
            scope.get<MainChartTypeSource>(),
            scope.get<GroupSource>()
        )
    }
}
