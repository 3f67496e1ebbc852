/*
 * Wraps a qualifier and a factory into a Koin bean definition for FundHeldStockHistoryUseCase and
 * saves it into the scope that the ScopeDSL block being applied describes.
 */
package com.privovio.chipk.di

import module.usecase.fundheldstockhistory.FundHeldStockHistoryUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the use case as a single inside the given scope.
internal class FundHeldStockHistoryUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, FundHeldStockHistoryUseCase>
) : Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // As a single, the factory runs at most once per scope instance and the result is reused;
        // no secondary types are bound, and Options(false, false) keeps creation lazy and refuses
        // to override an earlier binding with the same type and qualifier.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FundHeldStockHistoryUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
