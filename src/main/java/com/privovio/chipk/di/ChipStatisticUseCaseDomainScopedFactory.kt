/*
 * Supplies ChipStatisticUseCase to Koin as a two-argument definition whose body ignores its inputs
 * and fetches the instance from domainScope under the held qualifier.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.chipstatistic.ChipStatisticUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// ChipStatisticUseCase
class ChipStatisticUseCaseDomainScopedFactory(
    private val qualifier: Qualifier?,
) : Lambda<ChipStatisticUseCase>(2),
    Function2<Scope, DefinitionParameters, ChipStatisticUseCase> {
    /**
     * Because resolution happens in domainScope, the returned object's lifetime follows that
     * scope's definition, not the scope that made the request.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): ChipStatisticUseCase =
        domainScope.get(
            qualifier = qualifier,
        )
}
