package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.institutionalInvestorsVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.InstitutionalInvestorsVolumeChart
import module.usecase.kchart.subchart.foundation.FoundationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for InstitutionalInvestorsVolumeChart; parameters passed at injection time are
 * ignored.
 */
internal object InstitutionalInvestorsVolumeChartCreator : Function2<Scope, DefinitionParameters, InstitutionalInvestorsVolumeChart> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): InstitutionalInvestorsVolumeChart {
        // FoundationUseCase is shared with the broker volume chart, so the
        // institutionalInvestorsVolumeUseCase qualifier is what selects this chart's data.
        return InstitutionalInvestorsVolumeChart(
            scope.get<FoundationUseCase>(
                qualifier = institutionalInvestorsVolumeUseCase
            ),
            scope.get<DateSource>()
        )
    }
}
