package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Resolves the instance from the shared K-chart scope rather than the calling scope.
internal object MaSettingSourceGetter : Function2<Scope, DefinitionParameters, MaSettingSource> {

    /**
     * The scope argument is ignored, so all callers share the MaSettingSource from kChartScope.
     * That scope must still be open.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MaSettingSource = kChartScope.get()
}
