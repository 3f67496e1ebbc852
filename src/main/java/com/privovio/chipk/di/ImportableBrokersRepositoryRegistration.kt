/*
 * Adds ImportableBrokersRepository to the scope under construction whenever Koin applies this
 * object to a ScopeDSL.
 */
package com.privovio.chipk.di

import module.repository.inventory.importablebrokers.ImportableBrokersRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ImportableBrokersRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<ImportableBrokersRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The definition is a lazily created single, reachable only through the
        // ImportableBrokersRepository class and the given qualifier. Its override option is false,
        // so Koin rejects it if the scope already holds a definition for the same type and
        // qualifier.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                ImportableBrokersRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
