/*
 * Saves a single-instance FoundationRepository definition into the scope definition of the
 * ScopeDSL it is invoked on. Each instance of that scope then builds the repository once from the
 * supplied lambda and reuses it.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.fundation.FoundationRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// Registers FoundationRepository as a single inside the given scope.
class FoundationRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<FoundationRepository>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The empty list declares no secondary types, so lookups must request FoundationRepository
        // itself. Options(false, false) defers creation to the first lookup and rejects a repeat
        // save for the same class and qualifier.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FoundationRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
