/*
 * Saves an InstantTickUseCase bean into the scope of the ScopeDSL it is applied to. The bean is
 * built by the given definition and keyed by the given qualifier.
 */
package com.privovio.chipk.di

import module.usecase.instanttick.InstantTickUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class InstantTickUseCaseDefinitionAgain(
    private val qualifier: Qualifier,
    private val definition: Definition<*>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Kind.Single with isCreatedAtStart = false gives one instance per scope, created only
        // when first requested.
        scope.scopeDefinition.save(
                BeanDefinition(scope.scopeDefinition, InstantTickUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false))
        )
    }
}
