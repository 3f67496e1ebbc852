/*
 * Acts as a Koin definition lambda that returns the MasterBrokerRepository held in domainScope,
 * whatever scope invokes it.
 */
package com.privovio.chipk.di

import module.repository.masterbroker.MasterBrokerRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves [MasterBrokerRepository] from the domain scope.
 */
class MasterBrokerRepositoryResolver(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> MasterBrokerRepository {

  override fun invoke(factory: Scope, parameters: DefinitionParameters): MasterBrokerRepository {
    // The factory scope and parameters are ignored, so no parameters reach the lookup.
    return domainScope.get(MasterBrokerRepository::class, qualifier, null)
  }
}
