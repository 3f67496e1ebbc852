/*
 * Serves ChannelBlockByUserRepository to Koin as a definition function by resolving it from
 * domainScope, not from the requesting scope.
 */
package com.privovio.chipk.di

import module.repository.blocklist.ChannelBlockByUserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ChannelBlockByUserRepositoryResolver(
  private val definitionQualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, ChannelBlockByUserRepository> {
  /**
   * The scope Koin passes and its parameters are unused, and lookup goes by class and the stored
   * qualifier with no parameters forwarded.
   */
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): ChannelBlockByUserRepository =
      domainScope.get(ChannelBlockByUserRepository::class, definitionQualifier, null)
}
