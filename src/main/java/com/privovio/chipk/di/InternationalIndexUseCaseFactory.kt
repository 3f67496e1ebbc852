/*
 * Supplies an InternationalIndexUseCase to Koin as a definition by resolving it from domainScope.
 */
package com.privovio.chipk.di

import module.usecase.dawnreport.InternationalIndexUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class InternationalIndexUseCaseFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, InternationalIndexUseCase> {
    /**
     * Ignores the given scope and parameters, so only the stored qualifier steers the lookup.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): InternationalIndexUseCase = domainScope.get(qualifier = qualifier)
}
