/*
 * Koin definition function that builds a new MaSettingSource, resolving its shared-preferences and
 * main-chart-type dependencies from whichever scope invokes it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource

import module.sharedpreferences.ChipKSharedPreferences

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MaSettingSourceCreator : Function2<Scope, DefinitionParameters, MaSettingSource> {
    /**
     * The parameters are ignored. Both dependencies come from the passed scope, so each must
     * already be registered there or Koin resolution fails.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MaSettingSource = MaSettingSource(
        scope.get<ChipKSharedPreferences>(),
        scope.get<MainChartTypeSource>()
    )
}
