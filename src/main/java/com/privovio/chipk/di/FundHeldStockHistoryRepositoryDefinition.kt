/*
 * Wraps a qualifier and a factory function into a Koin bean definition for
 * FundHeldStockHistoryRepository and stores it in the scope that a ScopeDSL block is building, so
 * applying an instance to that block registers the type.
 */
package com.privovio.chipk.di

import module.repository.fundheldstockhistory.FundHeldStockHistoryRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the repository as a single inside the given scope.
internal class FundHeldStockHistoryRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, FundHeldStockHistoryRepository>
) : Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Kind.Single keeps one instance per scope, built by the factory on first request; the
        // empty list binds no secondary types, and Options(false, false) turns off eager creation
        // at start and overriding an existing binding.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FundHeldStockHistoryRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
