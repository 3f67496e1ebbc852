/*
 * Supplies an IndexBrokerVolumeUseCase to Koin by resolving it from domainScope under a fixed
 * qualifier.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexBrokerVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class IndexBrokerVolumeUseCaseFactory(
    private val qualifier: Qualifier
): Function2<Scope, DefinitionParameters, IndexBrokerVolumeUseCase> {

    /**
     * The passed scope and parameters play no part, and the lookup always targets domainScope.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): IndexBrokerVolumeUseCase {
        return domainScope.get(qualifier = qualifier)
    }
}
