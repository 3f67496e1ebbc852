/*
 * Supplies ChipKServiceV2 to Koin by passing one dependency, resolved from the scope, to
 * provideChipKServiceV2; parameters are ignored.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChipKServiceV2Factory : (Scope, DefinitionParameters) -> ChipKServiceV2 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChipKServiceV2 =
        provideChipKServiceV2(scope.get())
}
