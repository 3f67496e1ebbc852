/*
 * Supplies an IndexInvestmentTrustVolumeUseCase to Koin by resolving it from domainScope under a
 * fixed qualifier.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexInvestmentTrustVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class IndexInvestmentTrustVolumeUseCaseFactory(
    private val qualifier: Qualifier
): Function2<Scope, DefinitionParameters, IndexInvestmentTrustVolumeUseCase> {

    /**
     * The scope and parameters Koin passes are unused, so the result always comes from domainScope
     * with the stored qualifier.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): IndexInvestmentTrustVolumeUseCase {
        return domainScope.get(qualifier = qualifier)
    }
}
