/*
 * Serves PopularStocksRepository by delegating to domainScope, so the returned instance is
 * whatever that scope holds under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.popularstocks.PopularStocksRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PopularStocksRepositoryFactory(private val qualifier: Qualifier?) :
    (Scope, DefinitionParameters) -> PopularStocksRepository {
    /**
     * If domainScope has no matching definition, Koin's get throws instead of returning null.
     */
    override fun invoke(scope: Scope, parametersDefinition: DefinitionParameters): PopularStocksRepository =
        domainScope.get(
            clazz = PopularStocksRepository::class,
            qualifier = qualifier
        )
}
