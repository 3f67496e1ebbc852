/*
 * Resolves FuturesRepository from domainScope whenever Koin invokes this as a definition, rather
 * than from the scope that asked.
 */
package com.privovio.chipk.di

import module.repository.productk.FuturesRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class FuturesRepositoryFactory(private val qualifier: Qualifier?) :
    Function2<Scope, DefinitionParameters, FuturesRepository> {
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): FuturesRepository {
        // Only the stored qualifier selects the binding, where null means the unqualified
        // FuturesRepository, and any passed parameters are dropped.
        return domainScope.get(
            qualifier = qualifier,
            parameters = null
        )
    }

}
