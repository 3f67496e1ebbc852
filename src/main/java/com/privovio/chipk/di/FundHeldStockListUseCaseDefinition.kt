/*
 * Registers FundHeldStockListUseCase by building a Koin bean definition from the given qualifier
 * and factory and saving it into the scope that the ScopeDSL block defines.
 */
package com.privovio.chipk.di

import module.usecase.fundheldstocklist.FundHeldStockListUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the use case as a single inside the given scope.
internal class FundHeldStockListUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, FundHeldStockListUseCase>
) : Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The factory runs once per scope instance and its result is cached; no secondary types
        // are bound, and Options(false, false) leaves creation lazy and rejects a second binding
        // for this type and qualifier.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FundHeldStockListUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
