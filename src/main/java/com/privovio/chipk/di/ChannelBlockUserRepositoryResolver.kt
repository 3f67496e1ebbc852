/*
 * Provides ChannelBlockUserRepository to Koin as a definition function whose result is taken from
 * domainScope rather than newly built.
 */
package com.privovio.chipk.di

import module.repository.blocklist.ChannelBlockUserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ChannelBlockUserRepositoryResolver(
  private val definitionQualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, ChannelBlockUserRepository> {
  /**
   * Ignores the calling scope and parameters, and looks up by type and the stored qualifier with
   * no parameters passed on.
   */
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): ChannelBlockUserRepository =
      domainScope.get(ChannelBlockUserRepository::class, definitionQualifier, null)
}
