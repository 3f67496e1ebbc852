/*
 * Registers IndexGovernmentInvestUseCase in a Koin scope when applied to a ScopeDSL. It saves a
 * bean built by the supplied definition under the supplied qualifier.
 */
package com.privovio.chipk.di

import module.usecase.government.IndexGovernmentInvestUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class IndexGovernmentInvestUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<*>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // With override = false, this bean may not replace one already saved for the same type and
        // qualifier.
        scope.scopeDefinition.save(
                BeanDefinition(scope.scopeDefinition, IndexGovernmentInvestUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false))
        )
    }
}
