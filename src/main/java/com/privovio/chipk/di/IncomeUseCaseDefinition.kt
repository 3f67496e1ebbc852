/*
 * Registers IncomeUseCase in a Koin scope by building a BeanDefinition from the qualifier and
 * block held since construction, then saving it when the ScopeDSL invokes this object. Invoking it
 * twice on one scope would save the same type and qualifier twice.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.usecase.income.IncomeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/** Registers [IncomeUseCase] as a single definition in the given scope. */
@Suppress("LocalVariableName","PrivatePropertyName")
class IncomeUseCaseDefinition(private val `$qualifier`: Qualifier?, private val `$block`: Function2<Scope, DefinitionParameters, IncomeUseCase>): Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.apply {
            val __qualifier = `$qualifier`
            val __definition = `$block`
            val __kind = Kind.Single
            val __secondaryTypes = emptyList<KClass<*>>()
            // With override false, that second save is refused rather than replacing the first,
            // and isCreatedAtStart false defers the block until the first lookup.
            val __options = Options(isCreatedAtStart = false, override = false)
            val __beanDefinition = BeanDefinition(scopeDefinition = scopeDefinition,primaryType=IncomeUseCase::class,qualifier=__qualifier,definition=__definition,kind=__kind,secondaryTypes=__secondaryTypes,options = __options)
            scopeDefinition.save(__beanDefinition)
        }
    }
}
