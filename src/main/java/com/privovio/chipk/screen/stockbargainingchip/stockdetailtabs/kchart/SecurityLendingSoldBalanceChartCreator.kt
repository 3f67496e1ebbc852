package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SecurityLendingSoldBalanceChart
import module.usecase.kchart.subchart.securitylendingsoldbalance.SecurityLendingSoldBalanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SecurityLendingSoldBalanceChart; parameters passed at injection time are
 * ignored.
 */
internal object SecurityLendingSoldBalanceChartCreator : Function2<Scope, DefinitionParameters, SecurityLendingSoldBalanceChart> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SecurityLendingSoldBalanceChart {
        // Both dependencies come from unqualified bindings, so a missing binding fails when the
        // chart is first resolved.
        return SecurityLendingSoldBalanceChart(
            scope.get<SecurityLendingSoldBalanceUseCase>(),
            scope.get<DateSource>()
        )
    }
}
