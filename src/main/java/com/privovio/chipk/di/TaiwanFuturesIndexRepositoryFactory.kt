/*
 * Supplies a TaiwanFuturesIndexRepository to Koin as a definition by resolving it from
 * domainScope.
 */
package com.privovio.chipk.di

import module.repository.dawnreport.TaiwanFuturesIndexRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class TaiwanFuturesIndexRepositoryFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, TaiwanFuturesIndexRepository> {
    /**
     * Ignores the given scope and parameters, so only the stored qualifier steers the lookup.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): TaiwanFuturesIndexRepository = domainScope.get(qualifier = qualifier)
}
