/*
 * A Koin scope-DSL block that saves a StockStatusRepository single into the scope being declared,
 * combining the given qualifier with the given creation function.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import com.privovio.feature.stocktradestatus.repository.StockStatusRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * Passing StockStatusRepositoryGetter as the definition would make this scope hand out the
 * instance from domainScope.
 */
class StockStatusRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, StockStatusRepository>,
    ) : Lambda<Unit>(1), Function1<ScopeDSL, Unit>  {

    /**
     * Kind.Single means one StockStatusRepository per scope instance, made when first requested.
     * With no secondary types, supertype lookups miss it, and Options(false, false) turns off
     * eager creation and overriding.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Registers the definition as a single inside the scope being declared
        scopeDefinition.save(
            beanDefinition = BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = StockStatusRepository::class,
                qualifier = qualifier,
                definition = definition,
                secondaryTypes= listOf(),
                kind = Kind.Single,
                options = Options(false, false)
            )
        )
    }
}
