/*
 * Acts as a Koin definition lambda that returns the MasterBrokerUseCase held in domainScope,
 * whatever scope invokes it.
 */
package com.privovio.chipk.di

import module.usecase.masterbroker.MasterBrokerUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves [MasterBrokerUseCase] from the domain scope.
 */
class MasterBrokerUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> MasterBrokerUseCase {

  override fun invoke(factory: Scope, parameters: DefinitionParameters): MasterBrokerUseCase {
    // The factory scope and parameters go unused, and the lookup receives no parameters.
    return domainScope.get(MasterBrokerUseCase::class, qualifier, null)
  }
}
