/*
 * Packages a qualifier and a factory as a Koin bean definition for FundHeldStockListRepository and
 * records it in the scope definition of the ScopeDSL block it is applied to.
 */
package com.privovio.chipk.di

import module.repository.fundheldstocklist.FundHeldStockListRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the repository as a single inside the given scope.
internal class FundHeldStockListRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, FundHeldStockListRepository>
) : Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Kind.Single means one instance per scope, created by the factory the first time it is
        // requested; the empty list adds no extra bound types, and Options(false, false) means no
        // eager start and no override.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FundHeldStockListRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
