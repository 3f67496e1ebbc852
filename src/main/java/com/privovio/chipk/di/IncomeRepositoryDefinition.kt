/*
 * Adds an IncomeRepository entry to a Koin scope: invoking this object with the scope's ScopeDSL
 * turns the stored qualifier and block into a BeanDefinition and saves it. Nothing is built here,
 * because the block runs only when the repository is first requested.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.repository.income.IncomeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/** Registers [IncomeRepository] as a single definition in the given scope. */
@Suppress("LocalVariableName","PrivatePropertyName")
class IncomeRepositoryDefinition(private val `$qualifier`: Qualifier?, private val `$block`: Function2<Scope, DefinitionParameters, IncomeRepository>): Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.apply {
            val __qualifier = `$qualifier`
            val __definition = `$block`
            // Single kind means the block's result is kept and reused for later lookups in this
            // scope.
            val __kind = Kind.Single
            val __secondaryTypes = emptyList<KClass<*>>()
            val __options = Options(isCreatedAtStart = false, override = false)
            // The scopeDefinition used here belongs to the ScopeDSL and is reached through apply.
            val __beanDefinition = BeanDefinition(scopeDefinition = scopeDefinition,primaryType=IncomeRepository::class,qualifier=__qualifier,definition=__definition,kind=__kind,secondaryTypes=__secondaryTypes,options = __options)
            scopeDefinition.save(__beanDefinition)
        }
    }
}
