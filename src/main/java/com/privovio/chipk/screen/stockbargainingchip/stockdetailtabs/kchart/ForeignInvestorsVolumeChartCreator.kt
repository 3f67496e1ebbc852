package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ForeignInvestorsVolumeChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for ForeignInvestorsVolumeChart; fuc resolves unqualified, while the investment
 * trust chart asks for a named binding of it.
 */
internal object ForeignInvestorsVolumeChartCreator : Function2<Scope, DefinitionParameters, ForeignInvestorsVolumeChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): ForeignInvestorsVolumeChart {
        return ForeignInvestorsVolumeChart(
            foundationUseCase = scope.get(),
            dateSource = scope.get()
        )
    }
}
