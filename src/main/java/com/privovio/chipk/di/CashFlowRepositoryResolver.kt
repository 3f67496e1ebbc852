/*
 * Supplies CashFlowRepository to Koin by looking it up, under the stored qualifier, in the scope
 * that getDomainScope() returns.
 */
package com.privovio.chipk.di

import module.repository.cashflow.CashFlowRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CashFlowRepositoryResolver(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, CashFlowRepository> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): CashFlowRepository {
        // The scope and parameters Koin passes in are ignored, so the result depends only on that
        // lookup.
        return getDomainScope().get(qualifier = qualifier)
    }
}
