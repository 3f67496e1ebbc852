/*
 * Registers MarketCompositeChangeRepository in a Koin scope: invoke wraps the stored qualifier and
 * factory function in a bean definition and saves it into the passed ScopeDSL's scope definition.
 */
package com.privovio.chipk.di

import module.repository.compositechange.MarketCompositeChangeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

internal class MarketCompositeChangeRepositoryRegistration(
  private val definitionQualifier: Qualifier?,
  private val definitionFunction: Function2<Scope, DefinitionParameters, MarketCompositeChangeRepository>
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL) {
    // As a single definition, the factory runs once per scope instance and that result is shared,
    // and both option flags off mean no eager creation and no override.
    val definition = BeanDefinition(scopeDsl.scopeDefinition, MarketCompositeChangeRepository::class, definitionQualifier, definitionFunction, Kind.Single, emptyList<KClass<*>>(), Options(false, false))
    scopeDsl.scopeDefinition.save(definition)
  }
}
