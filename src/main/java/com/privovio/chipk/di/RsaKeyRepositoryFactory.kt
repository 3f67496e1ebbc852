/*
 * Resolves RsaKeyRepository from domainScope by the stored qualifier and returns it as Any,
 * leaving the given Scope and parameters unused.
 */
package com.privovio.chipk.di

import module.repository.inventory.RsaKeyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class RsaKeyRepositoryFactory(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        factory: Scope,
        params: DefinitionParameters,
    ): Any = domainScope.get<RsaKeyRepository>(
        qualifier = qualifier,
        parameters = null
    )
}
