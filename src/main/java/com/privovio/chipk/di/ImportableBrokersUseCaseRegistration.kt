/*
 * Registers ImportableBrokersUseCase in a Koin scope definition. The caller provides the factory
 * lambda and, optionally, a qualifier.
 */
package com.privovio.chipk.di

import module.usecase.inventory.ImportableBrokersUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ImportableBrokersUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<ImportableBrokersUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The use case is saved as a single instance per scope and created on first use. Because
        // the secondary-type list is empty, a lookup must name ImportableBrokersUseCase itself and
        // not a supertype.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                ImportableBrokersUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
