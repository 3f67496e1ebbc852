/*
 * Koin definition that supplies GroupSource by resolving it from the scope that getKChartScope()
 * returns, so the scope and parameters Koin hands in go unused.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GroupSourceDefinition : Function2<Scope, DefinitionParameters, GroupSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroupSource {
        return getKChartScope().get()
    }
}
