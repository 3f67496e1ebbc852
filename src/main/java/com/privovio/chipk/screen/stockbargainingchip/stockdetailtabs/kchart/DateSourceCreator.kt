/*
 * Koin definition function that creates a DateSource with no dependencies.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DateSourceCreator : Function2<Scope, DefinitionParameters, DateSource> {
    /**
     * Neither the scope nor the parameters are read, so every call returns a new, independent
     * instance.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DateSource = DateSource()
}
