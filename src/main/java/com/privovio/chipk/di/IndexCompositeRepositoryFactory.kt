/*
 * Returns IndexCompositeRepository as Any, resolved from domainScope under the stored qualifier;
 * the Scope and parameters Koin supplies are not used.
 */
package com.privovio.chipk.di

import module.repository.indexcomposite.IndexCompositeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class IndexCompositeRepositoryFactory(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        factory: Scope,
        params: DefinitionParameters,
    ): Any = domainScope.get<IndexCompositeRepository>(
        qualifier = qualifier,
        parameters = null
    )
}
