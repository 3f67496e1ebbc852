/*
 * Koin definition function that builds a MinuteKDataSource from its no-argument constructor.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MinuteKDataSourceDefinition :
    Function2<Scope, DefinitionParameters, MinuteKDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MinuteKDataSource {
        // Neither the scope nor the parameters are read, so nothing is resolved from the
        // container.
        return MinuteKDataSource()
    }
}
