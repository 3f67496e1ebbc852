/*
 * A Koin scope-DSL block that saves a PriceMonitorRepository single into the scope being declared,
 * with the creation function and qualifier passed to its constructor.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import module.repository.pricemonitor.PriceMonitorRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * A PriceMonitorRepositoryGetter matches the definition type, so this can register an instance
 * that is really fetched from domainScope.
 */
class PriceMonitorRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, PriceMonitorRepository>,
    ) : Lambda<Unit>(1), Function1<ScopeDSL, Unit>  {

    /**
     * Each scope instance gets one PriceMonitorRepository, created on first request. The empty
     * secondaryTypes list limits lookups to the exact type, and Options(false, false) disables
     * eager creation and overriding.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Registers the definition as a single inside the scope being declared
        scopeDefinition.save(
            beanDefinition = BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = PriceMonitorRepository::class,
                qualifier = qualifier,
                definition = definition,
                secondaryTypes= listOf(),
                kind = Kind.Single,
                options = Options(false, false)
            )
        )
    }
}
