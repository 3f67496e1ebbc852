/*
 * Koin definition function that builds a new CostSettingSource, resolving its shared-preferences
 * and main-chart-type dependencies from whichever scope invokes it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource

import module.sharedpreferences.ChipKSharedPreferences

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CostSettingSourceCreator : Function2<Scope, DefinitionParameters, CostSettingSource> {

    /**
     * The parameters are ignored. Both dependencies come from the passed scope, so each must
     * already be registered there or Koin resolution fails.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CostSettingSource = CostSettingSource(
        scope.get<ChipKSharedPreferences>(),
        scope.get<MainChartTypeSource>()
    )
}
