/*
 * Supplies a SplitPriceVolumeUseCase to Koin by resolving it from domainScope under a fixed
 * qualifier.
 */
package com.privovio.chipk.di

import module.usecase.kchart.stock.splitpricevolume.SplitPriceVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SplitPriceVolumeUseCaseFactory(
    private val qualifier: Qualifier
): Function2<Scope, DefinitionParameters, SplitPriceVolumeUseCase> {

    /**
     * Both arguments go unused, so every call returns what domainScope holds for this type and
     * qualifier.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): SplitPriceVolumeUseCase {
        return domainScope.get(qualifier = qualifier)
    }
}
