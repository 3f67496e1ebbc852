package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.investmentTrustVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.InvestmentTrustVolumeChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for InvestmentTrustVolumeChart; fuc must use the investmentTrustVolumeUseCase
 * qualifier, otherwise it would get the foreign investors binding instead.
 */
internal object InvestmentTrustVolumeChartCreator : Function2<Scope, DefinitionParameters, InvestmentTrustVolumeChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): InvestmentTrustVolumeChart {
        return InvestmentTrustVolumeChart(
            foundationUseCase = scope.get(investmentTrustVolumeUseCase),
            dateSource = scope.get(),
        )
    }
}
