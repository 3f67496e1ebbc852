/*
 * Registers ChannelBlockByUserRepository in a Koin scope: invoke turns the stored qualifier and
 * factory function into a bean definition and saves it into the supplied ScopeDSL's scope
 * definition.
 */
package com.privovio.chipk.di

import module.repository.blocklist.ChannelBlockByUserRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

internal class ChannelBlockByUserRepositoryRegistration(
  private val definitionQualifier: Qualifier?,
  private val definitionFunction: Function2<Scope, DefinitionParameters, ChannelBlockByUserRepository>
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL) {
    // As a single, the factory is called once per scope instance and then reused, and
    // Options(false, false) disables eager creation and overriding.
    val definition = BeanDefinition(scopeDsl.scopeDefinition, ChannelBlockByUserRepository::class, definitionQualifier, definitionFunction, Kind.Single, emptyList<KClass<*>>(), Options(false, false))
    scopeDsl.scopeDefinition.save(definition)
  }
}
