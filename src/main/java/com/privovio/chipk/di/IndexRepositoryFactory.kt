/*
 * Bridges IndexRepository lookups to domainScope: Koin calls invoke with the requesting scope and
 * parameters, but the result always comes from domainScope under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.productk.IndexRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class IndexRepositoryFactory(private val qualifier: Qualifier?) :
    Function2<Scope, DefinitionParameters, IndexRepository> {
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): IndexRepository {
        return domainScope.get(
            qualifier = qualifier,
            parameters = null
        )
    }

}
