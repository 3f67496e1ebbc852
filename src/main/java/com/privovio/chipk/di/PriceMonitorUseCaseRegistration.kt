/*
 * A Koin scope-DSL block that registers PriceMonitorUseCase as a single inside the scope being
 * declared, from the qualifier and creation function held in its fields.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import module.usecase.pricemonitor.PriceMonitorUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * The definition is any two-argument function of scope and parameters. PriceMonitorUseCaseGetter
 * has exactly this shape.
 */
class PriceMonitorUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, PriceMonitorUseCase>,
    ) : Lambda<Unit>(1), Function1<ScopeDSL, Unit>  {

    /**
     * Kind.Single caches one instance per scope instance. The type is reachable only as
     * PriceMonitorUseCase because secondaryTypes is empty, and Options(false, false) keeps
     * creation lazy and forbids overriding.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Registers the definition as a single inside the scope being declared
        scopeDefinition.save(
            beanDefinition = BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = PriceMonitorUseCase::class,
                qualifier = qualifier,
                definition = definition,
                secondaryTypes= listOf(),
                kind = Kind.Single,
                options = Options(false, false)
            )
        )
    }
}
