/*
 * A Koin scope-DSL block that registers MarketCompositeChangeUseCase as a single in the scope
 * being declared, using the qualifier and creation function it was built with.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import module.usecase.compositechange.MarketCompositeChangeUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

/**
 * The creation function is stored rather than called here. It runs only when Koin first resolves
 * the type within a scope instance.
 */
class MarketCompositeChangeUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, MarketCompositeChangeUseCase>,
) : Lambda<Unit>(1), Function1<ScopeDSL, Unit>  {

    /**
     * Named arguments make the order of kind and secondaryTypes irrelevant. With no secondary
     * types, a lookup by a supertype will not find this definition, and Options(false, false)
     * means it is neither created eagerly nor allowed to override one already saved.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Registers the definition as a single inside the scope being declared
        scopeDefinition.save(
            beanDefinition = BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = MarketCompositeChangeUseCase::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes= listOf(),
                options = Options(false, false)
            )
        )
    }
}
