package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Resolves the instance from the shared K-chart scope rather than the calling scope.
internal object CostSettingSourceGetter : Function2<Scope, DefinitionParameters, CostSettingSource> {

    /**
     * The scope argument is ignored, so all callers share the CostSettingSource from kChartScope.
     * That scope must still be open.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CostSettingSource = kChartScope.get()
}
