/*
 * Koin definition that builds a DayKChart from six dependencies, each resolved by type from the
 * scope Koin passes in; the definition parameters are never read.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.DayKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import module.usecase.kchart.cost.CostDataUseCase
import module.usecase.kchart.maink.KDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DayKChartDefinition : Function2<Scope, DefinitionParameters, DayKChart> {
    /**
     * Arguments are positional, so their order must track the DayKChart constructor; unlike the
     * week chart this one also takes InstantKSource, and resolution fails if any of these types is
     * unregistered in that scope.
     */
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): DayKChart = DayKChart(
        scope.get<KDataUseCase>(),
        scope.get<CostDataUseCase>(),
        scope.get<InstantKSource>(),
        scope.get<MaSettingSource>(),
        scope.get<CostSettingSource>(),
        scope.get<DateSource>()
    )
}
