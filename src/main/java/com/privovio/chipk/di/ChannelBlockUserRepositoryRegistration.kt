/*
 * Registers ChannelBlockUserRepository in a Koin scope by building a bean definition from the
 * stored qualifier and factory function and saving it into the given ScopeDSL's scope definition.
 */
package com.privovio.chipk.di

import module.repository.blocklist.ChannelBlockUserRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

internal class ChannelBlockUserRepositoryRegistration(
  private val definitionQualifier: Qualifier?,
  private val definitionFunction: Function2<Scope, DefinitionParameters, ChannelBlockUserRepository>
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL) {
    // Kind.Single keeps one instance per scope instance, created by the factory on first request,
    // and Options(false, false) leaves eager creation and overriding off.
    val definition = BeanDefinition(scopeDsl.scopeDefinition, ChannelBlockUserRepository::class, definitionQualifier, definitionFunction, Kind.Single, emptyList<KClass<*>>(), Options(false, false))
    scopeDsl.scopeDefinition.save(definition)
  }
}
