/*
 * Koin definition that builds a WeekKChart from five dependencies, each resolved by type from the
 * scope Koin passes in; the definition parameters are never read.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.WeekKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import module.usecase.kchart.cost.CostDataUseCase
import module.usecase.kchart.maink.KDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeekKChartDefinition : Function2<Scope, DefinitionParameters, WeekKChart> {
    /**
     * Arguments are positional and must track the WeekKChart constructor; unlike the day chart no
     * InstantKSource is passed, and resolution fails if any type is unregistered in that scope.
     */
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): WeekKChart = WeekKChart(
        scope.get<KDataUseCase>(),
        scope.get<CostDataUseCase>(),
        scope.get<MaSettingSource>(),
        scope.get<CostSettingSource>(),
        scope.get<DateSource>()
    )
}
