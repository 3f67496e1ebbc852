/*
 * Applied to a ScopeDSL, saves an InstantTickUseCase bean into that scope's definition. The bean
 * uses the qualifier and creation lambda given to the constructor.
 */
package com.privovio.chipk.di

import module.usecase.instanttick.InstantTickUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class InstantTickUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<*>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // The empty secondary-type list means lookups must ask for InstantTickUseCase itself, not
        // a supertype.
        scope.scopeDefinition.save(
                BeanDefinition(scope.scopeDefinition, InstantTickUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false))
        )
    }
}
