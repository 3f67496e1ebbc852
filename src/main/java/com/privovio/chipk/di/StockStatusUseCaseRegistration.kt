/*
 * A Koin scope-DSL block that registers StockStatusUseCase as a single in the scope being
 * declared, using the qualifier and creation function passed in.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import com.privovio.feature.stocktradestatus.usecase.StockStatusUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * StockStatusUseCaseGetter implements the same Function2 type as definition, so it fits here as
 * the creation function.
 */
class StockStatusUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, StockStatusUseCase>,
    ) : Lambda<Unit>(1), Function1<ScopeDSL, Unit>  {

    /**
     * Each scope instance keeps one StockStatusUseCase, built lazily on first request. The empty
     * secondaryTypes list restricts lookups to this exact type, and Options(false, false) disables
     * eager creation and overriding.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Registers the definition as a single inside the scope being declared
        scopeDefinition.save(
            beanDefinition = BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = StockStatusUseCase::class,
                qualifier = qualifier,
                definition = definition,
                secondaryTypes= listOf(),
                kind = Kind.Single,
                options = Options(false, false)
            )
        )
    }
}
