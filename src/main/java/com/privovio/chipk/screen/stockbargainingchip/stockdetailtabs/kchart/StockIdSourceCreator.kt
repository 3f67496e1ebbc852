package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new StockIdSource from no dependencies; whether it is shared depends on how it is
 * registered.
 */
internal object StockIdSourceCreator : Function2<Scope, DefinitionParameters, StockIdSource> {
    override fun invoke(scope: Scope, data: DefinitionParameters): StockIdSource {
        return StockIdSource()
    }
}
