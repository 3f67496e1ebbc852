/*
 * Builds a MinuteKChart from a Koin scope, supplying its five dependencies by type lookup; the
 * definition parameters passed in are never read.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.MinuteKChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MinuteKChartDefinition : Function2<Scope, DefinitionParameters, MinuteKChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): MinuteKChart {
        // Each scope.get() takes its type from the constructor parameter it fills, so each of
        // those types needs a binding in the scope.
        return MinuteKChart(
            chipKSharedPreferences = scope.get(),//ChipKSharedPreferences
            minuteKDataUseCase = scope.get(),
            instantKSource = scope.get(),
            maSettingSource = scope.get(),
            minuteKDataSource = scope.get(),
        )
    }
}
