/*
 * Supplies StockIdSource by resolving it from kChartScope instead of from the Koin scope that runs
 * this definition.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockIdSourceDefinition: Function2<Scope, DefinitionParameters, StockIdSource> {

    /**
     * No qualifier is given, so Koin matches the unqualified StockIdSource definition by type
     * alone. The incoming scope and parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockIdSource = kChartScope.get()
}
