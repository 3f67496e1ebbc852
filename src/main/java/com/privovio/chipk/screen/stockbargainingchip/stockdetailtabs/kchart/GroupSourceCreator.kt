package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs only ChipKSharedPreferences from the given scope; a missing binding makes get throw
 * instead of returning null.
 */
object GroupSourceCreator : Function2<Scope, DefinitionParameters, GroupSource> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): GroupSource {
        return GroupSource(scope.get<ChipKSharedPreferences>())
    }
}
