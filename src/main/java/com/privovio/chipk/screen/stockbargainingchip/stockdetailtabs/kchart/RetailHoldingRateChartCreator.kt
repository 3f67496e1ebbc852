package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.retailHoldingRateUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RetailHoldingRateChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [散戶持股水位(%)]副圖的 Koin 定義
 */
internal object RetailHoldingRateChartCreator :
    Function2<Scope, DefinitionParameters, RetailHoldingRateChart> {
    /**
     * The use case is fetched by the retailHoldingRateUseCase qualifier, because an unqualified
     * get could match another use case of the same type; the second argument resolves by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RetailHoldingRateChart {
        return RetailHoldingRateChart(scope.get(retailHoldingRateUseCase), scope.get())
    }

}
